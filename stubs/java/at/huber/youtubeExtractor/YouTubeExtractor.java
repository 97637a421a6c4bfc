/*
 * Small replacement for the YouTube extractor library. Off the main thread it asks YouTube's
 * video-info path for the video's streams, one "itag url" line each, maps each itag to its format
 * and hands them, keyed by itag, to onExtractionComplete on the main thread: null when the video
 * is unknown or the request fails.
 */
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public abstract class YouTubeExtractor extends AsyncTask<String, Void, SparseArray<YtFile>> {
    static final String INFO_URL = "https://www.youtube.com/get_video_info?video_id=";
    private static final SparseArray<Format> FORMATS = new SparseArray<>();

    static {
        // Only six itags are known here, so any other itag in the info lines is dropped; the
        // library's own table covers many more.
        FORMATS.put(18, new Format("mp4", 360, 96, false));
        FORMATS.put(22, new Format("mp4", 720, 192, false));
        FORMATS.put(137, new Format("mp4", 1080, -1, true));
        FORMATS.put(160, new Format("mp4", 144, -1, true));
        FORMATS.put(140, new Format("m4a", -1, 128, true));
        FORMATS.put(251, new Format("webm", -1, 160, true));
    }

    private boolean parseDashManifest;
    private boolean includeWebM;

    public YouTubeExtractor(Context context) {
    }

    /**
     * parseDashManifest false leaves out DASH streams, includeWebM false leaves out WebM ones.
     */
    public void extract(String videoId, boolean parseDashManifest, boolean includeWebM) {
        this.parseDashManifest = parseDashManifest;
        this.includeWebM = includeWebM;
        execute(videoId);
    }

    @Override
    protected SparseArray<YtFile> doInBackground(String... ids) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                new URL(INFO_URL + ids[0]).openStream(), "UTF-8"))) {
            SparseArray<YtFile> files = new SparseArray<>();
            for (String line; (line = in.readLine()) != null; ) {
                String[] parts = line.trim().split(" ", 2);
                if (parts.length < 2) {
                    continue;
                }
                int itag = Integer.parseInt(parts[0]);
                Format format = FORMATS.get(itag);
                if (format != null && (parseDashManifest || !format.isDashContainer())
                        && (includeWebM || !format.getExt().equals("webm"))) {
                    files.put(itag, new YtFile(format, parts[1]));
                }
            }
            return files;
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(SparseArray<YtFile> ytFiles) {
        // Always passes a new, empty VideoMeta, whereas the library fills in the title, author and
        // length.
        onExtractionComplete(ytFiles, new VideoMeta());
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);
}
