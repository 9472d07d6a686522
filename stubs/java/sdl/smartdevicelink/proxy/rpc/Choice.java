// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): one entry of a choice set.
package sdl.smartdevicelink.proxy.rpc;

import java.util.Vector;

public class Choice {
    public int choiceID;
    public String menuName;
    public Vector<String> vrCommands;
    public Image image;

    public void setChoiceID(int choiceID) {
        this.choiceID = choiceID;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setVrCommands(Vector<String> vrCommands) {
        this.vrCommands = vrCommands;
    }

    public void setImage(Image image) {
        this.image = image;
    }
}
