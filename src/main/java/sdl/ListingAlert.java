/*
 * Data holder for one listing: loading and delivery points, offer details, price and two
 * distances.
 */
package sdl;

public class ListingAlert{

    public GPSPoints loading;
    public GPSPoints delivery;

    public String Volume;
    public String OfferName;
    public String loadingAddress;
    public String OfferID;
    public String price;
    public double distance;
    public double distanceJob;
}
