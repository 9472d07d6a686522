// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): uploads a file to the head unit.
package sdl.smartdevicelink.proxy.rpc;

import sdl.smartdevicelink.proxy.rpc.enums.FileType;
import sdl.smartdevicelink.proxy.RPCRequest;

/**
 * Setters only fill public fields; the library's PutFile keeps most values in a parameter store.
 */
public class PutFile extends RPCRequest {
    public String sdlFileName;
    public FileType fileType;
    public boolean persistentFile;
    public boolean systemFile;
    public byte[] bulkData;

    public String getSdlFileName() {
        return sdlFileName;
    }

    public void setSdlFileName(String sdlFileName) {
        this.sdlFileName = sdlFileName;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public void setPersistentFile(boolean persistentFile) {
        this.persistentFile = persistentFile;
    }

    public void setSystemFile(boolean systemFile) {
        this.systemFile = systemFile;
    }

    public void setBulkData(byte[] bulkData) {
        this.bulkData = bulkData;
    }
}
