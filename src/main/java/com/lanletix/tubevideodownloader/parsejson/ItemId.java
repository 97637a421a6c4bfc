/*
 * Gson sets videoId by reflection, so the field name must match the JSON key.
 */
package com.lanletix.tubevideodownloader.parsejson;

/**
 * Gson model for a search result's id.
 */
public class ItemId {
    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
