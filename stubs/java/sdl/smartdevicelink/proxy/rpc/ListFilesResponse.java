// Stand-in for the SmartDeviceLink proxy (a car head unit, not here): the head unit's answer to ListFiles: the files uploaded so far.
package sdl.smartdevicelink.proxy.rpc;

import java.util.List;

import sdl.smartdevicelink.proxy.RPCResponse;

public class ListFilesResponse extends RPCResponse {
    private final List<String> filenames;

    public ListFilesResponse(List<String> filenames) {
        this.filenames = filenames;
    }

    public List<String> getFilenames() {
        return filenames;
    }
}
