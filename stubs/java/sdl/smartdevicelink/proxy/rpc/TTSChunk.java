// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): a piece of text the head unit speaks.
package sdl.smartdevicelink.proxy.rpc;

import sdl.smartdevicelink.proxy.rpc.enums.SpeechCapabilities;

public class TTSChunk {
    public String text;
    public SpeechCapabilities type;

    public void setText(String text) {
        this.text = text;
    }

    public void setType(SpeechCapabilities type) {
        this.type = type;
    }
}
