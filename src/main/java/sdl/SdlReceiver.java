/*
 * Starts SdlService in the foreground when a Bluetooth ACL connection is broadcast, unless an
 * instance already exists.
 */
package sdl;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class SdlReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device= intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        Log.d("Receiver",intent.getAction());

        // compareTo returns 0 only when the action string exactly equals the ACL-connected action.
        if(intent.getAction().compareTo(BluetoothDevice.ACTION_ACL_CONNECTED)==0)
        {

            // Starts the service only when getInstance() returns null.
            if(SdlService.getInstance()==null)
            {
                Intent start_sdl_service=new Intent(context,SdlService.class);
                // Carries the broadcast's extras, including the connected device, over to the
                // service.
                start_sdl_service.putExtras(intent);
                ContextCompat.startForegroundService(context, start_sdl_service);
            }
        }
        else
        if(intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        {
        }
    }
}
