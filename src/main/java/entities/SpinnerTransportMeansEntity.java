/*
 * Holds one transport choice: title and translated title, a font icon string, an int drawable
 * field, a selection flag and vehicle details.
 */
package entities;

public class SpinnerTransportMeansEntity {
    public String title;
    public String translatedTitle;
    public String fontIcon;
    public int drawable;
    public boolean isSelected;
    public String vehicleId;
    public String subType;
    public String make;
    public String model;
    public String color;
    public String numberPlate;
}
