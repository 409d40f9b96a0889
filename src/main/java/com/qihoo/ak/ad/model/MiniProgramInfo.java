package com.qihoo.ak.ad.model;

/**
 * "wxminiprog_info": the WeChat mini program an ad opens, by its original id and page path.
 */
public class MiniProgramInfo {
    private final String progId;
    private final String path;

    public MiniProgramInfo(String progId, String path) {
        this.progId = progId;
        this.path = path;
    }

    public String getProgId() {
        return progId;
    }

    public String getPath() {
        return path;
    }
}
