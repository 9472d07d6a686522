/*
 * Holds no state; its constructor accepts a Context and does nothing with it.
 */
package helper;

import android.content.Context;

public class CustomMarker {
    public CustomMarker(Context context) {
    }
}
