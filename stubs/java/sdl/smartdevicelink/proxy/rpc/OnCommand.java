// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): the driver picked a menu command.
package sdl.smartdevicelink.proxy.rpc;

public class OnCommand {
    private final int cmdID;

    public OnCommand(int cmdID) {
        this.cmdID = cmdID;
    }

    public Integer getCmdID() {
        return cmdID;
    }
}
