/*
 * Gson sets url from the thumbnail object's key of the same name.
 */
package com.lanletix.tubevideodownloader.parsejson;

/**
 * Gson model for one thumbnail.
 */
public class ItemUrl {
    private String url;

    public String getUrl() {
        return url;
    }
}
