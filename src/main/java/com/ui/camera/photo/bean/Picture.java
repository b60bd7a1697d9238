package com.ui.camera.photo.bean;

import java.io.Serializable;

/**
 * One album entry: the file path and an optional name shown in the viewer's title.
 */
public class Picture implements Serializable {

    private String originalUrl;
    /**
     * This class has no setter for it. It is null when the entry has no name.
     */
    private String photoName;

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getPhotoName() {
        return photoName;
    }
}
