/*
 * Holds one card's id, number, expiry text and an int image field.
 */
package entities;

public class CreditCardEntity {
    public String cardId;
    public String creditCardNumber;
    public String expiryCard;
    public int cardImage;
}
