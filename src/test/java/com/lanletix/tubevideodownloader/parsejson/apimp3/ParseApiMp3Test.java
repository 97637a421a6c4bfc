/*
 * Runs ParseApiMp3 inside a resumed ActivityBGR against the local YouTube server's MP3 endpoint
 * and checks what the user sees: a download dialog and then a toast with the saved file's path, or
 * an error toast. The server answers /mp3 with JSON holding the video's title and a link to its
 * itag 140 stream, or with a plain-text 404 for an id it does not know.
 */
package com.lanletix.tubevideodownloader.parsejson.apimp3;

import android.app.Activity;

import com.lanletix.tubevideodownloader.R;
import com.lanletix.tubevideodownloader.StandIns;
import com.lanletix.tubevideodownloader.activity.ActivityBGR;
import com.lanletix.tubevideodownloader.dialog.DialogDownload;
import com.lanletix.tubevideodownloader.methor.CommonVL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.youtube.YouTubeStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ParseApiMp3Test {
    private Activity activity;
    private String youtube;

    @Before
    public void setUp() throws Exception {
        // The returned string is the server's base URL, and every request below starts with it.
        youtube = StandIns.youtube();
        // On a device the video screen makes this folder before any download.
        new File(CommonVL.LOAD_FILE).mkdirs();
        activity = Robolectric.setupActivity(ActivityBGR.class);
    }

    @Test
    public void downloadsTheLinkedFileUnderTheEncodedTitle() throws Exception {
        new ParseApiMp3(activity).execute(youtube + "/mp3?video_id=pTyGJMuHbEL");
        StandIns.pump(() -> ShadowDialog.getLatestDialog() instanceof DialogDownload);
        DialogDownload dialog = (DialogDownload) ShadowDialog.getLatestDialog();
        StandIns.pump(() -> ShadowToast.getLatestToast() != null);
        // The toast text is read as the saved file's path.
        File saved = new File(ShadowToast.getTextOfLatestToast());
        assertEquals(new File(CommonVL.LOAD_FILE), saved.getParentFile());
        // The title appears with each space turned into +, followed by digits and then .mp3.
        assertTrue(saved.getName(), saved.getName().matches("Funny\\+cat\\+compilation\\d+\\.mp3"));
        // The file must hold exactly the STREAM_SIZE bytes the server sends for itag 140.
        assertArrayEquals(YouTubeStandIn.streamBytes("pTyGJMuHbEL", "140"), Files.readAllBytes(saved.toPath()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aUrlWithoutJsonShowsTheFileError() throws Exception {
        // This id is not in the catalogue, so the server answers with a plain-text 404 instead of
        // JSON.
        new ParseApiMp3(activity).execute(youtube + "/mp3?video_id=unknownVide");
        StandIns.pump(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_file), ShadowToast.getTextOfLatestToast());
        // Robolectric clears the latest dialog between tests, so null shows that the error came
        // before any download dialog opened.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
