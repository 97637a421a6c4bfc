/*
 * Gson sets both fields by name from the response; a key the JSON lacks leaves its field null.
 */
package com.lanletix.tubevideodownloader.parsejson.apimp3;

/**
 * Gson model of the MP3 API's answer: the title to save under and the file's link.
 */
public class JsonApiMp3 {
    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
