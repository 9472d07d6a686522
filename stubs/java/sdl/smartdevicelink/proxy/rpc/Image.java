// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): an image shown on the head unit.
package sdl.smartdevicelink.proxy.rpc;

import sdl.smartdevicelink.proxy.rpc.enums.ImageType;

public class Image {
    public String value;
    public ImageType imageType;

    public void setValue(String value) {
        this.value = value;
    }

    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }
}
