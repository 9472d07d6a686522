// Replacement for the Android-DDP client library (not served): DDP client over Java-WebSocket, documents kept in memory
package im.delight.android.ddp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLSocketFactory;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Meteor {
    private static final String TOKEN = "loginToken";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SharedPreferences prefs;
    private final String serverUri;
    private final InMemoryDatabase database;
    private final List<MeteorCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Map<String, ResultListener> results = new ConcurrentHashMap<>();
    private final Map<String, SubscribeListener> subscriptions = new ConcurrentHashMap<>();
    private final Map<String, UnsubscribeListener> unsubscriptions = new ConcurrentHashMap<>();
    private final List<String> queue = new ArrayList<>();
    private volatile WebSocketClient ws;
    private volatile boolean connected;
    private String userId;

    /**
     * Unlike the Android-DDP library, whose constructors are public and include one that builds
     * its own InMemoryDatabase, this constructor is protected and needs the database passed in.
     */
    protected Meteor(Context context, String serverUri, InMemoryDatabase database) {
        this.prefs = context.getSharedPreferences("ddp", Context.MODE_PRIVATE);
        this.serverUri = serverUri;
        this.database = database;
    }

    public InMemoryDatabase getDatabase() {
        return database;
    }

    public void addCallback(MeteorCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(MeteorCallback callback) {
        callbacks.remove(callback);
    }

    void removeCallbacks() {
        callbacks.clear();
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isLoggedIn() {
        return userId != null;
    }

    public String getUserId() {
        return userId;
    }

    public synchronized void connect() {
        if (ws != null) {
            return;
        }
        ws = new WebSocketClient(URI.create(serverUri)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                send("{\"msg\":\"connect\",\"version\":\"1\",\"support\":[\"1\"]}");
            }

            @Override
            public void onMessage(String text) {
                received(this, text);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                if (drop(this) != null) {
                    disconnected();
                }
            }

            @Override
            public void onError(Exception e) {
                if (this == ws) {
                    failed(e);
                }
            }
        };
        if (serverUri.startsWith("wss:")) {
            ws.setSocketFactory(SSLSocketFactory.getDefault());
        }
        ws.connect();
    }

    public void reconnect() {
        drop(ws);
        connect();
    }

    public void disconnect() {
        if (drop(ws) != null) {
            disconnected();
        }
    }

    private void disconnected() {
        handler.post(() -> {
            for (MeteorCallback callback : new ArrayList<>(callbacks)) {
                callback.onDisconnect();
            }
        });
    }

    /** Closes outside this client's lock: the socket's own thread holds its lock when it reports a close here. */
    private WebSocketClient drop(WebSocketClient client) {
        synchronized (this) {
            if (client == null || client != ws) {
                return null;
            }
            ws = null;
            connected = false;
        }
        client.close();
        return client;
    }

    private void failed(Exception e) {
        handler.post(() -> {
            for (MeteorCallback callback : new ArrayList<>(callbacks)) {
                callback.onException(e);
            }
        });
    }

    private synchronized void send(String text) {
        if (connected && ws != null && ws.isOpen()) {
            ws.send(text);
        } else {
            queue.add(text);
        }
    }

    private void received(WebSocketClient client, String text) {
        try {
            JSONObject message = new JSONObject(text);
            if ("ping".equals(message.optString("msg"))) {
                client.send(json("msg", "pong", "id", message.opt("id")).toString());
                return;
            }
            handler.post(() -> {
                if (client == ws) {
                    handle(message);
                }
            });
        } catch (Exception e) {
            failed(e);
        }
    }

    private void handle(JSONObject message) {
        String id = message.optString("id");
        String collection = message.optString("collection");
        JSONObject fields = message.optJSONObject("fields");
        JSONObject error = message.optJSONObject("error");
        switch (message.optString("msg")) {
            case "connected":
                String token = prefs.getString(TOKEN, null);
                synchronized (this) {
                    if (ws == null) {
                        return;
                    }
                    connected = true;
                    if (token != null) {
                        call("login", new Object[]{json("resume", token)}, new ResultListener() {
                            @Override
                            public void onSuccess(String result) {
                                fireConnect(true);
                            }

                            @Override
                            public void onError(String error, String reason, String details) {
                                forget();
                                fireConnect(false);
                            }
                        });
                    }
                    for (String text : queue) {
                        ws.send(text);
                    }
                    queue.clear();
                }
                if (token == null) {
                    fireConnect(false);
                }
                break;
            case "result":
                ResultListener listener = results.remove(id);
                Object result = message.opt("result");
                if (error == null && result instanceof JSONObject && ((JSONObject) result).has("id") && ((JSONObject) result).has("token")) {
                    userId = ((JSONObject) result).optString("id");
                    prefs.edit().putString(TOKEN, ((JSONObject) result).optString("token")).apply();
                }
                if (listener != null && error != null) {
                    listener.onError(text(error, "error"), text(error, "reason"), text(error, "details"));
                } else if (listener != null) {
                    listener.onSuccess(result == null ? "null" : result.toString());
                }
                break;
            case "ready":
                JSONArray subs = message.optJSONArray("subs");
                for (int i = 0; subs != null && i < subs.length(); i++) {
                    SubscribeListener ready = subscriptions.remove(subs.optString(i));
                    if (ready != null) {
                        ready.onSuccess();
                    }
                }
                break;
            case "nosub":
                UnsubscribeListener unsubscribed = unsubscriptions.remove(id);
                SubscribeListener refused = subscriptions.remove(id);
                if (unsubscribed != null) {
                    unsubscribed.onSuccess();
                } else if (refused != null) {
                    refused.onError(text(error, "error"), text(error, "reason"), text(error, "details"));
                }
                break;
            case "added":
                database.onDataAdded(collection, id, toMap(fields));
                for (MeteorCallback callback : new ArrayList<>(callbacks)) {
                    callback.onDataAdded(collection, id, fields == null ? "{}" : fields.toString());
                }
                break;
            case "changed":
                JSONArray cleared = message.optJSONArray("cleared");
                database.onDataChanged(collection, id, toMap(fields), toList(cleared));
                for (MeteorCallback callback : new ArrayList<>(callbacks)) {
                    callback.onDataChanged(collection, id, fields == null ? "{}" : fields.toString(), cleared == null ? null : cleared.toString());
                }
                break;
            case "removed":
                database.onDataRemoved(collection, id);
                for (MeteorCallback callback : new ArrayList<>(callbacks)) {
                    callback.onDataRemoved(collection, id);
                }
                break;
            default:
                break;
        }
    }

    private void fireConnect(boolean signedInAutomatically) {
        for (MeteorCallback callback : new ArrayList<>(callbacks)) {
            callback.onConnect(signedInAutomatically);
        }
    }

    private void forget() {
        userId = null;
        prefs.edit().remove(TOKEN).apply();
    }

    public void call(String method, ResultListener listener) {
        call(method, null, listener);
    }

    public void call(String method, Object[] params) {
        call(method, params, null);
    }

    public void call(String method, Object[] params, ResultListener listener) {
        String id = UUID.randomUUID().toString();
        if (listener != null) {
            results.put(id, listener);
        }
        send(json("msg", "method", "method", method, "id", id, "params", params).toString());
    }

    public String subscribe(String name, Object[] params) {
        return subscribe(name, params, null);
    }

    public String subscribe(String name, Object[] params, SubscribeListener listener) {
        String id = UUID.randomUUID().toString();
        if (listener != null) {
            subscriptions.put(id, listener);
        }
        send(json("msg", "sub", "id", id, "name", name, "params", params).toString());
        return id;
    }

    public void unsubscribe(String id) {
        unsubscribe(id, null);
    }

    public void unsubscribe(String id, UnsubscribeListener listener) {
        if (listener != null) {
            unsubscriptions.put(id, listener);
        }
        send(json("msg", "unsub", "id", id).toString());
    }

    /**
     * The library also offers insert and remove without a listener. Here both take one, which may
     * be null, because call only registers a listener that is not null.
     */
    public void insert(String collection, Map<String, Object> document, ResultListener listener) {
        call("/" + collection + "/insert", new Object[]{document}, listener);
    }

    public void update(String collection, Map<String, Object> query, Map<String, Object> data) {
        call("/" + collection + "/update", new Object[]{query, data}, null);
    }

    public void remove(String collection, String id, ResultListener listener) {
        call("/" + collection + "/remove", new Object[]{json("_id", id)}, listener);
    }

    /**
     * Only e-mail sign-in is here; the library also signs in by user name with loginWithUsername.
     */
    public void loginWithEmail(String email, String password, ResultListener listener) {
        call("login", new Object[]{json("user", json("email", email), "password", digest(password))}, listener);
    }

    public void registerAndLogin(String username, String email, String password, HashMap<String, Object> profile, ResultListener listener) {
        call("createUser", new Object[]{json("username", username, "email", email, "password", digest(password), "profile", profile)}, listener);
    }

    public void logout() {
        logout(null);
    }

    public void logout(ResultListener listener) {
        forget();
        call("logout", new Object[0], listener);
    }

    private static JSONObject digest(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return json("digest", hex.toString(), "algorithm", "sha-256");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                if (keysAndValues[i + 1] != null) {
                    object.put((String) keysAndValues[i], JSONObject.wrap(keysAndValues[i + 1]));
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    private static String text(JSONObject object, String key) {
        Object value = object == null ? null : object.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    private static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = object == null ? null : object.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toJava(object.opt(key)));
        }
        return map;
    }

    private static List<Object> toList(JSONArray array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(toJava(array.opt(i)));
        }
        return list;
    }

    private static Object toJava(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        return value == JSONObject.NULL ? null : value;
    }
}
