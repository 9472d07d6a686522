/*
 * Pairs a price string with a time string, both set by the constructor.
 */
package entities;

public class EstimationEntity {
    public String price;
    public String time;

    public EstimationEntity(String price, String time) {
        this.price = price;
        this.time = time;
    }
}
