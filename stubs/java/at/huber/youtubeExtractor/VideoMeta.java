/*
 * Small replacement for the YouTube extractor library: the video the streams belong to.
 */
package at.huber.youtubeExtractor;

public class VideoMeta {
    private final String videoId;

    VideoMeta(String videoId) {
        this.videoId = videoId;
    }
}
