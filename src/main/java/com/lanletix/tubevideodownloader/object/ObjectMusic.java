package com.lanletix.tubevideodownloader.object;

/**
 * One saved file: its name without extension, its path, and its kind ("mp3" or "mp4").
 */
public class ObjectMusic {

    private String name;
    private String path;
    private String emdName;

    public ObjectMusic(String name, String path, String emdName) {
        this.name = name;
        this.path = path;
        this.emdName = emdName;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getEmdName() {
        return emdName;
    }
}
