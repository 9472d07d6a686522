// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): the driver pressed a soft button.
package sdl.smartdevicelink.proxy.rpc;

import sdl.smartdevicelink.proxy.rpc.enums.ButtonName;

public class OnButtonPress {
    private final int customButtonName;

    public OnButtonPress(int customButtonName) {
        this.customButtonName = customButtonName;
    }

    public ButtonName getButtonName() {
        return ButtonName.CUSTOM_BUTTON;
    }

    public int getCustomButtonName() {
        return customButtonName;
    }
}
