// Replacement backend's job methods (stand-in for the app's Meteor server): posting, estimate, cards, tracking, messages, earnings
package server;

import static server.Methods.fail;
import static server.Methods.jobs;
import static server.Methods.list;
import static server.Methods.num;
import static server.Methods.ok;
import static server.Methods.round2;
import static server.Methods.str;
import static server.Methods.view;
import static server.Store.dateOf;
import static server.Store.m;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Serves the job-related backend methods by name over the in-memory Store: a sender gets
 * addresses, estimates and cards, posts a paid job, follows it, confirms delivery and rates the
 * boxman, while a boxman lists open jobs, accepts, picks up, delivers, messages and draws
 * earnings. call runs a first switch for methods that need no job, hands unknown names to lists,
 * and only then, with a job present, runs a second switch for job actions. Each job is a map whose
 * flag (0 open, 1 accepted, 2 cancelled) and trackingStatus (0 waiting, 1 picked up, 2 delivered,
 * 3 confirmed) gate which actions may run, and most steps stamp its trackingTimes. Payments
 * recorded in the user's private data link a posting to the job that create makes, and a
 * notificationLogs entry keyed "n" plus the job id exists while the job is open.
 */
final class Jobs {
    /** Base price and price per km (HT) by categoryId 1 bag, 2 suitcase, 3 car, 4 van. */
    private static final double[][] RATES = {{8, 0.6}, {8, 0.6}, {10, 0.8}, {15, 1.0}, {25, 1.5}};
    /**
     * Kept as text and parsed into the failure code postJobV8 answers with, telling the client
     * that a payment step remains before checkNewJob can make the job.
     */
    static final String STRIPE_ACTION = "402";

    private Jobs() {
    }

