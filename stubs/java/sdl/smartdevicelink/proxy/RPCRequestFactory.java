// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): builds delete requests.
package sdl.smartdevicelink.proxy;

import sdl.smartdevicelink.proxy.rpc.DeleteCommand;
import sdl.smartdevicelink.proxy.rpc.DeleteInteractionChoiceSet;

public class RPCRequestFactory {
    public static DeleteCommand buildDeleteCommand(int cmdID, int correlationID) {
        DeleteCommand request = new DeleteCommand();
        request.cmdID = cmdID;
        request.setCorrelationID(correlationID);
        return request;
    }

    public static DeleteInteractionChoiceSet buildDeleteInteractionChoiceSet(int interactionChoiceSetID, int correlationID) {
        DeleteInteractionChoiceSet request = new DeleteInteractionChoiceSet();
        request.interactionChoiceSetID = interactionChoiceSetID;
        request.setCorrelationID(correlationID);
        return request;
    }
}
