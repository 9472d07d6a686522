/*
 * Holds one item: id, name, weight, category, two status flags, and an address with city, region,
 * country and lat/lng.
 */
package entities;

public class MultipleEntity {
    public String itemId;
    public String itemName;
    public String weight;
    public int categoryId;
    public boolean status;
    public boolean hasDelivered;
    public String tvpickup_address;
    public String formattedAddress;
    public String city;
    public String region;
    public String country;
    public double lat;
    public double lng;
}
