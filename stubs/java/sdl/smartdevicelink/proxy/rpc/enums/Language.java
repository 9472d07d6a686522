// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): a head unit language.
package sdl.smartdevicelink.proxy.rpc.enums;

public enum Language {
    EN_US
}
