// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): where an image comes from.
package sdl.smartdevicelink.proxy.rpc.enums;

public enum ImageType {
    DYNAMIC
}
