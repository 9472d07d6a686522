/*
 * Static holders for a user data id and a users document, shared across the whole process.
 */
package helper;

import im.delight.android.ddp.db.Document;

public class MeteorDocuments {
    public static String userdataId;
    public static Document users;
}
