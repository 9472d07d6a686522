// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): the kind of a soft button.
package sdl.smartdevicelink.proxy.rpc.enums;

public enum SoftButtonType {
    SBT_TEXT
}
