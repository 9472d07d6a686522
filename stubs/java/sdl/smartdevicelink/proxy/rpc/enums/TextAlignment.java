// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): the alignment of shown text.
package sdl.smartdevicelink.proxy.rpc.enums;

public enum TextAlignment {
    CENTERED, LEFT_ALIGNED
}
