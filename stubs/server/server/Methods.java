// Replacement backend's custom methods (stand-in for the app's Meteor server): each answers {callName, status, message, response}
package server;

import static server.Store.dateOf;
import static server.Store.m;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

final class Methods {
    static final double COM_RATE = 0.2;
    static final String FILES = "https://meteor.example/files/";
    static final String[] SETTINGS = {"rating", "newsletter", "sms", "message", "pushnotifications"};
    static final Map<String, Integer> PROMOS = Map.of("WELCOME10", 10, "BOXMAN5", 5);
    private static final Random RANDOM = new Random();

    private Methods() {
    }

    static Map<String, Object> ok(String name, Object response) {
        return m("callName", name, "status", 200, "message", "success", "response", response);
    }

    static Map<String, Object> fail(String name, int status, String message) {
        return m("callName", name, "status", status, "message", message, "response", null);
    }

    @SuppressWarnings("unchecked")
    static Object call(Store st, Store.Session s, String name, Map<String, Object> p, List<Object> params) {
        String uid = s.userId;
        switch (name) {
            case "getAppSettings":
                return ok(name, m("urls", m("messages", FILES + "messages/", "jobs", FILES + "jobs/", "profile", FILES + "profile/",
                        "qrCode", FILES + "qr/"), "comRate", COM_RATE));
            case "getAppInfo":
                return ok(name, m("versionCode", st.versionCode));
            case "sendResetPasswordCode": {
                String who = st.emails.get(str(p.get("email")).trim().toLowerCase());
                if (who == null) {
                    return fail(name, 404, "No account uses this e-mail");
                }
                st.priv(who).put("resetCode", code(6));
                return ok(name, null);
            }
            case "verifyResetPasswordCode":
                return resetOwner(st, p) == null ? fail(name, 400, "Invalid code") : ok(name, null);
            case "resetUserPasswordWithCode": {
                String who = resetOwner(st, p);
                if (who == null) {
                    return fail(name, 400, "Invalid code");
                }
                if (str(p.get("newPassword")).length() < 6) {
                    return fail(name, 400, "Password too short");
                }
                st.priv(who).put("password", Store.digest(p.get("newPassword")));
                st.priv(who).remove("resetCode");
                return ok(name, null);
            }
            default:
                break;
        }
        if (uid == null) {
            return fail(name, 401, "You must be logged in");
        }
        Map<String, Object> user = st.col("users").get(uid);
        Map<String, Object> profile = (Map<String, Object>) user.get("profile");
        Map<String, Object> data = st.col("userdata").get(uid);
        Map<String, Object> mine = st.priv(uid);
        Map<String, Object> job = st.col("jobs").get(str(p.get("jobId")));
        switch (name) {
            // ---- accounts, SMS, devices
            case "sendSMSVerificationCodeV3":
            case "sendSMSVerificationCode":
            case "resendSMSVerificationCode": {
                String phone = str(p.get("phoneNumber")).replaceAll("[^0-9]", "").replaceFirst("^0", "");
                if (phone.length() < 6) {
                    return fail(name, 400, "Invalid phone number");
                }
                String country = str(p.get("phoneCountryCode")).replace("+", "");
                user.put("phone", m("phoneNumber", phone, "countryCode", country, "verified", false));
                profile.put("mobile", phone);
                profile.put("phoneCountryCode", country);
                mine.put("smsCode", code(4));
                return ok(name, null);
            }
            case "verifySMSCodeData":
                if (mine.get("smsCode") == null || !mine.get("smsCode").equals(str(p.get("smsCode")).trim())) {
                    return fail(name, 400, "Invalid code");
                }
                ((Map<String, Object>) user.get("phone")).put("verified", true);
                mine.remove("smsCode");
                return ok(name, null);
            case "updateUserPassword":
            case "updateUserPasswordV2":
                if (!mine.get("password").equals(Store.digest(p.get("oldPassword")))) {
                    return fail(name, 403, "Incorrect password");
                }
                if (str(p.get("newPassword")).length() < 6) {
                    return fail(name, 400, "Password too short");
                }
                mine.put("password", Store.digest(p.get("newPassword")));
                return ok(name, null);
            case "setUserDeviceId":
                mine.put("deviceId", p.isEmpty() ? params : p);
                return ok(name, null);
            case "unsetUserDeviceId":
                mine.remove("deviceId");
                return ok(name, null);
            // ---- profile
            case "getUserDetails": {
                Map<String, Object> r = Store.copy(user);
                r.put("_id", uid);
                r.put("vehicles", mine.getOrDefault("vehicles", new ArrayList<>()));
                r.put("paymentAccount", data.get("paymentAccount"));
                r.put("totalWalletAmount", data.get("totalWalletAmount"));
                r.put("savedPromoCode", data.get("savedPromoCode"));
                r.put("creditCardsCounter", cards(mine).size());
                return ok(name, r);
            }
            case "getUserDataMobile":
                return ok(name, m("vehicles", mine.getOrDefault("vehicles", new ArrayList<>()), "idCardDetails", user.get("idCardDetails"),
                        "paymentAccount", data.get("paymentAccount"), "licenseDetails", mine.get("licenseDetails")));
            case "updateUserProfile":
                for (String key : new String[]{"firstName", "lastName", "dob", "mobile", "information"}) {
                    if (p.containsKey(key)) {
                        profile.put(key, p.get(key));
                    }
                }
                return verify(st, uid, ok(name, null));
            case "updateAddressDetails":
                profile.put("postalAddress", new LinkedHashMap<>(p));
                return verify(st, uid, ok(name, null));
            case "updateUserProfileImage":
            case "updateUserCoverPhoto": {
                Map<String, Object> photo = file(st, "profile", p.get("photo"), p.get("photoFormat"));
                if (photo == null) {
                    return fail(name, 400, "Invalid image");
                }
                if (name.equals("updateUserCoverPhoto")) {
                    profile.put("coverPhoto", photo);
                } else {
                    profile.put("photo", photo.get("name"));
                }
                return verify(st, uid, ok(name, photo));
            }
            case "updateUserIdCard":
            case "updateUserLicense": {
                String number = str(p.get(name.equals("updateUserIdCard") ? "cardNumber" : "licenseNumber"));
                if (number.isEmpty() || str(p.get("issueDate")).isEmpty() || str(p.get("expireDate")).isEmpty()) {
                    return fail(name, 400, "All fields are required");
                }
                Map<String, Object> doc = m(name.equals("updateUserIdCard") ? "cardNumber" : "licenseNumber", number, "issueDate", p.get("issueDate"),
                        "expireDate", p.get("expireDate"), "photoFront", file(st, "profile", p.get("photoFront"), p.get("photoFormat")),
                        "photoBack", file(st, "profile", p.get("photoBack"), p.get("photoFormat")));
                if (name.equals("updateUserIdCard")) {
                    user.put("idCardDetails", doc);
                } else {
                    mine.put("licenseDetails", doc);
                }
                return verify(st, uid, ok(name, null));
            }
            case "updatePaymentAccountDetails": {
                Map<String, Object> account = m("accountNumber", str(p.get("accountNumber")).trim(), "swiftCode", str(p.get("swiftCode")).trim(),
                        "accountHolderName", str(p.get("accountHolderName")).trim());
                if (account.containsValue("")) {
                    return fail(name, 400, "All fields are required");
                }
                data.put("paymentAccount", account);
                return verify(st, uid, ok(name, null));
            }
            case "insertUserVehicleV3": {
                List<Object> types = !params.isEmpty() && params.get(0) instanceof List ? (List<Object>) params.get(0) : new ArrayList<>();
                if (types.isEmpty()) {
                    return fail(name, 400, "Choose at least one means of transport");
                }
                List<Object> old = vehicles(mine);
                List<Object> now = new ArrayList<>();
                for (Object type : types) {
                    Object kept = null;
                    for (Object v : old) {
                        kept = kept == null && type.equals(((Map<?, ?>) v).get("type")) ? v : kept;
                    }
                    now.add(kept != null ? kept : m("vehicleId", st.newId(), "type", type));
                }
                mine.put("vehicles", now);
                return verify(st, uid, ok(name, null));
            }
            case "insertUserVehicleV2":
            case "insertUserVehicle": {
                if (str(p.get("type")).isEmpty()) {
                    return fail(name, 400, "Choose a means of transport");
                }
                for (Object v : vehicles(mine)) {
                    if (name.equals("insertUserVehicleV2") && p.get("type").equals(((Map<?, ?>) v).get("type"))) {
                        return fail(name, 400, "This means of transport is already added");
                    }
                }
                Map<String, Object> v = new LinkedHashMap<>(p);
                v.put("vehicleId", st.newId());
                vehicles(mine).add(v);
                return verify(st, uid, ok(name, v));
            }
            case "updateUserVehicle":
            case "deleteUserVehicle":
                for (Object v : vehicles(mine)) {
                    if (Objects.equals(((Map<?, ?>) v).get("vehicleId"), p.get("vehicleId"))) {
                        if (name.equals("deleteUserVehicle")) {
                            vehicles(mine).remove(v);
                        } else {
                            ((Map<String, Object>) v).putAll(p);
                        }
                        return verify(st, uid, ok(name, null));
                    }
                }
                return fail(name, 404, "Vehicle not found");
            case "getPublicProfile": {
                String other = str(p.get("userId"));
                Map<String, Object> u = st.col("users").get(other);
                if (u == null) {
                    return fail(name, 404, "User not found");
                }
                Map<String, Object> pr = Store.copy((Map<String, Object>) u.get("profile"));
                pr.put("online", "available".equals(u.get("userAvailability")));
                pr.put("photo", m("url", FILES + "profile/", "name", pr.get("photo")));
                Map<String, Object> r = m("profile", pr);
                if (num(p.get("userType")).intValue() == 1) {
                    Map<String, Object> kinds = new LinkedHashMap<>();
                    for (Object v : vehicles(st.priv(other))) {
                        kinds.put(str(((Map<?, ?>) v).get("vehicleId")), ((Map<?, ?>) v).get("type"));
                    }
                    r.put("vehicles", kinds);
                    r.put("evaluations", averages(st, other));
                } else {
                    List<String> posted = jobs(st, "userId", other, null);
                    List<Object> open = new ArrayList<>();
                    for (String id : open(st, null)) {
                        if (other.equals(st.col("jobs").get(id).get("userId"))) {
                            open.add(view(st, id));
                        }
                    }
                    r.put("postedJobsCount", posted.size());
                    r.put("newJobs", open);
                }
                return ok(name, r);
            }
            case "updateUserCurrentLocation":
            case "updateCurrentUserMode":
                if (p.containsKey("lat") && p.containsKey("lng")) {
                    profile.put("userPreviousLocation", profile.get("userCurrentLocation"));
                    profile.put("userCurrentLocation", m("type", "Point", "coordinates", Backend.list(num(p.get("lng")), num(p.get("lat")))));
                }
                if (p.containsKey("mode")) {
                    profile.put("userMode", p.get("mode"));
                }
                return ok(name, null);
            case "getJobCounters": {
                boolean accepted = "accepted".equals(p.get("jobType"));
                return ok(name, m("counter", jobs(st, accepted ? "boxmanId" : "userId", uid, Boolean.TRUE).size()));
            }
            case "manageAvailableUnavailable":
                user.put("userAvailability", Boolean.TRUE.equals(p.get("type")) ? "available" : "unavailable");
                return ok(name, null);
            case "getBoxmanStartMissionStatus": {
                boolean started = false;
                boolean asap = false;
                for (String id : jobs(st, "boxmanId", uid, Boolean.TRUE)) {
                    Map<String, Object> j = st.col("jobs").get(id);
                    if (num(j.get("missionStatus")).intValue() == 1) {
                        started = true;
                        asap |= "ASAP".equals(j.get("loadingType")) || "ASAP".equals(j.get("deliveryType"));
                    }
                }
                return ok(name, m("boxmanStatus", started, "boxmanASAPJobsStatus", asap));
            }
            case "sendAppLowBatteryEmail":
                list(mine, "batteryReports").add(m("os", p.get("os"), "deviceModel", p.get("deviceModel"), "batteryPercentage", p.get("batteryPercentage"),
                        "time", System.currentTimeMillis()));
                return ok(name, null);
            // ---- settings, promotions, notifications
            case "getNotificationSettings":
                return ok(name, m("notificationSettings", settings(mine)));
            case "updateNotificationSettings": {
                String key = str(p.get("notificationSettingName"));
                if (!settings(mine).containsKey(key) || !(p.get("value") instanceof Boolean)) {
                    return fail(name, 400, "Unknown setting");
                }
                settings(mine).put(key, p.get("value"));
                return ok(name, null);
            }
            case "getAssignedPromoCode":
                return ok(name, m("promoCode", mine.get("promoCode")));
            case "savePromoCodeV2": {
                String code = str(p.get("promoCode")).trim().toUpperCase();
                Integer value = PROMOS.get(code);
                for (Map<String, Object> other : st.priv.values()) {
                    value = value == null && code.equals(other.get("promoCode")) && other != mine ? Integer.valueOf(5) : value;
                }
                if (value == null) {
                    return fail(name, 404, "This promo code is not valid");
                }
                if (list(mine, "usedPromoCodes").contains(code)) {
                    return fail(name, 400, "You have already used this promo code");
                }
                list(mine, "usedPromoCodes").add(code);
                data.put("savedPromoCode", code);
                data.put("totalWalletAmount", num(data.get("totalWalletAmount")).intValue() + value);
                return ok(name, m("value", value, "totalWalletAmount", num(data.get("totalWalletAmount")).doubleValue()));
            }
            case "getTotalWalletAmount":
                return ok(name, m("totalWalletAmount", num(data.get("totalWalletAmount")).doubleValue()));
            case "getNotifications":
                return ok(name, list(mine, "notifications"));
            default:
                return Jobs.call(st, s, name, p, job);
        }
    }

