// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): how a choice is asked (voice and screen).
package sdl.smartdevicelink.proxy.rpc.enums;

public enum InteractionMode {
    BOTH
}
