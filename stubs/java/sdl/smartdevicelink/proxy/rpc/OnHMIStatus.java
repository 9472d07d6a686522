// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): the app's state on the head unit's screen.
package sdl.smartdevicelink.proxy.rpc;

import sdl.smartdevicelink.proxy.rpc.enums.HMILevel;

public class OnHMIStatus {
    private final HMILevel hmiLevel;
    private final boolean firstRun;

    public OnHMIStatus(HMILevel hmiLevel, boolean firstRun) {
        this.hmiLevel = hmiLevel;
        this.firstRun = firstRun;
    }

    public HMILevel getHmiLevel() {
        return hmiLevel;
    }

    public boolean getFirstRun() {
        return firstRun;
    }
}
