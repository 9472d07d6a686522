/*
 * Read-only model of one job as listed in GenericJobsEntity.Response: id, title, type strings,
 * distance text, three int codes, an evaluation flag, two prices, and origin and destination
 * addresses. Nothing in the class sets its private fields, so numbers read as 0, the flag as false
 * and objects as null until the object is filled from outside.
 */
package entities;

public class SingleJobItemEntity {
    private String _id;
    private String title;
    private String jobType;
    private String loadingType;
    private String distance;
    private int categoryId;
    private int flag;
    private int missionStatus;
    private int trackingStatus;
    private boolean isJobEvaluated;
    /**
     * price and priceHT are kept separately; this class does not compute either one from the
     * other.
     */
    private double price;
    private double priceHT;
    private Address origin;
    private Address destination;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getJobType() {
        return jobType;
    }

    public String getLoadingType() {
        return loadingType;
    }

    public String getDistance() {
        return distance;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getFlag() {
        return flag;
    }

    public int getMissionStatus() {
        return missionStatus;
    }

    public int getTrackingStatus() {
        return trackingStatus;
    }

    public boolean isJobEvaluated() {
        return isJobEvaluated;
    }

    public double getPrice() {
        return price;
    }

    public double getPriceHT() {
        return priceHT;
    }

    public Address getOrigin() {
        return origin;
    }

    public Address getDestination() {
        return destination;
    }

    /**
     * The address fields are public, but only formattedAddress has a getter.
     */
    public static class Address {
        public String formattedAddress;
        public String street;
        public String city;
        public String region;
        public String country;

        public String getFormattedAddress() {
            return formattedAddress;
        }
    }
}
