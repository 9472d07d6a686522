// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): sends a destination to the head unit's navigation.
package sdl.smartdevicelink.proxy.rpc;

import sdl.smartdevicelink.proxy.RPCRequest;

public class SendLocation extends RPCRequest {
    public double latitudeDegrees;
    public double longitudeDegrees;
    public String locationName;
    public String phoneNumber;

    public void setLatitudeDegrees(double latitudeDegrees) {
        this.latitudeDegrees = latitudeDegrees;
    }

    public void setLongitudeDegrees(double longitudeDegrees) {
        this.longitudeDegrees = longitudeDegrees;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
