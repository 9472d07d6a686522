// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): the head unit changed its language (never sent here).
package sdl.smartdevicelink.proxy.rpc;

import sdl.smartdevicelink.proxy.rpc.enums.Language;

public class OnLanguageChange {
    private Language language;
    private Language hmiDisplayLanguage;

    public Language getLanguage() {
        return language;
    }

    public Language getHmiDisplayLanguage() {
        return hmiDisplayLanguage;
    }
}
