// Stand-in for the Tiny image compressor's source step (com.zxy.tiny.Tiny.getInstance().source(path)).
package com.zxy.tiny.core;

public class CompressEngine {
    private final String path;

    public CompressEngine(String path) {
        this.path = path;
    }

    public FileCompressEngine asFile() {
        return new FileCompressEngine(path);
    }
}
