/*
 * Holds an id, a category, a vehicle type and a lat/lng position.
 */
package entities;

public class RelatedBoxmanEntity {
    public String _id;
    public int categoryId;
    public int vehicleType;
    public double lat;
    public double lng;
}
