// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): sets the app's icon from an uploaded file.
package sdl.smartdevicelink.proxy.rpc;

import sdl.smartdevicelink.proxy.RPCRequest;

public class SetAppIcon extends RPCRequest {
    public String sdlFileName;

    public void setSdlFileName(String sdlFileName) {
        this.sdlFileName = sdlFileName;
    }
}
