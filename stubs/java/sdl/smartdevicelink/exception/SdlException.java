// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): a proxy failure (the stand-in never fails).
package sdl.smartdevicelink.exception;

public class SdlException extends Exception {
    private final SdlExceptionCause sdlCause;

    public SdlException(String message, SdlExceptionCause sdlCause) {
        super(message);
        this.sdlCause = sdlCause;
    }

    public SdlExceptionCause getSdlExceptionCause() {
        return sdlCause;
    }
}
