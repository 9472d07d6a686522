// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): whether the phone shows a lock screen while driving.
package sdl.smartdevicelink.proxy.rpc.enums;

public enum LockScreenStatus {
    REQUIRED, OFF
}
