// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): the head unit's display type.
package sdl.smartdevicelink.proxy.rpc.enums;

public enum DisplayType {
}
