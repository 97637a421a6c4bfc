/*
 * Shared constants: intent extra keys, the download folder name and its full path on external
 * storage, audio file extensions, and query-string pieces for a YouTube Data API search request.
 */
package com.lanletix.tubevideodownloader.methor;

import android.os.Environment;

import java.io.File;

public class CommonVL {

    public class IntentKey {
        public static final String INTENT_STYLE = "INTENT_STYLE";
        public static final String INTENT_LINK_AUDIO = "INTENT_LINK_AUDIO";
        public static final String INTENT_TITLE = "INTENT_TITLE";
        public static final String OBJECT_VIDEO = "OBJECT_VIDEO";
    }

    /**
     * This full path must name the same folder as NAME_FOLDER, because createfolder takes the name
     * while downloads and the file scan use the path.
     */
    public static final String LOAD_FILE = Environment.getExternalStorageDirectory() + File.separator + "TUBEVIDEODOWNLOADMP3";
    public static final String NAME_FOLDER = "TUBEVIDEODOWNLOADMP3";
    /**
     * Used as the file name when the title cannot be URL-encoded.
     */
    public static final String FILE_DOWNLOAD_ERROR = "mp3_audio";

    public static final String MP3 = "mp3";
    public static final String M4A = "m4a";
    public static final String WEBM = "webm";

    public static final String TITLE_VIDEO = "TITLE_VIDEO";

    /**
     * The base part ends with "?" and the other parts start with "&", so they can be appended
     * after it in any order.
     */
    public static final String JSONYOUTUBEA = "https://www.googleapis.com/youtube/v3/search?";
    /**
     * Requests video results only, up to 20 per page, and the key is appended after "key=".
     */
    public static final String  JSONYOUTUBEB = "&type=video&maxResults=20&key=";
    public static final String JSONYOUTUBELOOK = "&part=snippet&q=";
    public static final String ID_YOUTUBE = "ID_YOUTUBE";
    public static final String KEY_YOUTUBE = "YOUR_YOUTUBE_API_KEY";

    public static final String INTENT_PUTDATA= "INTENT_PUTDATA";

    public static final String audio = "Audio";
}
