/*
 * Watches battery broadcasts and, when the charge falls below 20% while
 * LocationUpdateService.boxmanASAPJobsStatus is true, asks the Meteor server to run
 * sendAppLowBatteryEmail with the OS, device model and whole percentage. isCallTriggered limits
 * this to one report: it is set only when the server call succeeds and cleared when the device is
 * charging or full above 20%. Without a Meteor instance the receiver creates and connects one,
 * registering itself as the callback, but sends nothing in that pass.
 */
package helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Log;

import im.delight.android.ddp.MeteorCallback;
import im.delight.android.ddp.MeteorSingleton;
import im.delight.android.ddp.ResultListener;
import im.delight.android.ddp.db.memory.InMemoryDatabase;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

public class BatteryLevelReceiver extends BroadcastReceiver implements MeteorCallback {

    /**
     * Held on this receiver object; CallTask can also clear it when run by a timer.
     */
    boolean isCallTriggered = false;
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Kept for connectMeteor, which needs a context to create the singleton.
        this.context = context;
        // Fraction of full charge: for example, level 15 with scale 100 gives 0.15, which is later
        // multiplied to 15.0 and sent as 15.
        float batteryPercentage = level / (float) scale;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;
        // The reset only happens on a broadcast that reports charging or full, so unplugged
        // readings above 20% keep the flag set.
        if((isCharging) && (batteryPercentage >0.2f)&& (isCallTriggered)){
            isCallTriggered = false;
        }
        // A failed server call leaves the flag false, so the next low reading tries again.
        if ((batteryPercentage < 0.2f) && (isCallTriggered == false) && LocationUpdateService.boxmanASAPJobsStatus) {
            float batteryPercentageValue = (float) (batteryPercentage * 100);
            Log.e("battery percentage ", String.valueOf(batteryPercentageValue));
            sendAppLowBatteryEmail((int) batteryPercentageValue);
        }
    }

    public void sendAppLowBatteryEmail(int percentage) {

        if (MeteorSingleton.hasInstance()) {
            Map map = new HashMap<>();
            map.put("os", "android");
            map.put("deviceModel", Build.MODEL);
            map.put("batteryPercentage", percentage);
            MeteorSingleton.getInstance()
                    .call("sendAppLowBatteryEmail", new Object[]{map}, new ResultListener() {
                        @Override
                        public void onSuccess(String s) {
                            isCallTriggered = true;
                            Log.e("email call", "successful");
                        }

                        @Override
                        public void onError(String s, String s1, String s2) {

                        }
                    });
        } else {
            connectMeteor();
        }
    }

    @Override
    public void onConnect(boolean b) {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onDataAdded(String s, String s1, String s2) {

    }

    @Override
    public void onDataChanged(String s, String s1, String s2, String s3) {

    }

    @Override
    public void onDataRemoved(String s, String s1) {

    }


    class CallTask extends TimerTask {
        @Override
        public void run() {
            isCallTriggered = false;
        }
    }

    void connectMeteor() {
        // connect to meteor server
        MeteorSingleton.createInstance(context, "wss://meteor.example:3000/websocket", new InMemoryDatabase());
        MeteorSingleton.getInstance().addCallback(this);
        MeteorSingleton.getInstance().connect();
    }
}
