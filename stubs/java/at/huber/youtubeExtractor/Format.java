/*
 * Small replacement for the YouTube extractor library: what a stream's itag says about it.
 */
package at.huber.youtubeExtractor;

public class Format {
    private final String ext;
    private final int height;
    private final int audioBitrate;
    private final boolean dashContainer;

    Format(String ext, int height, int audioBitrate, boolean dashContainer) {
        this.ext = ext;
        this.height = height;
        this.audioBitrate = audioBitrate;
        this.dashContainer = dashContainer;
    }

    public String getExt() {
        return ext;
    }

    /**
     * -1 for a stream with no picture.
     */
    public int getHeight() {
        return height;
    }

    /**
     * In kbit/s, -1 for a stream with no sound.
     */
    public int getAudioBitrate() {
        return audioBitrate;
    }

    public boolean isDashContainer() {
        return dashContainer;
    }
}
