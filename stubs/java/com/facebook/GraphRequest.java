// Stand-in for the Facebook SDK: answers "me" with the stand-in account; no graph host here.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {
    public static final String NAME = "Facebook User";
    public static final String EMAIL = "facebook.user@example.com";
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) { return new GraphRequest(token, callback); }

    public void executeAsync() {
        // Nothing goes over the network: the reply is built on the main thread from fixed values.
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = null;
            try {
                // A null token yields a null object, with no error set on the response.
                if (token != null) me = new JSONObject().put("id", token.getUserId()).put("name", NAME).put("email", EMAIL);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            callback.onCompleted(me, new GraphResponse(me));
        });
    }
}
