package com.valvatix.outerspatial.models.base_classes;

import java.io.Serializable;

/**
 * A named link and the platform it belongs to (e.g. "phone", "email", a social network).
 */
public class OSWeblink implements Serializable {

    private final String name;

    private final String url;

    private final String platform;

    public OSWeblink(String name, String url, String platform) {
        this.name = name;
        this.url = url;
        this.platform = platform;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getPlatform() {
        return platform;
    }
}
