// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): the result code of an answer.
package sdl.smartdevicelink.proxy.rpc.enums;

public enum Result {
    SUCCESS
}
