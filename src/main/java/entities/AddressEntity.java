/*
 * Plain holder for an address split into street, city, region and country.
 */
package entities;

public class AddressEntity {
    public String street;
    public String city;
    public String region;
    public String country;
}
