/*
 * Mutable holder for one download choice: a title, the link to fetch, and a style string. It has
 * only a constructor, getters and setters, and does no checking, so any field may hold null or an
 * empty string.
 */
package com.lanletix.tubevideodownloader.object;

public class ObjectLinkDownload {

    private String title;
    private String linkDonwload;
    private String styleVideo;

    public ObjectLinkDownload(String title, String linkDonwload, String styleVideo) {
        this.title = title;
        this.linkDonwload = linkDonwload;
        this.styleVideo = styleVideo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkDonwload() {
        return linkDonwload;
    }

    public void setLinkDonwload(String linkDonwload) {
        this.linkDonwload = linkDonwload;
    }

    public String getStyleVideo() {
        return styleVideo;
    }

    public void setStyleVideo(String styleVideo) {
        this.styleVideo = styleVideo;
    }
}
