/*
 * Plain holder for one location's latitude and longitude, both kept as strings.
 */
package sdl;

public class GPSPoints {

    public String lat;
    public String lng;

}
