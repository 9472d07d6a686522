// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): the name of a pressed button.
package sdl.smartdevicelink.proxy.rpc.enums;

public enum ButtonName {
    CUSTOM_BUTTON
}
