// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): a service callback that SdlService ignores.
package sdl.smartdevicelink.proxy.callbacks;

public class OnServiceNACKed {
}
