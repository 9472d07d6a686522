package helper;

import entities.MultipleEntity;
import entities.Urls;

import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.db.Document;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionModule {
    /**
     * Set this before calling any getter; every job read looks up this id.
     */
    public static String jobId;

    public static int getFlag() { return toInt(job("flag")); }

    public static int getTrackingStatus() { return toInt(job("trackingStatus")); }

    public static int getMissionStatus() { return toInt(job("missionStatus")); }

    public static String getJobType() { return str(job("jobType")); }

    public static String getJobTitle() { return str(job("title")); }

    public static int getCategoryId() { return toInt(job("categoryId")); }

    public static String getBoxmanId() { return str(job("boxmanId")); }

    public static boolean isBoxmanId() {
        String id = getBoxmanId();
        return id != null && !id.isEmpty();
    }

    public static String getLoadingAddress() { return str(job("origin.formattedAddress")); }

    public static String getDeliveryAddress() { return str(job("destination.formattedAddress")); }

    public static String getPendingLoadingTime() { return dateTime("pendingLoading"); }

    public static String getDeliveredTime() { return dateTime("updateDelivery"); }

    public static String getPickUpDateV2() { return str(job("trackingTimes.pendingDelivery.date")); }

    public static String getPickUpTimeV2() { return str(job("trackingTimes.pendingDelivery.time")); }

    public static ArrayList<Object> getMultipleItems() {
        Object items = job("items");
        // Copies the list so callers can change it freely; a value that is not a List throws
        // ClassCastException.
        return items == null ? new ArrayList<>() : new ArrayList<>((List<?>) items);
    }

    public static MultipleEntity parseMultipleItem(HashMap<String, Object> item) {
        MultipleEntity entity = new MultipleEntity();
        entity.itemId = str(item.get("itemId"));
        entity.itemName = str(item.get("itemName"));
        entity.weight = str(item.get("weight"));
        entity.categoryId = toInt(item.get("categoryId"));
        // Only a delivered value that reads true, ignoring case, sets both flags; null or any
        // other value gives false.
        entity.status = entity.hasDelivered = Boolean.parseBoolean(String.valueOf(item.get("delivered")));
        Object address = item.get("deliveryAddress");
        entity.formattedAddress = str(field(address, "formattedAddress"));
        entity.city = str(field(address, "city"));
        entity.region = str(field(address, "region"));
        entity.country = str(field(address, "country"));
        Object coordinates = field(address, "loc.coordinates");
        // Coordinates come as [longitude, latitude]: [151.2, -33.8] sets lng 151.2 and lat -33.8;
        // any other shape leaves both unset.
        if (coordinates instanceof List && ((List<?>) coordinates).size() == 2) {
            entity.lng = toDouble(((List<?>) coordinates).get(0));
            entity.lat = toDouble(((List<?>) coordinates).get(1));
        }
        return entity;
    }

    public static MultipleEntity parseMultipleItemV2(HashMap<String, Object> item) {
        return parseMultipleItem(item);
    }

    public static boolean isBoxmanEvaluated() {
        for (String id : MeteorSingleton.getInstance().getDatabase().getCollection("evaluation").getDocumentIds()) {
            // Any evaluation document naming this job counts; otherwise the job's own
            // isJobEvaluated flag decides, which is false when absent.
            if (String.valueOf(jobId).equals(str(field(doc("evaluation", id), "jobId"))))
                return true;
        }
        return Boolean.parseBoolean(String.valueOf(job("isJobEvaluated")));
    }

    public static String getBoxmanName() {
        // Missing name parts appear as the text null; a first name A with no last name gives "A
        // null".
        return str(boxman("profile.firstName")) + " " + str(boxman("profile.lastName"));
    }

    public static String getBoxmanProfilePhotoUrl() {
        Object photo = boxman("profile.photo");
        // Null for a missing or empty photo; otherwise the stored value is appended to
        // Urls.profile.
        return photo == null || photo.toString().isEmpty() ? null : Urls.profile + photo;
    }

    public static double getBoxmanRating() { return toDouble(boxman("profile.rating")); }

    /**
     * Only the exact value available counts as online.
     */
    public static boolean isBoxmanOnline() { return "available".equals(str(boxman("userAvailability"))); }

    private static Document doc(String collection, String id) {
        return MeteorSingleton.getInstance().getDatabase().getCollection(collection).getDocument(id);
    }

    private static Object job(String path) { return field(doc("jobs", jobId), path); }

    private static Object boxman(String path) { return field(doc("users", getBoxmanId()), path); }

    private static String dateTime(String name) {
        // Date and time are joined by a space; absent parts become the text null.
        return str(job("trackingTimes." + name + ".date")) + " " + str(job("trackingTimes." + name + ".time"));
    }

    private static Object field(Object value, String path) {
        // Dots split the path into keys: origin.formattedAddress reads origin, then
        // formattedAddress inside it. Once a step is neither a Document nor a Map, the rest of the
        // walk yields null.
        for (String key : path.split("\\.")) {
            if (value instanceof Document)
                value = ((Document) value).getField(key);
            else
                value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    private static String str(Object value) { return value == null ? null : value.toString(); }

    /**
     * Truncates toward zero: 3.9 becomes 3.
     */
    private static int toInt(Object value) { return (int) toDouble(value); }

    /**
     * Null gives 0; text that is not a number throws NumberFormatException.
     */
    private static double toDouble(Object value) { return value == null ? 0 : Double.parseDouble(value.toString()); }
}
