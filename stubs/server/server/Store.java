// Replacement backend's in-memory store and DDP session handling (stand-in for the app's Meteor server)
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class Store {
    /** Test switch: billing answers unpaid unless a test sets this (the card charge then succeeds). */
    public static volatile boolean paid;
    /** The version code of the app's latest release: an older app is sent to update. */
    public volatile int versionCode = 1;

    public interface Out {
        void send(String text);
    }

    /** One DDP connection: its user, subscriptions and the documents it has been sent. */
    public static class Session {
        final Out out;
        final String id = UUID.randomUUID().toString();
        final Map<String, Object[]> subs = new LinkedHashMap<>();
        final Map<String, Map<String, Map<String, String>>> sent = new HashMap<>();
        String userId;
        String token;

        public Session(Out out) {
            this.out = out;
        }
    }

    static class Fault extends RuntimeException {
        final Object code;

        Fault(Object code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    /** collection -> id -> fields (published documents). */
    final Map<String, Map<String, Map<String, Object>>> db = new LinkedHashMap<>();
    /** userId -> data never published (password digest, cards, vehicles, codes ...). */
    final Map<String, Map<String, Object>> priv = new HashMap<>();
    final Map<String, String> emails = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /** Uploaded files served by the HTTPS stand-in: path -> bytes. */
    final Map<String, byte[]> files = new HashMap<>();
    final List<Session> sessions = new ArrayList<>();
    private int serial;

    // ---- accessors for tests

    /** The SMS code last "sent" to the account with this e-mail (null if none). */
    public synchronized String smsCode(String email) {
        return (String) priv(emails.get(email)).get("smsCode");
    }

    /** The password reset code last "sent" to this e-mail. */
    public synchronized String resetCode(String email) {
        return (String) priv(emails.get(email)).get("resetCode");
    }

    public synchronized String userId(String email) {
        return emails.get(email);
    }

    /** A deep copy of a published document (collection "users", "userdata", "jobs", "messages", ...), or null. */
    public synchronized Map<String, Object> document(String collection, String id) {
        Map<String, Object> doc = col(collection).get(id);
        return doc == null ? null : copy(doc);
    }

    /** Ids of the documents of a collection, in insertion order. */
    public synchronized List<String> ids(String collection) {
        return new ArrayList<>(col(collection).keySet());
    }

    /** A copy of the unpublished data of a user (cards, vehicles, transfers, batteryReports, deviceId ...). */
    public synchronized Map<String, Object> privateData(String userId) {
        return copy(priv(userId));
    }

    /** Changes a published document's field from a test (e.g. verifiedBoxman) and pushes it to subscribers. */
    public synchronized void set(String collection, String id, String field, Object value) {
        col(collection).get(id).put(field, value);
        flush();
    }

    // ---- DDP

    synchronized void receive(Session s, Map<String, Object> msg) {
        String id = msg.get("id") == null ? null : msg.get("id").toString();
        switch (String.valueOf(msg.get("msg"))) {
            // A connect message's version and support fields are not read here: every connect gets
            // "connected", whereas a Meteor server answers "failed" with its own version when the
            // client proposes one it does not support.
            case "connect":
                if (!sessions.contains(s)) {
                    sessions.add(s);
                }
                send(s, m("msg", "connected", "session", s.id));
                break;
            case "ping":
                send(s, id == null ? m("msg", "pong") : m("msg", "pong", "id", id));
                break;
            case "method":
                method(s, id, String.valueOf(msg.get("method")), params(msg));
                break;
            case "sub":
                s.subs.put(id, new Object[]{msg.get("name"), params(msg)});
                if (publish(s, String.valueOf(msg.get("name")), first(params(msg)), new HashMap<>())) {
                    flush();
                    send(s, m("msg", "ready", "subs", Backend.list(id)));
                } else {
                    s.subs.remove(id);
                    send(s, m("msg", "nosub", "id", id, "error", m("error", 404, "reason", "Subscription '" + msg.get("name") + "' not found")));
                }
                break;
            case "unsub":
                s.subs.remove(id);
                flush();
                send(s, m("msg", "nosub", "id", id));
                break;
            // Unknown message types are dropped without a reply in this stub, unlike a Meteor
            // server, which answers them with an "error" message ("Bad request") carrying the
            // offending message.
            default:
                break;
        }
    }

    synchronized void closed(Session s) {
        sessions.remove(s);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> params(Map<String, Object> msg) {
        Object p = msg.get("params");
        return p instanceof List ? (List<Object>) p : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> first(List<Object> params) {
        return !params.isEmpty() && params.get(0) instanceof Map ? (Map<String, Object>) params.get(0) : new HashMap<>();
    }

    private void method(Session s, String id, String name, List<Object> params) {
        Map<String, Object> reply = m("msg", "result", "id", id);
        try {
            reply.put("result", call(s, name, params));
        } catch (Fault f) {
            reply.put("error", m("error", f.code, "reason", f.getMessage(), "message", f.getMessage() + " [" + f.code + "]", "errorType", "Meteor.Error"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.put("error", m("error", 500, "reason", "Internal server error", "errorType", "Meteor.Error"));
        }
        send(s, reply);
        flush();
        send(s, m("msg", "updated", "methods", Backend.list(id)));
    }

    private Object call(Session s, String name, List<Object> params) {
        Map<String, Object> p = first(params);
        switch (name) {
            case "login":
                String uid;
                if (p.containsKey("resume")) {
                    uid = tokens.get(String.valueOf(p.get("resume")));
                    if (uid == null) {
                        throw new Fault(403, "You've been logged out by the server. Please log in again.");
                    }
                } else {
                    Object user = p.get("user");
                    uid = emails.get(user instanceof Map ? String.valueOf(((Map<?, ?>) user).get("email")).trim().toLowerCase() : null);
                    if (uid == null) {
                        throw new Fault(403, "User not found");
                    }
                    if (!priv(uid).get("password").equals(digest(p.get("password")))) {
                        throw new Fault(403, "Incorrect password");
                    }
                }
                return login(s, uid);
            case "createUser":
                return login(s, createUser(p));
            case "facebookLoginWithAccessToken": {
                String fb = emails.get(String.valueOf(p.get("email")).trim().toLowerCase());
                if (fb == null) {
                    fb = createUser(m("username", p.get("name"), "email", p.get("email"), "password", UUID.randomUUID().toString(),
                            "profile", m("firstName", p.get("name"), "lastName", "")));
                }
                priv(fb).put("facebook", m("id", p.get("id"), "name", p.get("name"), "email", p.get("email")));
                Map<String, Object> reply = login(s, fb); // the login (id, token) that the DDP client keeps, with the method's reply
                reply.putAll(Methods.ok(name, null));
                return reply;
            }
            case "logout":
                tokens.remove(s.token);
                s.token = null;
                s.userId = null;
                return null;
            default:
                return Methods.call(this, s, name, p, params);
        }
    }

    private Map<String, Object> login(Session s, String uid) {
        s.userId = uid;
        s.token = UUID.randomUUID().toString();
        tokens.put(s.token, uid);
        flush(); // as Meteor: the user's own document reaches the client before the login result
        return m("id", uid, "token", s.token, "tokenExpires", m("$date", System.currentTimeMillis() + 90L * 86400000));
    }

    @SuppressWarnings("unchecked")
    private String createUser(Map<String, Object> p) {
        String email = String.valueOf(p.get("email")).trim().toLowerCase();
        if (p.get("email") == null || !email.contains("@")) {
            throw new Fault(400, "Need to set a valid email");
        }
        if (emails.containsKey(email)) {
            throw new Fault(403, "Email already exists.");
        }
        if (p.get("password") == null || digest(p.get("password")).isEmpty()) {
            throw new Fault(400, "Password may not be empty");
        }
        String uid = newId();
        Map<String, Object> profile = p.get("profile") instanceof Map ? new LinkedHashMap<>((Map<String, Object>) p.get("profile")) : new LinkedHashMap<>();
        profile.putIfAbsent("photo", "");
        profile.putIfAbsent("information", "");
        profile.putIfAbsent("categoryId", 4);
        profile.putIfAbsent("rating", 0);
        profile.putIfAbsent("profileProgress", 0);
        Map<String, Object> user = m("username", p.get("username"), "emails", Backend.list(m("address", email, "verified", false)),
                "createdAt", dateOf(System.currentTimeMillis()), "profile", profile,
                "phone", m("phoneNumber", profile.get("mobile"), "countryCode", profile.get("phoneCountryCode"), "verified", false),
                "verifiedBoxman", false, "comRate", Methods.COM_RATE, "userAvailability", "unavailable", "creditCardsCounter", 0);
        col("users").put(uid, user);
        col("userdata").put(uid, m("userId", uid, "savedPromoCode", "", "totalWalletAmount", 0));
        Map<String, Object> mine = priv(uid);
        mine.put("email", email);
        // The stored value is the SHA-256 hex itself, so login compares digests directly; Meteor's
        // accounts-password instead keeps a bcrypt hash of that digest and checks the sent digest
        // against it.
        mine.put("password", digest(p.get("password")));
        mine.put("promoCode", "BOX" + uid.substring(0, 5).toUpperCase());
        emails.put(email, uid);
        return uid;
    }

    /** The password as stored: the hex SHA-256 of the plain text (DDP sends {digest, algorithm} or the plain string). */
    static String digest(Object password) {
        if (password instanceof Map) {
            return String.valueOf(((Map<?, ?>) password).get("digest")).toLowerCase();
        }
        if (password == null || password.toString().isEmpty()) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    String need(Session s) {
        if (s.userId == null) {
            throw new Fault(401, "You must be logged in");
        }
        return s.userId;
    }

    // ---- publications

    /** Fills out with the documents (collection -> ids) the named publication shows this session; false if unknown. */
    boolean publish(Session s, String name, Map<String, Object> p, Map<String, Set<String>> out) {
        String uid = s.userId;
        String jobId = String.valueOf(p.get("jobId"));
        switch (name) {
            case "userDetails":
                add(out, "users", uid);
                add(out, "userdata", uid);
                return true;
            case "subscribeJobReactiveData":
            case "jobDetails":
                Map<String, Object> job = col("jobs").get(jobId);
                if (job != null && uid != null && (uid.equals(job.get("userId")) || uid.equals(job.get("boxmanId")) || Objects.equals(job.get("flag"), 0))) {
                    add(out, "jobs", jobId);
                    if (name.equals("subscribeJobReactiveData")) {
                        add(out, "users", (String) job.get("boxmanId"));
                        for (Map.Entry<String, Map<String, Object>> e : col("evaluation").entrySet()) {
                            if (jobId.equals(e.getValue().get("jobId"))) {
                                add(out, "evaluation", e.getKey());
                            }
                        }
                    }
                }
                return true;
            case "subscribeJobMessages":
                for (Map.Entry<String, Map<String, Object>> e : col("messages").entrySet()) {
                    Map<String, Object> j = col("jobs").get(jobId);
                    if (jobId.equals(e.getValue().get("jobId")) && j != null && (Objects.equals(uid, j.get("userId")) || Objects.equals(uid, j.get("boxmanId")))) {
                        add(out, "messages", e.getKey());
                    }
                }
                return true;
            case "subscribeSenderPostedJobs":
            case "postedJobs":
            case "postedJobsV2":
                for (String id : Methods.jobs(this, "userId", uid, name.equals("postedJobsV2") ? null : Boolean.TRUE)) {
                    add(out, "jobs", id);
                }
                return true;
            case "subscribeBoxmanAcceptedJobs":
            case "acceptedJobs":
            case "acceptedJobsV2Android":
                for (String id : Methods.jobs(this, "boxmanId", uid, name.equals("acceptedJobsV2Android") ? null : Boolean.TRUE)) {
                    add(out, "jobs", id);
                }
                return true;
            case "subscribeBoxmanRelatedJobsV2":
                for (Map.Entry<String, Map<String, Object>> e : col("notificationLogs").entrySet()) {
                    Map<String, Object> j = col("jobs").get(e.getValue().get("jobId"));
                    if (uid != null && j != null && !uid.equals(j.get("userId"))) {
                        add(out, "notificationLogs", e.getKey());
                    }
                }
                return true;
            case "relatedJobs":
                int limit = p.get("limit") == null ? 50 : Methods.num(p.get("limit")).intValue();
                for (String id : Methods.open(this, uid)) {
                    if (limit-- > 0) {
                        add(out, "jobs", id);
                        add(out, "users", (String) col("jobs").get(id).get("userId"));
                    }
                }
                return true;
            case "subscribeUserOnlineOfflineStatus":
                if (col("users").containsKey(String.valueOf(p.get("userId")))) {
                    add(out, "users", String.valueOf(p.get("userId")));
                }
                return true;
            case "relatedBoxmans":
                for (Map.Entry<String, Map<String, Object>> e : col("users").entrySet()) {
                    if (!e.getKey().equals(uid) && "available".equals(e.getValue().get("userAvailability"))) {
                        add(out, "users", e.getKey());
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private static void add(Map<String, Set<String>> out, String collection, String id) {
        if (id != null) {
            out.computeIfAbsent(collection, k -> new LinkedHashSet<>()).add(id);
        }
    }

    /** Sends every session the added/changed/removed messages that bring its copy up to the store. */
    @SuppressWarnings("unchecked")
    void flush() {
        for (Session s : sessions) {
            Map<String, Set<String>> want = new LinkedHashMap<>();
            add(want, "users", s.userId); // the logged-in user's own document, published to every connection of it
            for (Object[] sub : s.subs.values()) {
                publish(s, String.valueOf(sub[0]), first((List<Object>) sub[1]), want);
            }
            for (Map.Entry<String, Set<String>> e : want.entrySet()) {
                Map<String, Map<String, String>> had = s.sent.computeIfAbsent(e.getKey(), k -> new HashMap<>());
                for (String id : e.getValue()) {
                    Map<String, Object> doc = col(e.getKey()).get(id);
                    if (doc == null) {
                        continue;
                    }
                    Map<String, String> now = new LinkedHashMap<>();
                    for (Map.Entry<String, Object> f : doc.entrySet()) {
                        now.put(f.getKey(), Backend.GSON.toJson(f.getValue()));
                    }
                    Map<String, String> before = had.put(id, now);
                    if (before == null) {
                        send(s, m("msg", "added", "collection", e.getKey(), "id", id, "fields", copy(doc)));
                        continue;
                    }
                    Map<String, Object> fields = new LinkedHashMap<>();
                    List<Object> cleared = new ArrayList<>();
                    Map<String, Object> fresh = copy(doc);
                    for (Map.Entry<String, String> f : now.entrySet()) {
                        if (!f.getValue().equals(before.get(f.getKey()))) {
                            fields.put(f.getKey(), fresh.get(f.getKey()));
                        }
                    }
                    for (String key : before.keySet()) {
                        if (!now.containsKey(key)) {
                            cleared.add(key);
                        }
                    }
                    if (!fields.isEmpty() || !cleared.isEmpty()) {
                        Map<String, Object> msg = m("msg", "changed", "collection", e.getKey(), "id", id, "fields", fields);
                        if (!cleared.isEmpty()) {
                            msg.put("cleared", cleared);
                        }
                        send(s, msg);
                    }
                }
            }
            for (Map.Entry<String, Map<String, Map<String, String>>> e : s.sent.entrySet()) {
                Set<String> keep = want.getOrDefault(e.getKey(), new LinkedHashSet<>());
                for (String id : new ArrayList<>(e.getValue().keySet())) {
                    if (!keep.contains(id) || !col(e.getKey()).containsKey(id)) {
                        e.getValue().remove(id);
                        send(s, m("msg", "removed", "collection", e.getKey(), "id", id));
                    }
                }
            }
        }
    }

    private static void send(Session s, Map<String, Object> msg) {
        s.out.send(Backend.GSON.toJson(msg));
    }

    // ---- helpers

    Map<String, Map<String, Object>> col(String name) {
        return db.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    Map<String, Object> priv(String uid) {
        if (uid == null) {
            return new HashMap<>();
        }
        return priv.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12) + Integer.toString(++serial, 36);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copy(Map<String, Object> doc) {
        return Backend.GSON.fromJson(Backend.GSON.toJson(doc), Map.class);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /** Date object of the replies: {date, time, seconds (from now), timeStamp (ms), gmt}. */
    static Map<String, Object> dateOf(long ms) {
        Date d = new Date(ms);
        return m("date", new SimpleDateFormat("yyyy-MM-dd").format(d), "time", new SimpleDateFormat("HH:mm").format(d),
                "seconds", (int) Math.max(0, (ms - System.currentTimeMillis()) / 1000), "timeStamp", ms, "gmt", "+0000");
    }
}
