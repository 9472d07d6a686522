// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): a request sent to the head unit.
package sdl.smartdevicelink.proxy;

public abstract class RPCRequest {
    private int correlationID;

    public int getCorrelationID() {
        return correlationID;
    }

    public void setCorrelationID(int correlationID) {
        this.correlationID = correlationID;
    }
}
