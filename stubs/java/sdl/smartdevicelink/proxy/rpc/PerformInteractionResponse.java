// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): the driver's pick in a choice set.
package sdl.smartdevicelink.proxy.rpc;

import sdl.smartdevicelink.proxy.RPCResponse;

public class PerformInteractionResponse extends RPCResponse {
    private final int choiceID;

    public PerformInteractionResponse(int choiceID) {
        this.choiceID = choiceID;
    }

    public int getChoiceID() {
        return choiceID;
    }
}
