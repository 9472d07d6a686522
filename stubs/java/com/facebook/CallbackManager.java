// Stand-in for the Facebook SDK: the login stand-in answers at once, so activity results carry nothing.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        public static CallbackManager create() { return (requestCode, resultCode, data) -> false; }
    }
}
