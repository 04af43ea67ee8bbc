package com.dalvevel.ghzt.event;

/**
 * The update has been downloaded to path and can be installed.
 */
public class InstalEvent {

    private String path;

    public InstalEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
