// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): a pop-up message (with speech) on the head unit.
package sdl.smartdevicelink.proxy.rpc;

import java.util.List;
import java.util.Vector;

import sdl.smartdevicelink.proxy.RPCRequest;

/**
 * Setters only fill public fields; the library's Alert keeps them in an internal parameter store
 * instead.
 */
public class Alert extends RPCRequest {
    public String alertText1;
    public String alertText2;
    public Vector<TTSChunk> ttsChunks;
    public int duration;
    public boolean progressIndicator;
    public List<SoftButton> softButtons;

    public void setAlertText1(String alertText1) {
        this.alertText1 = alertText1;
    }

    public void setAlertText2(String alertText2) {
        this.alertText2 = alertText2;
    }

    public void setTtsChunks(Vector<TTSChunk> ttsChunks) {
        this.ttsChunks = ttsChunks;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProgressIndicator(boolean progressIndicator) {
        this.progressIndicator = progressIndicator;
    }

    public void setSoftButtons(List<SoftButton> softButtons) {
        this.softButtons = softButtons;
    }
}
