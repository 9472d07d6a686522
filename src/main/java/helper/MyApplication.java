/*
 * Application object that, on start, sets up the Sugar ORM and the Stripe payment configuration,
 * and carries the user's chosen loading and delivery scheduling between screens. The scheduling
 * values sit in plain fields behind getters and setters. resetVariables returns them to defaults
 * and runs from the constructor, so every process starts with both types at ASAP, the time strings
 * empty and the times at 0.
 */
package helper;

import com.orm.SugarContext;
import com.stripe.android.PaymentConfiguration;

public class MyApplication extends Meteor {
    /**
     * Nothing here saves these values, so they last only as long as the process, and they keep an
     * earlier order's choices until resetVariables is called.
     */
    private String loadingType, deliveryType, strLoadingTime1, strLoadingTime2, strDeliveryTime1, strDeliveryTime2;
    private int loadingTime1, loadingTime2, deliveryTime1, deliveryTime2;

    public MyApplication() {
        resetVariables();
    }

    @Override
    public void onCreate() {
        // The parent setup runs first, before Sugar and Stripe are initialized.
        super.onCreate();
        SugarContext.init(this);
        // Stripe reads the publishable key from this configuration, so it is set before any
        // payment screen can open.
        PaymentConfiguration.init(this, "YOUR_PUBLISHABLE_KEY");
    }

    public void resetVariables() {
        loadingType = deliveryType = "ASAP";
        strLoadingTime1 = strLoadingTime2 = strDeliveryTime1 = strDeliveryTime2 = "";
        loadingTime1 = loadingTime2 = deliveryTime1 = deliveryTime2 = 0;
    }

    public String getLoadingType() { return loadingType; }
    public void setLoadingType(String loadingType) { this.loadingType = loadingType; }
    public String getDeliveryType() { return deliveryType; }
    public void setDeliveryType(String deliveryType) { this.deliveryType = deliveryType; }
    public String getStrLoadingTime1() { return strLoadingTime1; }
    public void setStrLoadingTime1(String strLoadingTime1) { this.strLoadingTime1 = strLoadingTime1; }
    public String getStrLoadingTime2() { return strLoadingTime2; }
    public void setStrLoadingTime2(String strLoadingTime2) { this.strLoadingTime2 = strLoadingTime2; }
    public String getStrDeliveryTime1() { return strDeliveryTime1; }
    public void setStrDeliveryTime1(String strDeliveryTime1) { this.strDeliveryTime1 = strDeliveryTime1; }
    public String getStrDeliveryTime2() { return strDeliveryTime2; }
    public void setStrDeliveryTime2(String strDeliveryTime2) { this.strDeliveryTime2 = strDeliveryTime2; }
    public int getLoadingTime1() { return loadingTime1; }
    public void setLoadingTime1(int loadingTime1) { this.loadingTime1 = loadingTime1; }
    public int getLoadingTime2() { return loadingTime2; }
    public void setLoadingTime2(int loadingTime2) { this.loadingTime2 = loadingTime2; }
    public int getDeliveryTime1() { return deliveryTime1; }
    public void setDeliveryTime1(int deliveryTime1) { this.deliveryTime1 = deliveryTime1; }
    public int getDeliveryTime2() { return deliveryTime2; }
    public void setDeliveryTime2(int deliveryTime2) { this.deliveryTime2 = deliveryTime2; }
}
