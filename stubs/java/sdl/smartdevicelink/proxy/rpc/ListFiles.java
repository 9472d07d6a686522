// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): asks which files were uploaded.
package sdl.smartdevicelink.proxy.rpc;

import sdl.smartdevicelink.proxy.RPCRequest;

public class ListFiles extends RPCRequest {
}