    // ---- helpers shared with Jobs

    private static String resetOwner(Store st, Map<String, Object> p) {
        String code = str(p.get("code")).trim();
        for (Map.Entry<String, Map<String, Object>> e : st.priv.entrySet()) {
            if (!code.isEmpty() && code.equals(e.getValue().get("resetCode"))) {
                return e.getKey();
            }
        }
        return null;
    }

    /** A boxman is verified once phone, ID card, a vehicle and a bank account are on file; also the profile progress. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> verify(Store st, String uid, Map<String, Object> reply) {
        Map<String, Object> user = st.col("users").get(uid);
        Map<String, Object> profile = (Map<String, Object>) user.get("profile");
        boolean[] steps = {Boolean.TRUE.equals(((Map<?, ?>) user.get("phone")).get("verified")), user.get("idCardDetails") != null,
                !vehicles(st.priv(uid)).isEmpty(), st.col("userdata").get(uid).get("paymentAccount") != null,
                !str(profile.get("photo")).isEmpty(), profile.get("postalAddress") != null};
        int done = 0;
        for (boolean step : steps) {
            done += step ? 1 : 0;
        }
        profile.put("profileProgress", done * 100 / steps.length);
        user.put("verifiedBoxman", steps[0] && steps[1] && steps[2] && steps[3]);
        return reply;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> map, String key) {
        return (List<Object>) map.computeIfAbsent(key, k -> new ArrayList<>());
    }

    static List<Object> vehicles(Map<String, Object> mine) {
        return list(mine, "vehicles");
    }

    static List<Object> cards(Map<String, Object> mine) {
        return list(mine, "cards");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> settings(Map<String, Object> mine) {
        return (Map<String, Object>) mine.computeIfAbsent("notificationSettings", k -> {
            Map<String, Object> all = new LinkedHashMap<>();
            for (String key : SETTINGS) {
                all.put(key, true);
            }
            return all;
        });
    }

    static Map<String, Object> averages(Store st, String boxmanId) {
        double[] sum = new double[3];
        int n = 0;
        for (Map<String, Object> e : st.col("evaluation").values()) {
            if (boxmanId.equals(e.get("boxmanId"))) {
                n++;
                sum[0] += num(e.get("rating")).doubleValue();
                sum[1] += num(e.get("communitication")).doubleValue();
                sum[2] += num(e.get("timeliness")).doubleValue();
            }
        }
        return m("ratingAvg", n == 0 ? 0 : Math.round(sum[0] / n), "communicationAvg", n == 0 ? 0 : Math.round(sum[1] / n),
                "timelinessAvg", n == 0 ? 0 : Math.round(sum[2] / n), "count", n);
    }

    /** Stores a base64 upload; returns {url, name} or null when it is not base64. */
    static Map<String, Object> file(Store st, String kind, Object base64, Object format) {
        if (base64 == null || str(base64).isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(str(base64).replaceFirst("^data:[^,]*,", ""));
            String name = st.newId() + "." + (str(format).isEmpty() ? "png" : str(format).toLowerCase());
            st.files.put(kind + "/" + name, bytes);
            return m("url", FILES + kind + "/", "name", name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Job ids where field == uid; inProgress TRUE: not finished, FALSE: finished, null: all; newest first. */
    static List<String> jobs(Store st, String field, String uid, Boolean inProgress) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : st.col("jobs").entrySet()) {
            Map<String, Object> j = e.getValue();
            int flag = num(j.get("flag")).intValue();
            int tracking = num(j.get("trackingStatus")).intValue();
            boolean running = field.equals("userId") ? flag <= 1 && tracking < 3 : flag == 1 && tracking < 2;
            if (uid != null && uid.equals(j.get(field)) && (inProgress == null || inProgress == running)) {
                ids.add(0, e.getKey());
            }
        }
        return ids;
    }

    /** Open jobs (flag 0) not posted by uid, newest first. */
    static List<String> open(Store st, String uid) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : st.col("jobs").entrySet()) {
            if (num(e.getValue().get("flag")).intValue() == 0 && !Objects.equals(uid, e.getValue().get("userId"))) {
                ids.add(0, e.getKey());
            }
        }
        return ids;
    }

    /** A job as the replies carry it: its fields, _id, and the date objects' seconds from now brought up to date. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> view(Store st, String id) {
        Map<String, Object> j = Store.copy(st.col("jobs").get(id));
        j.put("_id", id);
        for (Map.Entry<String, Object> e : j.entrySet()) {
            if (e.getValue() instanceof Map && ((Map<?, ?>) e.getValue()).get("timeStamp") != null) {
                long ms = num(((Map<?, ?>) e.getValue()).get("timeStamp")).longValue();
                ((Map<String, Object>) e.getValue()).put("seconds", (int) Math.max(0, (ms - System.currentTimeMillis()) / 1000));
            }
        }
        Object loading = ((Map<?, ?>) j.get("loadingDate1")).get("seconds");
        j.put("remainingSeconds", loading);
        j.put("jobTimer", loading);
        return j;
    }

    static List<Object> page(Store st, List<String> ids, Object pageNumber, int size) {
        int page = Math.max(1, pageNumber == null ? 1 : num(pageNumber).intValue());
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            out.add(view(st, ids.get(i)));
        }
        return out;
    }

    static void sortByDistance(Store st, List<String> ids, Map<String, Object> p) {
        if (p.get("lat") != null && p.get("lng") != null) {
            double lat = num(p.get("lat")).doubleValue();
            double lng = num(p.get("lng")).doubleValue();
            ids.sort(Comparator.comparingDouble(id -> {
                List<?> c = (List<?>) ((Map<?, ?>) ((Map<?, ?>) st.col("jobs").get(id).get("origin")).get("loc")).get("coordinates");
                return km(lat, lng, num(c.get(1)).doubleValue(), num(c.get(0)).doubleValue());
            }));
        }
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String code(int digits) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            b.append(RANDOM.nextInt(10));
        }
        return b.toString();
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    /** A number from a JSON number or a numeric string (0 when absent or not numeric). */
    static Number num(Object o) {
        if (o instanceof Number) {
            return (Number) o;
        }
        try {
            return Double.parseDouble(str(o).trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
