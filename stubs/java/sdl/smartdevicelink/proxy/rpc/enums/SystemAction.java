// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): what a soft button press does on the head unit.
package sdl.smartdevicelink.proxy.rpc.enums;

public enum SystemAction {
    DEFAULT_ACTION, STEAL_FOCUS
}
