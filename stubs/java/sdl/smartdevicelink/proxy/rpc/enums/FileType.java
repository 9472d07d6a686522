// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): the type of an uploaded file.
package sdl.smartdevicelink.proxy.rpc.enums;

public enum FileType {
    GRAPHIC_PNG
}
