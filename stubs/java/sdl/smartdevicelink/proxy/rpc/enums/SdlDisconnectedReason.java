// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): why the connection closed.
package sdl.smartdevicelink.proxy.rpc.enums;

public enum SdlDisconnectedReason {
}
