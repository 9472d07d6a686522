// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): whether the phone should show a lock screen (sent by SdlProxyALM.lockScreen).
package sdl.smartdevicelink.proxy.rpc;

import sdl.smartdevicelink.proxy.rpc.enums.LockScreenStatus;

public class OnLockScreenStatus {
    private LockScreenStatus showLockScreen;

    public OnLockScreenStatus(LockScreenStatus showLockScreen) {
        this.showLockScreen = showLockScreen;
    }

    public LockScreenStatus getShowLockScreen() {
        return showLockScreen;
    }
}
