// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): a button on the head unit's screen.
package sdl.smartdevicelink.proxy.rpc;

import sdl.smartdevicelink.proxy.rpc.enums.SoftButtonType;
import sdl.smartdevicelink.proxy.rpc.enums.SystemAction;

public class SoftButton {
    public int softButtonID;
    public String text;
    public SoftButtonType type;
    public boolean isHighlighted;
    public SystemAction systemAction;

    public void setSoftButtonID(int softButtonID) {
        this.softButtonID = softButtonID;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(SoftButtonType type) {
        this.type = type;
    }

    public void setIsHighlighted(boolean isHighlighted) {
        this.isHighlighted = isHighlighted;
    }

    public void setSystemAction(SystemAction systemAction) {
        this.systemAction = systemAction;
    }
}
