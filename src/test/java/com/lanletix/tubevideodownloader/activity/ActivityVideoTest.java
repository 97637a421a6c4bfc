/*
 * Runs the video screen against the local server and plays the player page's part itself: the
 * tests call PlayerBridge.sendReady and sendState and read back the javascript: URLs the screen
 * loads into the WebView. The download tests follow the path end to end. The download button
 * extracts streams into DialogDownloadVideo, a chosen audio row starts ServiceDownload, and the
 * service writes the file into its folder, shows a notification while it runs and reports the
 * saved path in a toast. Each failure is checked by the toast it shows.
 */
package com.lanletix.tubevideodownloader.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lanletix.tubevideodownloader.R;
import com.lanletix.tubevideodownloader.StandIns;
import com.lanletix.tubevideodownloader.dialog.DialogDownloadVideo;
import com.lanletix.tubevideodownloader.object.ObjectYoutube;
import com.lanletix.tubevideodownloader.service.ServiceDownload;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.youtube.YouTubeStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityVideoTest {
    private ActivityController<ActivityVideo> screen;
    private ActivityVideo activity;

    @Before
    public void standIn() throws Exception {
        // This makes every request these screens send to YouTube's hosts reach the local server.
        StandIns.youtube();
        // Run before every test, since thumbnails of the same videos load again in each.
        StandIns.freshGlide();
    }

    private void open(String id, String title) throws Exception {
        // The description is "About " plus the title and the channel is fixed, so the content text
        // is predictable as description, newline, channel.
        ObjectYoutube video = new ObjectYoutube(null, id, title, "About " + title, null, "Feline Films");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVideo.class)
                .putExtra("OBJECT_VIDEO", video);
        // setup takes the screen through resume, so the player page is loaded but has not reported
        // ready yet.
        screen = Robolectric.buildActivity(ActivityVideo.class, intent).setup();
        activity = screen.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private WebView player() {
        return (WebView) ((YouTubePlayerView) activity.findViewById(R.id.youtube)).getChildAt(0);
    }

    private YouTubePlayerView.PlayerBridge bridge() {
        // Robolectric's WebView shadow keeps each object given to addJavascriptInterface under its
        // name, so the test can call the bridge as the page script would.
        return (YouTubePlayerView.PlayerBridge) shadowOf(player()).getJavascriptInterface("YouTubePlayerBridge");
    }

    /** The player page says it is ready; the screen answers by loading a video. */
    private String pageReady() throws Exception {
        String before = String.valueOf(shadowOf(player()).getLastLoadedUrl());
        bridge().sendReady();
        // sendReady only posts onReady, so the looper is turned until a new URL has been loaded;
        // the old one was captured as text so that a null URL still compares.
        StandIns.pump(() -> !before.equals(shadowOf(player()).getLastLoadedUrl()));
        return shadowOf(player()).getLastLoadedUrl();
    }

    /** The player page reports a YouTube player state, 1 playing or 2 paused. */
    private void pageState(int state) {
        bridge().sendState(state);
        // sendState posts its work too; idling runs it, so the activated flag is set before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheVideoPlaysItAndSwitchesToARelatedOne() throws Exception {
        open("Ht61QTC4XAT", "Funny cat");
        assertEquals("Funny cat", text(R.id.txt_title_video));
        assertEquals("About Funny cat\nFeline Films", text(R.id.txt_content_video));
        // The first ready loads the opened video from 0 seconds, printed as 0.0.
        assertEquals("javascript:loadVideo('Ht61QTC4XAT', 0.0)", pageReady());

        ImageButton arrow = activity.findViewById(R.id.ibtm_show_content);
        View content = activity.findViewById(R.id.ll_video_content);
        assertEquals(View.GONE, content.getVisibility());
        arrow.performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(R.drawable.ic_keyboard_arrow_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        arrow.performClick();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(R.drawable.ic_keyboard_arrow_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());

        RecyclerView related = activity.findViewById(R.id.rlv_id_youtube);
        // The related list fills from a network answer, so the test waits for its two items.
        StandIns.pump(() -> related.getAdapter().getItemCount() == 2);
        View first = StandIns.row(related, 0);
        assertEquals("Funny cat compilation", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        // Tapping a related row switches this same screen to that video; the page's next ready
        // then loads the new id.
        first.performClick();
        assertEquals("Funny cat compilation", text(R.id.txt_title_video));
        assertEquals("A short clip: funny cat compilation.\nWhisker TV", text(R.id.txt_content_video));
        assertEquals("javascript:loadVideo('pTyGJMuHbEL', 0.0)", pageReady());

        // While the page reports playing, stopping the screen must pause the player; after it
        // reports paused, restarting must resume it.
        pageState(1);
        screen.stop();
        assertEquals("javascript:pauseVideo()", shadowOf(player()).getLastLoadedUrl());
        pageState(2);
        screen.restart();
        assertEquals("javascript:playVideo()", shadowOf(player()).getLastLoadedUrl());
    }

    private DialogDownloadVideo extract() throws Exception {
        activity.findViewById(R.id.ibtn_download_video).performClick();
        // Extraction ends either in the link dialog or in an error toast, so the wait accepts both
        // and the null return tells the caller which.
        StandIns.pump(() -> ShadowDialog.getLatestDialog() instanceof DialogDownloadVideo
                || ShadowToast.getLatestToast() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof DialogDownloadVideo ? (DialogDownloadVideo) dialog : null;
    }

    private static List<String> labels(ListView links) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < links.getAdapter().getCount(); i++) {
            labels.add(((com.lanletix.tubevideodownloader.object.ObjectLinkDownload) links.getAdapter().getItem(i)).getTitle());
        }
        return labels;
    }

    /** Lists ServiceDownload as running, as Android does once it has been started. */
    private static void running(Context context) {
        // Robolectric lists no running services by itself, so the running state that the busy
        // check reads is set by hand.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context, ServiceDownload.class);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(Collections.singletonList(running));
    }

    @Test
    public void savesTheChosenAudioStreamThroughTheService() throws Exception {
        open("pTyGJMuHbEL", "Funny cat compilation");
        DialogDownloadVideo links = extract();
        ListView list = links.findViewById(R.id.lv_download);
        // Of 360p and 720p mp4 (with sound), m4a and webm audio, only the audio streams are offered.
        assertEquals(java.util.Arrays.asList("Audio 128 kbit/s dash", "Audio 160 kbit/s dash"), labels(list));
        assertEquals("Funny cat compilation", ((TextView) links.findViewById(R.id.txt_name_music)).getText().toString());

        // Choosing the first audio row starts the service with its title, file extension and
        // stream link as extras.
        shadowOf(list).performItemClick(0);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ServiceDownload.class.getName(), start.getComponent().getClassName());
        assertEquals("Audio 128 kbit/s dash", start.getStringExtra("INTENT_TITLE"));
        assertEquals("m4a", start.getStringExtra("INTENT_STYLE"));
        // The link ends in the server's stream path for this video; the same id and "140" are
        // given to streamBytes below to get the expected content.
        assertTrue(start.getStringExtra("INTENT_LINK_AUDIO").endsWith("/stream/pTyGJMuHbEL/140"));

        NotificationManager notifications = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Built and created but started by hand, so the running state can be set in between.
        ServiceDownload service = Robolectric.buildService(ServiceDownload.class, start).create().get();
        running(service);
        service.onStartCommand(start, 0, 1);
        boolean[] notified = {false};
        StandIns.pump(() -> {
            // The notification may be gone by the time the toast appears, so its presence is
            // recorded on every turn of the pump.
            notified[0] |= shadowOf(notifications).size() > 0;
            return ShadowToast.getLatestToast() != null;
        });
        File saved = new File(ShadowToast.getTextOfLatestToast());
        File folder = new File(Environment.getExternalStorageDirectory(), "TUBEVIDEODOWNLOADMP3");
        // Canonical forms keep symlinks and relative parts from affecting the comparison.
        assertEquals(folder.getCanonicalFile(), saved.getParentFile().getCanonicalFile());
        assertTrue(saved.getName().endsWith(".m4a"));
        assertArrayEquals(YouTubeStandIn.streamBytes("pTyGJMuHbEL", "140"), Files.readAllBytes(saved.toPath()));
        assertTrue(notified[0]);
        // The notification must be cancelled once the file is written.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void extractionErrorsAndABusyServiceShowTheirToasts() throws Exception {
        // Each open builds a new screen; this id makes extraction end in video_error, while the
        // next one, unknown to the server, ends in error_file.
        open("YvMIHa-2o76", "Cat playing piano");
        assertNull(extract());
        assertEquals(activity.getString(R.string.video_error), ShadowToast.getTextOfLatestToast());

        open("unknownVide", "Not in the catalogue");
        ShadowToast.reset();
        assertNull(extract());
        assertEquals(activity.getString(R.string.error_file), ShadowToast.getTextOfLatestToast());

        open("pTyGJMuHbEL", "Funny cat compilation");
        // The service is listed as running before the row is tapped, so the screen must start no
        // second download and say so in a toast.
        running(activity);
        ShadowToast.reset();
        shadowOf((ListView) extract().findViewById(R.id.lv_download)).performItemClick(0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(activity.getString(R.string.notifi_is_download), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceRefusesAFileOutsideItsFolderAndReportsProgressInPercent() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ServiceDownload.class)
                .putExtra("INTENT_TITLE", "song")
                .putExtra("INTENT_STYLE", "mp3/../../escaped")
                .putExtra("INTENT_LINK_AUDIO", StandIns.youtube() + "/stream/pTyGJMuHbEL/140");
        ServiceDownload service = Robolectric.buildService(ServiceDownload.class, start).create().get();
        running(service);
        service.onStartCommand(start, 0, 1);
        assertEquals("Error downloading file", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        File root = Environment.getExternalStorageDirectory();
        // Two ".." steps from a name inside the save folder reach the external storage root, so an
        // escaped file would show up here.
        assertFalse(new File(root, "escaped").exists());

        // Example: 2,500,000 against 10,000,000 is a quarter, so 25.
        assertEquals(25, ServiceDownload.getProgressPercentage(2_500_000, 10_000_000));
    }
}
