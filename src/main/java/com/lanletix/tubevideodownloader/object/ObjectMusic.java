package com.lanletix.tubevideodownloader.object;

/**
 * One saved file: its name without extension, its path, and its kind ("mp3" or "mp4").
 */
public class ObjectMusic {

    private String name;
    private String path;
    private String kind;

    public ObjectMusic(String name, String path, String kind) {
        this.name = name;
        this.path = path;
        this.kind = kind;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getKind() {
        return kind;
    }
}
