/*
 * Holds one payment's integer price, title, split date and two region names.
 */
package entities;

public class PaymentEntity {
    public int price;
    public String title;
    public String dateDay;
    public String dateMonth;
    public String loadingRegion;
    public String deliveryRegion;
}
