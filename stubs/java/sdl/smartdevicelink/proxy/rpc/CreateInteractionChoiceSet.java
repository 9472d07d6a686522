// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): registers a choice set on the head unit.
package sdl.smartdevicelink.proxy.rpc;

import java.util.List;

import sdl.smartdevicelink.proxy.RPCRequest;

public class CreateInteractionChoiceSet extends RPCRequest {
    public int interactionChoiceSetID;
    public List<Choice> choiceSet;

    public void setInteractionChoiceSetID(int interactionChoiceSetID) {
        this.interactionChoiceSetID = interactionChoiceSetID;
    }

    public void setChoiceSet(List<Choice> choiceSet) {
        this.choiceSet = choiceSet;
    }
}
