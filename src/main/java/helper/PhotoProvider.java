/*
 * Builds a content URI for a file from its name alone; the parent directory is dropped.
 */
package helper;

import android.net.Uri;

import java.io.File;

public class PhotoProvider {
    public static Uri getPhotoUri(File file) {
        return Uri.parse("content://com.myboxman.app.PhotoProvider/" + file.getName());
    }
}
