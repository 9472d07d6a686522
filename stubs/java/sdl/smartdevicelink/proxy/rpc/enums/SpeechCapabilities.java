// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): the kind of a spoken chunk.
package sdl.smartdevicelink.proxy.rpc.enums;

public enum SpeechCapabilities {
    TEXT
}
