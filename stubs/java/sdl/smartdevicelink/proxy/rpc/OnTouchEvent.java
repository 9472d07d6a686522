// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): a notification from the head unit that SdlService ignores.
package sdl.smartdevicelink.proxy.rpc;

public class OnTouchEvent {
}
