package com.system.uilibrary.views.attachment.bean;

/**
 * A picked image: the path of its local file.
 */
public class AttachmentEntity {
    private String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
