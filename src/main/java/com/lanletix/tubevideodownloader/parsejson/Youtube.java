/*
 * Gson fills this from a response body; a missing key, such as nextPageToken on a page that has
 * none, leaves its field null.
 */
package com.lanletix.tubevideodownloader.parsejson;

import java.util.List;

/**
 * Gson model of one page of a YouTube Data API v3 search response.
 */
public class Youtube {
    private String nextPageToken;
    private List<Itemitems> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<Itemitems> getItems() {
        return items;
    }
}
