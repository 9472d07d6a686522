// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): the head unit's answer to a request; the stand-in always succeeds.
package sdl.smartdevicelink.proxy;

import sdl.smartdevicelink.proxy.rpc.enums.Result;

public abstract class RPCResponse {
    int correlationID;

    public int getCorrelationID() {
        return correlationID;
    }

    public boolean getSuccess() {
        return true;
    }

    public Result getResultCode() {
        return Result.SUCCESS;
    }

    public String getInfo() {
        return "";
    }
}
