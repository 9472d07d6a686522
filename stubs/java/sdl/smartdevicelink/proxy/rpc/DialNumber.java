// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): asks the head unit to call a number.
package sdl.smartdevicelink.proxy.rpc;

import sdl.smartdevicelink.proxy.RPCRequest;

public class DialNumber extends RPCRequest {
    public String number;

    public void setNumber(String number) {
        this.number = number;
    }
}
