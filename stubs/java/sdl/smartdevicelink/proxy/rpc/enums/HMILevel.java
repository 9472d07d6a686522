// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): how far the app is on the head unit's screen.
package sdl.smartdevicelink.proxy.rpc.enums;

public enum HMILevel {
    HMI_FULL, HMI_NONE, HMI_BACKGROUND
}
