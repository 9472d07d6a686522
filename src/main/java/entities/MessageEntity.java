/*
 * Holds one chat message: its text and type, an image as a string or a Bitmap with an isBitmap
 * flag, date and time, owner, received and viewed flags, and coordinates.
 */
package entities;

import android.graphics.Bitmap;

public class MessageEntity {
    public String message;
    public String messageType;
    public String image;
    public Bitmap imageBitmap;
    public boolean isBitmap;
    public String date;
    public String time;
    public boolean owner;
    public boolean received;
    public boolean viewed;
    public double origin_lat;
    public double origin_long;
}
