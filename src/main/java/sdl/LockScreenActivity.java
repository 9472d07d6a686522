package sdl;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.myboxman.app.R;

import sdl.smartdevicelink.proxy.rpc.enums.LockScreenStatus;

/**
 * The phone's lock screen while the car's head unit asks for one (SdlService): REQUIRED opens it, OFF closes it.
 */
public class LockScreenActivity extends AppCompatActivity {

    private static LockScreenActivity instance;
    private static volatile boolean lockRequired;

    public static void updateLockScreenStatus(LockScreenStatus status) {
        if (status == LockScreenStatus.REQUIRED || status == LockScreenStatus.OFF) {
            lockRequired = status == LockScreenStatus.REQUIRED;
        }
        if (status == LockScreenStatus.OFF && instance != null) {
            instance.finish();
        } else if (status == LockScreenStatus.REQUIRED && instance == null && SdlService.getInstance() != null) {
            SdlService.getInstance().startActivity(new Intent(SdlService.getInstance(), LockScreenActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);
        // OFF came before this launch, or an earlier launch already shows the lock screen
        if (!lockRequired || instance != null) {
            finish();
            return;
        }
        instance = this;
    }

    @Override
    public void onBackPressed() {
        // The lock screen stays until the head unit lifts it.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
