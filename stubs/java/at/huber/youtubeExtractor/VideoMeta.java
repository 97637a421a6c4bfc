/*
 * Small replacement for the YouTube extractor library: what it knows of the video beside its
 * streams, which the app does not read.
 */
package at.huber.youtubeExtractor;

/**
 * Empty in this stub, whereas the library's class holds the video's title, author and length.
 */
public class VideoMeta {
}
