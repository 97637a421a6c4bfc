/*
 * Immutable record of one search result whose fields mirror the parsejson models; every field is
 * set once in the constructor and only read afterwards. Passing it as a Serializable extra needs
 * every field type to be serializable, which holds while all of them are Strings.
 */
package com.lanletix.tubevideodownloader.object;

import java.io.Serializable;

/**
 * One search result; Serializable because it is passed to ActivityVideo as "OBJECT_VIDEO".
 */
public class ObjectYoutube implements Serializable {

    /**
     * May be null; the tests pass null here when opening ActivityVideo.
     */
    private String nextPageToken;
    private String videoId;
    private String title;
    private String description;
    /**
     * Also null in those tests, which the video screen accepts.
     */
    private String url;
    private String channelTitle;

    public ObjectYoutube(String nextPageToken, String videoId, String title, String description, String url, String channelTitle) {
        this.nextPageToken = nextPageToken;
        this.videoId = videoId;
        this.title = title;
        this.description = description;
        this.url = url;
        this.channelTitle = channelTitle;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getChannelTitle() {
        return channelTitle;
    }
}