    /**
     * Dispatches one method call for the session user. sender and boxman say whether that user
     * posted or carries the given job, and both are false when job is null. The first switch
     * answers methods that need no job and passes other names to lists; a name neither handles
     * falls through to the job checks below, so a job method called without a job fails with 404
     * before its case is reached.
     */
    @SuppressWarnings("unchecked")
    static Object call(Store st, Store.Session s, String name, Map<String, Object> p, Map<String, Object> job) {
        String uid = s.userId;
        Map<String, Object> mine = st.priv(uid);
        String jobId = str(p.get("jobId"));
        boolean sender = job != null && uid.equals(job.get("userId"));
        boolean boxman = job != null && uid.equals(job.get("boxmanId"));
        switch (name) {
            // ---- sender: addresses, estimate, cards, posting
            case "getAddressHistory": {
                // Any type other than exactly "destination" reads origins.
                String type = "destination".equals(p.get("type")) ? "destination" : "origin";
                List<Object> out = new ArrayList<>();
                // Addresses keep the order the jobs come back in and are compared with equals, so
                // a repeated address map is listed once.
                for (String id : jobs(st, "userId", uid, null)) {
                    Object a = st.col("jobs").get(id).get(type);
                    if (a != null && !out.contains(a)) {
                        out.add(a);
                    }
                }
                return ok(name, out);
            }
            case "getDistance": {
                // Example: if Methods.km gives 10, km becomes 13, so distance is 13000 and
                // duration is 13 / 50 × 3600 = 936.
                double km = Methods.km(num(p.get("lat1")).doubleValue(), num(p.get("lng1")).doubleValue(),
                        num(p.get("lat2")).doubleValue(), num(p.get("lng2")).doubleValue()) * 1.3;
                return ok(name, m("distance", Math.round(km * 1000), "duration", Math.round(km / 50 * 3600)));
            }
            case "getEstimation":
            case "getEstimationV2":
            case "getEstimationV3": {
                double ht = priceHT(p);
                // priceHT gives 0 when distance is missing or not positive, and a positive
                // distance always gives at least the base of 8, so this is the only way to fail
                // here.
                if (ht <= 0) {
                    return fail(name, 400, "Distance missing");
                }
                // TTC adds 20% to HT: an HT of 30 gives 36.
                double ttc = round2(ht * 1.2);
                // The three versions answer the same price in three shapes: the first a
                // one-element list with the request's duration as time, V2 the bare TTC, V3 both
                // TTC and HT.
                if (name.equals("getEstimation")) {
                    return ok(name, Backend.list(m("price", ttc, "time", num(p.get("duration")).longValue())));
                }
                return ok(name, name.equals("getEstimationV2") ? (Object) ttc : m("totalTTC", ttc, "priceHT", ht));
            }
            case "getTimeRanges":
            case "getTimeRangesV2": {
                // Slots start on whole hours: minutes and seconds are cleared, then each pass adds
                // two hours, giving six slots from two to twelve hours past the current hour.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                List<Object> ranges = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    c.add(Calendar.HOUR_OF_DAY, 2);
                    Map<String, Object> d = dateOf(c.getTimeInMillis());
                    ranges.add(m("date", d.get("date"), "time", d.get("time"), "dateTime", d.get("date") + " " + d.get("time")));
                }
                // The last slot lies 12 hours past the current hour, so taking 10 hours off gives
                // the first slot and refresh is the seconds until it: at 14:25 the slots run 16:00
                // to 02:00 and refresh is 5700.
                int refresh = (int) ((c.getTimeInMillis() - 10 * 3600000L - System.currentTimeMillis()) / 1000);
                return ok(name, name.equals("getTimeRanges") ? ranges : m("timeRanges", ranges, "refreshTimer", refresh));
            }
            case "getCreditCards":
                return ok(name, Methods.cards(mine));
            case "addCreditCard": {
                // Spaces and dashes are dropped before the checks, and the year keeps its last two
                // digits plus 2000, so 27 and 2027 both mean 2027.
                String number = str(p.get("cardNumber")).replaceAll("[ -]", "");
                int month = num(p.get("cardMonth")).intValue();
                int year = 2000 + num(p.get("cardYear")).intValue() % 100;
                Calendar now = Calendar.getInstance();
                if (!luhn(number)) {
                    return fail(name, 3, "Invalid card number");
                }
                // Both sides count months; Calendar.MONTH is zero-based, hence the + 1. A card
                // ending 03/2025 checked in March 2025 gives equal counts and passes, while in
                // April it fails as expired.
                if (month < 1 || month > 12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
                    return fail(name, 3, "This card has expired");
                }
                if (!str(p.get("cardCvv")).matches("\\d{3,4}")) {
                    return fail(name, 3, "Invalid security code");
                }
                // luhn has already required 13 to 19 digits, so the last four always exist; only
                // they are stored, with the expiry as two-digit month and year.
                Map<String, Object> card = m("cardId", st.newId(), "creditCardNumber", "**** **** **** " + number.substring(number.length() - 4),
                        "cardExpiry", String.format("%02d/%02d", month, year % 100));
                Methods.cards(mine).add(card);
                // The counter is the card list's size after the add.
                st.col("users").get(uid).put("creditCardsCounter", Methods.cards(mine).size());
                Map<String, Object> r = ok(name, card);
                r.put("message", "Card added");
                return r;
            }
            case "postJobV4":
            case "postJobV7":
            case "postJobV8": {
                // A listingData that is not a map counts as missing.
                Map<String, Object> listing = p.get("listingData") instanceof Map ? (Map<String, Object>) p.get("listingData") : null;
                Object card = null;
                // Keeps the last card whose cardId equals the request's; none found means there is
                // nothing to charge.
                for (Object c : Methods.cards(mine)) {
                    card = Objects.equals(((Map<?, ?>) c).get("cardId"), p.get("cardId")) ? c : card;
                }
                if (card == null) {
                    return fail(name, 404, "Add a payment card first");
                }
                // && binds tighter than ||: each end needs either a city or a latitude, so a
                // listing with only coordinates passes.
                if (listing == null || str(listing.get("originCity")).isEmpty() && listing.get("originLatitude") == null
                        || str(listing.get("destinationCity")).isEmpty() && listing.get("destinationLatitude") == null) {
                    return fail(name, 400, "Pickup and delivery addresses are required");
                }
                if (num(p.get("price")).doubleValue() <= 0) {
                    return fail(name, 400, "Invalid price");
                }
                // The payment is recorded before the charge outcome is known and holds the whole
                // request, so create can build the job from it later; its jobId stays null until
                // then.
                String pid = "pi_" + st.newId();
                list(mine, "payments").add(m("pid", pid, "request", p, "jobId", null));
                // postJobV8 never makes the job here: it answers with the STRIPE_ACTION code, a
                // client secret and the pid, and the job is made when checkNewJob is later called
                // with that pid.
                if (name.equals("postJobV8")) {
                    Map<String, Object> r = fail(name, Integer.parseInt(STRIPE_ACTION), "Payment confirmation required");
                    r.put("response", m("client_secret", pid + "_secret_" + Methods.code(8), "pid", pid));
                    return r;
                }
                // Store.paid alone decides whether the charge succeeds; when it is false the
                // payment entry stays with a null jobId.
                if (!Store.paid) {
                    return fail(name, 402, "Payment declined");
                }
                return ok(name, m("jobId", create(st, uid, pid, mine), "userId", uid));
            }
            case "checkNewJob": {
                // The pid is looked up among this user's payments only, so another user's pid
                // gives 404. create returns the existing job id when the payment already has one,
                // so repeating the call makes no second job.
                for (Object pay : list(mine, "payments")) {
                    if (Objects.equals(((Map<?, ?>) pay).get("pid"), p.get("pid"))) {
                        if (!Store.paid) {
                            return fail(name, 402, "Payment not received");
                        }
                        return ok(name, m("jobId", create(st, uid, str(p.get("pid")), mine)));
                    }
                }
                return fail(name, 404, "Unknown payment");
            }
            default:
                // lists returns null for names it does not know, so they drop to the job-based
                // switch below.
                Object listed = lists(st, uid, name, p);
                if (listed != null) {
                    return listed;
                }
                break;
        }
        if (job == null) {
            return fail(name, 404, "Job not found");
        }
        // times is the job's own trackingTimes map, so the puts and removes below change the
        // stored job.
        Map<String, Object> times = (Map<String, Object>) job.get("trackingTimes");
        int flag = num(job.get("flag")).intValue();
        int tracking = num(job.get("trackingStatus")).intValue();
        switch (name) {
            // ---- sender: tracking
            case "getJobDetails":
            case "getBoxmanRelatedJobDetails":
            case "getSenderJobDetails": {
                // Anyone may view an open job (flag 0); once accepted or cancelled, only its
                // sender or boxman may.
                if (!sender && !boxman && flag != 0) {
                    return fail(name, 403, "This job is no longer available");
                }
                Map<String, Object> j = view(st, jobId);
                // Only the sender variant adds the boxman's contact, photo and location, and only
                // once a boxman is set; online is true when the boxman's userAvailability is
                // "available".
                if (name.equals("getSenderJobDetails") && job.get("boxmanId") != null) {
                    Map<String, Object> b = st.col("users").get(job.get("boxmanId"));
                    Map<String, Object> bp = (Map<String, Object>) b.get("profile");
                    j.put("boxmanDetails", m("firstName", bp.get("firstName"), "lastName", bp.get("lastName"), "mobile", bp.get("mobile"),
                            "online", "available".equals(b.get("userAvailability")), "photo", m("url", Methods.FILES + "profile/", "name", bp.get("photo")),
                            "userCurrentLocation", bp.get("userCurrentLocation")));
                }
                // getBoxmanRelatedJobDetails wraps the same view under "jobs".
                return ok(name, name.equals("getBoxmanRelatedJobDetails") ? m("jobs", j) : j);
            }
            case "getSenderCompleteJobDetails":
            case "getBoxmanJobDetails": {
                if (!sender && !boxman) {
                    return fail(name, 403, "Not your job");
                }
                Map<String, Object> r = m("jobDetails", view(st, jobId));
                // The boxman gets the sender's profile; the sender gets the boxman's rating and
                // profile, but only once a boxman is set.
                if (name.equals("getBoxmanJobDetails")) {
                    r.put("senderInformation", m("profile", profileOf(st, (String) job.get("userId"))));
                } else if (job.get("boxmanId") != null) {
                    Map<String, Object> bp = profileOf(st, (String) job.get("boxmanId"));
                    r.put("boxmanInformation", m("rating", bp.get("rating"), "profile", bp));
                }
                return ok(name, r);
            }
            case "getJobBoxmanProfile": {
                // Answers for any caller once a boxman is set; vehicles holds only the type of
                // each entry in the boxman's vehicle list.
                if (job.get("boxmanId") == null) {
                    return fail(name, 404, "No boxman yet");
                }
                Map<String, Object> bp = profileOf(st, (String) job.get("boxmanId"));
                List<Object> types = new ArrayList<>();
                for (Object v : Methods.vehicles(st.priv((String) job.get("boxmanId")))) {
                    types.add(((Map<?, ?>) v).get("type"));
                }
                return ok(name, m("profile", m("rating", bp.get("rating"), "firstName", bp.get("firstName"), "lastName", bp.get("lastName"),
                        "photo", m("url", Methods.FILES + "profile/", "name", bp.get("photo"))), "vehicles", types));
            }
            case "isJobEvaluated":
                // A missing or non-Boolean isJobEvaluated reads as false.
                return ok(name, m("isJobEvaluated", Boolean.TRUE.equals(job.get("isJobEvaluated"))));
            case "cancelJob":
                // Only the sender may cancel, and only while the job is open; flag 2 then keeps it
                // from being accepted, and removing the notificationLogs entry drops its open-job
                // marker.
                if (!sender || flag != 0) {
                    return fail(name, 400, "This job can no longer be cancelled");
                }
                job.put("flag", 2);
                job.put("cancelReason", p.get("cancelReason"));
                job.put("cancelDescription", p.get("cancelDescription"));
                times.put("cancelled", dateOf(System.currentTimeMillis()));
                st.col("notificationLogs").remove("n" + jobId);
                return ok(name, null);
            case "confirmPickup":
                // The sender's hand-over path needs an assigned boxman, a parcel not yet picked up
                // and the job's QR code, then takes the same pickup step as the boxman paths.
                if (!sender || job.get("boxmanId") == null || tracking != 0) {
                    return fail(name, 400, "The parcel cannot be handed over now");
                }
                if (!str(p.get("qrCode")).equals(((Map<?, ?>) job.get("qrDetails")).get("qrCode"))) {
                    return fail(name, 400, "This code does not match the job");
                }
                return picked(job, times, name);
            case "confirmDelivery":
                // Allowed only after the boxman has marked every item delivered (tracking 2);
                // tracking 3 is what earnings counts as earned rather than pending, and the boxman
                // is notified with userType 1.
                if (!sender || tracking != 2) {
                    return fail(name, 400, "The delivery cannot be confirmed now");
                }
                job.put("trackingStatus", 3);
                times.put("confirmDelivery", dateOf(System.currentTimeMillis()));
                notify(st, (String) job.get("boxmanId"), 1, "confirmDelivery", job);
                return ok(name, null);
            case "evaluateBoxMan": {
                // Rating needs a delivered job (tracking 2 or 3) with a boxman, and is allowed
                // once per job.
                if (!sender || tracking < 2 || job.get("boxmanId") == null) {
                    return fail(name, 400, "This job cannot be rated now");
                }
                if (Boolean.TRUE.equals(job.get("isJobEvaluated"))) {
                    return fail(name, 400, "This job is already rated");
                }
                // Each of the three scores must lie between 1 and 5, or nothing is stored.
                for (String key : new String[]{"rating", "communitication", "timeliness"}) {
                    int v = num(p.get(key)).intValue();
                    if (v < 1 || v > 5) {
                        return fail(name, 400, "All ratings are required");
                    }
                }
                String boxmanId = (String) job.get("boxmanId");
                // The evaluation is stored before Methods.averages runs, so the boxman's new
                // profile rating already includes this score.
                st.col("evaluation").put(st.newId(), m("jobId", jobId, "boxmanId", boxmanId, "senderId", uid, "rating", num(p.get("rating")).intValue(),
                        "communitication", num(p.get("communitication")).intValue(), "timeliness", num(p.get("timeliness")).intValue(),
                        "cDate", dateOf(System.currentTimeMillis())));
                job.put("isJobEvaluated", true);
                job.put("jobEvatuation", m("rating", p.get("rating"), "communitication", p.get("communitication"), "timeliness", p.get("timeliness")));
                profileOf(st, boxmanId).put("rating", Methods.averages(st, boxmanId).get("ratingAvg"));
                notify(st, boxmanId, 1, "evaluation", job);
                return ok(name, null);
            }
            // ---- boxman: accept and carry
            case "validateJobAcceptance":
                // Code 20 is the same one acceptJob uses for a job that is no longer open.
                return flag == 0 ? ok(name, null) : fail(name, 20, "This job is no longer available");
            case "acceptJob": {
                // Checks run in order: own job (6), not open (30 if this user already holds it,
                // else 20), then a user without verifiedBoxman (5).
                if (sender) {
                    return fail(name, 6, "You cannot accept your own job");
                }
                if (flag != 0) {
                    return boxman ? fail(name, 30, "You have already reserved this job") : fail(name, 20, "This job is no longer available");
                }
                if (!Boolean.TRUE.equals(st.col("users").get(uid).get("verifiedBoxman"))) {
                    return fail(name, 5, "Complete your profile to accept jobs");
                }
                // Accepting closes the job to others: flag 1, this user as boxman, mission not
                // started, and the notificationLogs marker removed; refuseJob undoes each of
                // these.
                job.put("flag", 1);
                job.put("boxmanId", uid);
                job.put("missionStatus", 0);
                times.put("accepted", dateOf(System.currentTimeMillis()));
                st.col("notificationLogs").remove("n" + jobId);
                notify(st, (String) job.get("userId"), 0, "acceptJob", job);
                Map<String, Object> sp = profileOf(st, (String) job.get("userId"));
                return ok(name, m("jobId", jobId, "fullName", sp.get("firstName") + " " + sp.get("lastName"), "mobile", sp.get("mobile")));
            }
            case "startMission": {
                if (!boxman || flag != 1) {
                    return fail(name, 400, "Not your job");
                }
                // loadingDate1 is the stamp create built from loadingTime1; the mission may start
                // from two hours before pickup, and any time after it. Example: with pickup at
                // 18:00, at 15:30 the gap is 2.5 hours and fails with code 7, while from 16:00 it
                // passes.
                long loading = num(((Map<?, ?>) job.get("loadingDate1")).get("timeStamp")).longValue();
                if (loading - System.currentTimeMillis() > 2 * 3600000L) {
                    return fail(name, 7, "The mission can start at most 2 hours before the pickup time");
                }
                // picked also sets missionStatus to 1, so a pickup without startMission still ends
                // with 1.
                job.put("missionStatus", 1);
                times.put("startMission", dateOf(System.currentTimeMillis()));
                return ok(name, null);
            }
            case "refuseJob":
                // Answers under the name rollbackAcceptJob. Allowed to the boxman until pickup; it
                // reverses acceptJob field by field, drops the accepted and startMission stamps
                // and puts back the notificationLogs marker so the job is open to others again.
                if (!boxman || tracking != 0) {
                    return fail("rollbackAcceptJob", 400, "This job cannot be given up now");
                }
                job.put("flag", 0);
                job.put("boxmanId", null);
                job.put("missionStatus", 0);
                times.remove("accepted");
                times.remove("startMission");
                st.col("notificationLogs").put("n" + jobId, m("jobId", jobId, "cDate", dateOf(System.currentTimeMillis())));
                return ok("rollbackAcceptJob", null);
            case "confirmPickupBoxman":
            case "confirmPickupBoxmanWithoutCode":
                if (!boxman) {
                    return fail(name, 400, "Not your job");
                }
                // Code 20 sets a repeated pickup apart from other refusals; only
                // confirmPickupBoxman checks the QR code, while the WithoutCode variant skips it.
                if (tracking != 0) {
                    return fail(name, 20, "The parcel is already loaded");
                }
                if (name.equals("confirmPickupBoxman") && !str(p.get("qrCode")).equals(((Map<?, ?>) job.get("qrDetails")).get("qrCode"))) {
                    return fail(name, 400, "This code does not match the job");
                }
                return picked(job, times, name);
            case "confirmPickupBoxmanSignature":
            case "updateDeliverySignatures": {
                if (!boxman) {
                    return fail(name, 400, "Not your job");
                }
                // Both variants store a name and the photo Methods.file returns; the method name
                // picks the pickup or delivery key, and a second call replaces the first.
                Map<String, Object> photo = Methods.file(st, "jobs", p.get("photo"), p.get("photoFormat"));
                job.put(name.equals("updateDeliverySignatures") ? "deliverySignature" : "pickupSignature", m("name", p.get("name"), "photo", photo));
                return ok(name, null);
            }
            case "updateDelivery":
            case "confirmDeliveryWithCode":
            case "updateItemDelivery": {
                if (!boxman) {
                    return fail(name, 400, "Not your job");
                }
                // Order matters: an already delivered job gives code 10 before the not-picked-up
                // check, which would also reject it.
                if (tracking >= 2) {
                    return fail(name, 10, "This job is already delivered");
                }
                if (tracking != 1) {
                    return fail(name, 400, "Pick the parcel up first");
                }
                if (name.equals("confirmDeliveryWithCode") && !str(p.get("deliveryCode")).equals(job.get("deliveryCode"))) {
                    return fail(name, 400, "Wrong delivery code");
                }
                // updateItemDelivery marks only the item with the given itemId, the other two
                // methods mark every item, and all then holds whether every item is delivered.
                // create makes one item per job, so any of the three completes such a job.
                boolean all = true;
                for (Object item : (List<Object>) job.get("items")) {
                    Map<String, Object> it = (Map<String, Object>) item;
                    if (!name.equals("updateItemDelivery") || Objects.equals(it.get("itemId"), p.get("itemId"))) {
                        it.put("delivered", true);
                    }
                    all &= Boolean.TRUE.equals(it.get("delivered"));
                }
                // Only when all items are delivered does tracking move to 2 and the sender get
                // notified; the reply is the same either way.
                if (all) {
                    job.put("trackingStatus", 2);
                    times.put("updateDelivery", dateOf(System.currentTimeMillis()));
                    notify(st, (String) job.get("userId"), 0, "updateDelivery", job);
                }
                Map<String, Object> r = ok(name, null);
                r.put("message", "Delivery recorded");
                return r;
            }
            case "reportDeliveryIssue":
                if (!sender && !boxman) {
                    return fail(name, 403, "Not your job");
                }
                // Rejected only when the trimmed description and the untrimmed title are both
                // empty.
                if (str(p.get("description")).trim().isEmpty() && str(p.get("title")).isEmpty()) {
                    return fail(name, 400, "Describe the problem");
                }
                // Issues accumulate on the job itself, newest last.
                list(job, "issues").add(m("userId", uid, "title", p.get("title"), "subject", p.get("subject"), "description", p.get("description"),
                        "cDate", dateOf(System.currentTimeMillis())));
                Map<String, Object> r = ok(name, null);
                r.put("message", "Your report has been sent");
                return r;
            case "sendMessage": {
                if (!sender && !boxman) {
                    return fail(name, 403, "Not your job");
                }
                String type = str(p.get("messageType"));
                Map<String, Object> msg = m("jobId", jobId, "userId", uid, "messageType", type, "message", str(p.get("message")),
                        "cDate", dateOf(System.currentTimeMillis()), "received", false, "viewed", false);
                // A photo must be a file Methods.file accepts; a location is stored as a Point
                // with longitude first; any other type needs non-blank text.
                if (type.equals("photo")) {
                    Map<String, Object> photo = Methods.file(st, "messages", p.get("photo"), p.get("photoFormat"));
                    if (photo == null) {
                        return fail(name, 400, "Invalid image");
                    }
                    msg.put("photo", photo.get("name"));
                } else if (type.equals("location")) {
                    msg.put("location", m("type", "Point", "coordinates", Backend.list(num(p.get("lng")), num(p.get("lat")))));
                } else if (str(p.get("message")).trim().isEmpty()) {
                    return fail(name, 400, "Empty message");
                }
                st.col("messages").put(st.newId(), msg);
                // Notifies the other party: the boxman (userType 1) when the sender writes, else
                // the sender (0); with no boxman yet, notify skips the null id.
                notify(st, (String) (sender ? job.get("boxmanId") : job.get("userId")), sender ? 1 : 0, "message", job);
                return ok(name, null);
            }
            default:
                // Unknown names end here after both switches and lists have passed on them.
                return fail(name, 404, "Method '" + name + "' not found");
        }
    }

    /** Lists, counters and earnings: methods that need no job. */
    @SuppressWarnings("unchecked")
    static Object lists(Store st, String uid, String name, Map<String, Object> p) {
        Map<String, Object> mine = st.priv(uid);
        // Type "completed" asks for the completed list; any other value, or none, asks for jobs in
        // progress, matching how getPostedJobsV2 labels true and false.
        boolean completed = "completed".equals(p.get("type"));
        switch (name) {
            case "getSenderPostedJobs":
                // Posted and accepted lists come in pages of 5 and open related jobs in pages of
                // 10; the combined methods take page 1 with size 1000.
                return ok(name, m("jobs", Methods.page(st, jobs(st, "userId", uid, !completed), p.get("pageNumber"), 5)));
            case "getBoxmanAcceptedJobs":
                return ok(name, m("jobs", Methods.page(st, jobs(st, "boxmanId", uid, !completed), p.get("pageNumber"), 5)));
            case "getPostedJobsV2":
                return ok(name, m("inprogress", Methods.page(st, jobs(st, "userId", uid, true), 1, 1000),
                        "completed", Methods.page(st, jobs(st, "userId", uid, false), 1, 1000)));
            case "getAcceptedJobs":
            case "getAcceptedJobsV2":
            case "getConcernedJobs": {
                Map<String, Object> accepted = m("inprogress", Methods.page(st, jobs(st, "boxmanId", uid, true), 1, 1000),
                        "completed", Methods.page(st, jobs(st, "boxmanId", uid, false), 1, 1000));
                if (name.equals("getAcceptedJobsV2")) {
                    return ok(name, accepted);
                }
                // getAcceptedJobsV2 returns the two lists bare; the other two wrap them under
                // "getAcceptedJobs", and getConcernedJobs adds the open jobs from Methods.open,
                // ordered by Methods.sortByDistance with the request's parameters.
                Map<String, Object> r = m("getAcceptedJobs", accepted);
                if (name.equals("getConcernedJobs")) {
                    List<String> open = Methods.open(st, uid);
                    Methods.sortByDistance(st, open, p);
                    r.put("getRelatedJobs", Methods.page(st, open, 1, 1000));
                }
                return ok(name, r);
            }
            case "getRelatedJobsCounter":
                return ok(name, Methods.open(st, uid).size());
            case "getBoxmanRelatedJobsV2": {
                List<String> open = Methods.open(st, uid);
                Methods.sortByDistance(st, open, p);
                return ok(name, m("jobs", Methods.page(st, open, p.get("pageNumber"), 10)));
            }
            case "getRelatedBoxmansCounter": {
                int n = 0;
                for (Map.Entry<String, Map<String, Object>> e : st.col("users").entrySet()) {
                    // Counts every other user whose userAvailability is "available"; the caller is
                    // never counted.
                    n += !e.getKey().equals(uid) && "available".equals(e.getValue().get("userAvailability")) ? 1 : 0;
                }
                return ok(name, n);
            }
            case "getBoxmanInformation": {
                // A boxmanId key wins even when its value is null; userId is read only when
                // boxmanId is absent.
                String id = str(p.containsKey("boxmanId") ? p.get("boxmanId") : p.get("userId"));
                if (!st.col("users").containsKey(id)) {
                    return fail(name, 404, "Boxman not found");
                }
                return ok(name, m("boxmanInformation", m("_id", id, "profile", profileOf(st, id),
                        "userAvailability", st.col("users").get(id).get("userAvailability"))));
            }
            case "getPaymentsData": {
                double[] e = earnings(st, uid);
                List<Object> transfers = list(mine, "transfers");
                Map<String, Object> last = m();
                Map<String, Object> received = m();
                // requestFundTransfer inserts at index 0, so the first entry is the latest
                // transfer request.
                if (!transfers.isEmpty()) {
                    Map<?, ?> t = (Map<?, ?>) transfers.get(0);
                    last = m("status", t.get("status"), "transferDate", t.get("cDate"), "transactionId", t.get("transactionId"),
                            "transferAccount", t.get("transferAccount"), "amount", t.get("amount"));
                }
                for (String id : jobs(st, "boxmanId", uid, false)) {
                    Map<String, Object> j = st.col("jobs").get(id);
                    // Keeps the first confirmed (tracking 3) job in the order Methods.jobs gives,
                    // with its confirmDelivery stamp and the time of its updateDelivery stamp.
                    if (received.isEmpty() && num(j.get("trackingStatus")).intValue() == 3) {
                        Map<?, ?> at = (Map<?, ?>) ((Map<?, ?>) j.get("trackingTimes")).get("confirmDelivery");
                        received = m("paymentStatus", "paid", "paymentReceivingDate", at, "amount", j.get("boxmanPrice"), "title", j.get("title"),
                                "deliveredHours", ((Map<?, ?>) ((Map<?, ?>) j.get("trackingTimes")).get("updateDelivery")).get("time"));
                    }
                }
                Map<String, Object> account = (Map<String, Object>) st.col("userdata").get(uid).get("paymentAccount");
                // Example: earned 100, pending 20 and 60 already requested give totalEarnings 40,
                // totalPendingEarnings 20 and totalEarningsTillDate 120.
                return ok(name, m("totalEarnings", m("total", round2(e[0] - e[2])), "totalPendingEarnings", m("total", round2(e[1])),
                        "totalEarningsTillDate", m("total", round2(e[0] + e[1])),
                        "boxmanDetails", account == null ? m() : m("paymentAccount", account), "lastTransfered", last, "lastPaymentReceived", received));
            }
            case "requestFundTransfer": {
                double[] e = earnings(st, uid);
                Map<String, Object> account = (Map<String, Object>) st.col("userdata").get(uid).get("paymentAccount");
                // The amount is all earned money not yet requested, so after a request for 40 with
                // nothing newly confirmed, a second call fails.
                if (round2(e[0] - e[2]) <= 0) {
                    return fail(name, 400, "You have no earnings to transfer");
                }
                if (account == null) {
                    return fail(name, 400, "Add your bank details first");
                }
                double amount = round2(e[0] - e[2]);
                // A new request goes to the front with status and flag 0; its transfer account
                // copies the account number and uses swiftCode as bankCode.
                list(mine, "transfers").add(0, m("amount", amount, "boxmanAmount", String.valueOf(amount), "status", 0, "flag", 0,
                        "cDate", dateOf(System.currentTimeMillis()), "transactionId", "TR" + Methods.code(8),
                        "transferAccount", m("accountNumber", account.get("accountNumber"), "bankCode", account.get("swiftCode"))));
                return ok(name, null);
            }
            case "getFundTransferRequests":
                return ok(name, list(mine, "transfers"));
            case "getTransactionHistory": {
                List<Object> out = new ArrayList<>();
                for (String id : jobs(st, "boxmanId", uid, false)) {
                    Map<String, Object> j = st.col("jobs").get(id);
                    // Each completed job's boxmanPrice is rounded to a whole number for the
                    // history.
                    out.add(m("transactionAmount", (int) Math.round(num(j.get("boxmanPrice")).doubleValue()), "title", j.get("title"), "cDate", j.get("cDate"),
                            "origin", m("city", ((Map<?, ?>) j.get("origin")).get("city")), "destination", m("city", ((Map<?, ?>) j.get("destination")).get("city"))));
                }
                return ok(name, out);
            }
            default:
                return null;
        }
    }

    /** {earned (sender confirmed), pending (delivered, not confirmed), already asked for transfer}. */
    static double[] earnings(Store st, String uid) {
        double[] e = new double[3];
        for (String id : jobs(st, "boxmanId", uid, null)) {
            Map<String, Object> j = st.col("jobs").get(id);
            int tracking = num(j.get("trackingStatus")).intValue();
            // Only delivered jobs count: tracking 3 adds boxmanPrice to earned, tracking 2 adds it
            // to pending, and tracking 0 or 1 adds 0 to pending.
            e[tracking == 3 ? 0 : 1] += tracking >= 2 ? num(j.get("boxmanPrice")).doubleValue() : 0;
        }
        // Every transfer counts, whatever its status.
        for (Object t : list(st.priv(uid), "transfers")) {
            e[2] += num(((Map<?, ?>) t).get("amount")).doubleValue();
        }
        return e;
    }

    private static Map<String, Object> picked(Map<String, Object> job, Map<String, Object> times, String name) {
        // The shared pickup step for the sender's and boxman's paths: tracking 1 (picked up) and
        // missionStatus 1, stamped as pendingDelivery.
        job.put("trackingStatus", 1);
        job.put("missionStatus", 1);
        times.put("pendingDelivery", dateOf(System.currentTimeMillis()));
        return ok(name, null);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> profileOf(Store st, String userId) {
        // Puts on the returned map, as evaluateBoxMan does with rating, act on the profile map
        // held in users.
        return (Map<String, Object>) st.col("users").get(userId).get("profile");
    }

    static void notify(Store st, String userId, int userType, String type, Map<String, Object> job) {
        // A null recipient, as for a job with no boxman yet, is skipped. Notifications are
        // prepended, newest first, and carry only the job's title and categoryId; at the call
        // sites here userType is 0 when the sender is told and 1 for the boxman.
        if (userId != null) {
            list(st.priv(userId), "notifications").add(0, m("userType", userType, "notificationType", type,
                    "jobDetails", m("title", job.get("title"), "categoryId", job.get("categoryId")), "cDate", dateOf(System.currentTimeMillis())));
        }
    }

    static double priceHT(Map<String, Object> p) {
        double km = num(p.get("distance")).doubleValue();
        // categoryId is clamped, so values below 0 use row 0 and values above 4 use row 4.
        int category = Math.min(4, Math.max(0, num(p.get("categoryId")).intValue()));
        double ht = km <= 0 ? 0 : RATES[category][0] + RATES[category][1] * km;
        // ASAP on either side adds 20% and FLEXIBLE on both sides takes 10% off; the two never
        // apply together, since the discount needs neither side to be ASAP. Example: category 3
        // over 10 km with ASAP loading gives 25 × 1.2 = 30.
        ht *= "ASAP".equals(p.get("loadingType")) || "ASAP".equals(p.get("deliveryType")) ? 1.2 : 1;
        ht *= "FLEXIBLE".equals(p.get("loadingType")) && "FLEXIBLE".equals(p.get("deliveryType")) ? 0.9 : 1;
        return round2(ht);
    }

    static boolean luhn(String number) {
        // Only 13 to 19 plain digits reach the checksum.
        if (!number.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            // From the right, every second digit is doubled and 9 is taken off results above 9 (7
            // gives 14, then 5); the sum must end in 0. Example: for 4 followed by fifteen 1s, the
            // doubled positions give 8 + 7 × 2 = 22 and the rest give 8, so the sum 30 passes.
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    /** Makes the job of a paid posting (once per payment); returns its id. */
    @SuppressWarnings("unchecked")
    static String create(Store st, String uid, String pid, Map<String, Object> mine) {
        // Takes the last payment entry with this pid; the jobId check makes a second call for the
        // same payment return the first job's id instead of a new one.
        Map<String, Object> pay = null;
        for (Object o : list(mine, "payments")) {
            pay = pid.equals(((Map<?, ?>) o).get("pid")) ? (Map<String, Object>) o : pay;
        }
        if (pay.get("jobId") != null) {
            return (String) pay.get("jobId");
        }
        Map<String, Object> req = (Map<String, Object>) pay.get("request");
        Map<String, Object> l = (Map<String, Object>) req.get("listingData");
        Map<String, Object> sp = profileOf(st, uid);
        long now = System.currentTimeMillis();
        // price is the TTC the client sent; HT divides out the 20%, and boxmanPrice takes COM_RATE
        // off HT. Example: 36 gives an HT of 30.
        double price = num(req.get("price")).doubleValue();
        double ht = round2(price / 1.2);
        String id = st.newId();
        Map<String, Object> origin = address(l, "origin");
        Map<String, Object> destination = address(l, "destination");
        Map<String, Object> job = new LinkedHashMap<>();
        job.put("userId", uid);
        job.put("boxmanId", null);
        job.put("flag", 0);
        job.put("missionStatus", 0);
        job.put("trackingStatus", 0);
        job.put("jobType", "single");
        job.put("categoryId", num(l.get("categoryId")).intValue());
        job.put("title", str(l.get("title")));
        job.put("description", str(l.get("description")));
        job.put("privateDescription", str(l.get("privateDescription")));
        job.put("currency", str(req.get("currency")));
        job.put("price", price);
        job.put("priceHT", ht);
        job.put("boxmanPrice", round2(ht * (1 - Methods.COM_RATE)));
        job.put("distance", num(l.get("distance")).doubleValue());
        job.put("duration", num(l.get("duration")).doubleValue());
        Map<String, Object> photo = Methods.file(st, "jobs", l.get("photo"), l.get("photoFormat"));
        if (photo != null) { // a job posted without a photo keeps no photo field
            job.put("photo", photo);
        }
        job.put("selfPickupConfirmation", Boolean.TRUE.equals(l.get("selfPickupConfirmation")));
        // confirmPickup and confirmPickupBoxman compare against this QR code, and
        // confirmDeliveryWithCode compares against deliveryCode as a string.
        job.put("qrDetails", m("qrCode", "QR" + Methods.code(10)));
        job.put("deliveryCode", Methods.code(4));
        job.put("reference", "BX" + Methods.code(6));
        job.put("senderDetails", m("firstName", sp.get("firstName"), "lastName", sp.get("lastName"), "mobile", sp.get("mobile"),
                "phoneCountryCode", sp.get("phoneCountryCode")));
        job.put("origin", origin);
        job.put("destination", destination);
        job.put("loadingAddress", origin.get("formattedAddress"));
        // Exactly one item per job, carrying the destination as its delivery address; the delivery
        // methods mark it.
        job.put("items", Backend.list(m("itemId", st.newId(), "itemName", str(l.get("title")), "weight", "", "categoryId", job.get("categoryId"),
                "delivered", false, "deliveryAddress", destination)));
        // The Time1 and Time2 values are offsets in seconds from now: Date1 and Date2 are stamps
        // from dateOf, and the plain Date is epoch seconds for Time1. Example: a loadingTime1 of
        // 7200 puts loadingDate1 two hours ahead, which startMission reads.
        for (String kind : new String[]{"loading", "delivery"}) {
            job.put(kind + "Type", str(l.get(kind + "Type")));
            job.put(kind + "Date1", dateOf(now + num(l.get(kind + "Time1")).longValue() * 1000));
            job.put(kind + "Date2", dateOf(now + num(l.get(kind + "Time2")).longValue() * 1000));
            job.put(kind + "Date", (int) ((now / 1000) + num(l.get(kind + "Time1")).longValue()));
            job.put(kind + "Details", m("from", "self"));
        }
        // jobTimer and remainingSeconds both start as the loading offset in seconds.
        job.put("jobTimer", num(l.get("loadingTime1")).intValue());
        job.put("remainingSeconds", num(l.get("loadingTime1")).intValue());
        job.put("cDate", dateOf(now));
        // trackingTimes gets its own LinkedHashMap, which the steps in call add to and remove
        // from, starting with pendingLoading.
        job.put("trackingTimes", new LinkedHashMap<>(m("pendingLoading", dateOf(now))));
        job.put("isJobEvaluated", false);
        job.put("paymentDetails", m("transactionId", pid, "cDate", dateOf(now)));
        st.col("jobs").put(id, job);
        // This entry marks the job open; acceptJob and cancelJob remove it and refuseJob puts it
        // back.
        st.col("notificationLogs").put("n" + id, m("jobId", id, "cDate", dateOf(now)));
        // jobId is set last, so the payment is linked only once the job is stored.
        pay.put("jobId", id);
        return id;
    }

    private static Map<String, Object> address(Map<String, Object> l, String kind) {
        // coordinates put longitude before latitude, as sendMessage also does.
        Map<String, Object> a = m("street", str(l.get(kind + "Street")), "streetNumber", "", "city", str(l.get(kind + "City")),
                "region", str(l.get(kind + "Region")), "country", str(l.get(kind + "Country")), "postalCode", str(l.get(kind + "PostalCode")),
                "loc", m("type", "Point", "coordinates", Backend.list(num(l.get(kind + "Longitude")).doubleValue(), num(l.get(kind + "Latitude")).doubleValue())));
        String formatted = str(l.get(kind + "FormattedAddress"));
        // Without a formatted address, one is joined from street, city, region and country; only
        // leading and trailing separators are cut, so an empty street and region with city Lyon
        // and country France give "Lyon, , France".
        if (formatted.isEmpty()) {
            formatted = String.join(", ", str(a.get("street")), str(a.get("city")), str(a.get("region")), str(a.get("country"))).replaceAll("^(, )+|(, )+$", "");
        }
        a.put("formattedAddress", formatted);
        return a;
    }
}
