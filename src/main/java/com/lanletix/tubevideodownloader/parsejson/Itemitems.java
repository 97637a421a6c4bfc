/*
 * Gson sets both fields from the keys id and snippet; either stays null when its key is absent.
 */
package com.lanletix.tubevideodownloader.parsejson;

/**
 * Gson model for one search result: its id and its snippet.
 */
public class Itemitems {
    private ItemId id;
    private ItemSnippet snippet;

    public ItemId getId() {
        return id;
    }

    public ItemSnippet getSnippet() {
        return snippet;
    }
}
