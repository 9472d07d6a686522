// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): the head unit's answer to GetDTCs.
package sdl.smartdevicelink.proxy.rpc;

import sdl.smartdevicelink.proxy.RPCResponse;

public class GetDTCsResponse extends RPCResponse {
}
