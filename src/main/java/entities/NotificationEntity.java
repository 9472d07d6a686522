/*
 * Holds a notification's type, title and category id behind getters and setters, while userType is
 * left as a public field that anyone can write.
 */
package entities;

public class NotificationEntity {
    public int userType;
    private String notification_type;
    private String notification_title;
    /**
     * Stays 0 until setCategory_Id is called, since int fields default to zero.
     */
    private int category_Id;

    public String getNotification_type() {
        return notification_type;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }

    public String getNotification_title() {
        return notification_title;
    }

    public void setNotification_title(String notification_title) {
        this.notification_title = notification_title;
    }

    public int getCategory_Id() {
        return category_Id;
    }

    public void setCategory_Id(int category_Id) {
        this.category_Id = category_Id;
    }
}
