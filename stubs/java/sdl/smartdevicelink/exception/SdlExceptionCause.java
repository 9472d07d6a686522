// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): why the proxy failed.
package sdl.smartdevicelink.exception;

public enum SdlExceptionCause {
    SDL_PROXY_CYCLED, BLUETOOTH_DISABLED
}
