/*
 * Gson fills each field from the JSON key of the same name, so a renamed field stays null;
 * thumbnails goes one level deeper through ItemThumbnails.
 */
package com.lanletix.tubevideodownloader.parsejson;

/**
 * Gson model for a search result's snippet.
 */
public class ItemSnippet {
    private String title;
    private String description;
    private String channelTitle;
    private ItemThumbnails thumbnails;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public ItemThumbnails getThumbnails() {
        return thumbnails;
    }
}
