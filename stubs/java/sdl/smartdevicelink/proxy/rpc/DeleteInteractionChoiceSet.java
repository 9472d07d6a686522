// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): removes a choice set.
package sdl.smartdevicelink.proxy.rpc;

import sdl.smartdevicelink.proxy.RPCRequest;

public class DeleteInteractionChoiceSet extends RPCRequest {
    public int interactionChoiceSetID;
}
