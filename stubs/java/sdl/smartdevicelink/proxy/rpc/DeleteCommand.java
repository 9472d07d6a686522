// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): removes a menu command.
package sdl.smartdevicelink.proxy.rpc;

import sdl.smartdevicelink.proxy.RPCRequest;

public class DeleteCommand extends RPCRequest {
    public int cmdID;
}
