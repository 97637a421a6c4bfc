/*
 * Drives the search screen end to end under Robolectric against the local YouTube server: each
 * test opens MainActivity with a query in its intent, lets main-thread work run and then reads the
 * result grid. The helpers share the activity and its RecyclerView through two fields that open
 * sets, so every test must call open first. count runs the main looper's due tasks before reading
 * the adapter, so updates posted from background work are counted, and row hands a position to
 * StandIns to get that row's view. The tests cover searching, paging with the footer, a rejected
 * page token, the no-network dialog and the preview dialog that starts the video screen.
 */
package com.lanletix.tubevideodownloader.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanletix.tubevideodownloader.R;
import com.lanletix.tubevideodownloader.StandIns;
import com.lanletix.tubevideodownloader.dialog.DialogChoose;
import com.lanletix.tubevideodownloader.object.ObjectYoutube;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by open and null until then; the helpers below assume open has run.
     */
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void standIn() throws Exception {
        StandIns.youtube();
        StandIns.freshGlide();
    }

    /**
     * The query travels in the INTENT_PUTDATA extra, and setup takes the activity through create,
     * start and resume before the grid is looked up.
     */
    private void open(String query) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("INTENT_PUTDATA", query);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        activity = controller.setup().get();
        list = activity.findViewById(R.id.rlv_youtube);
    }

    private int count() {
        // Runs every task already due on the main looper, so adapter changes posted from
        // background work are in place before the count is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.getAdapter().getItemCount();
    }

    private View row(int position) {
        return StandIns.row(list, position);
    }

    @Test
    public void searchShowsMatchingVideosInTwoColumnsWithThumbnails() throws Exception {
        open("cat");
        StandIns.pump(() -> count() == 20);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        View first = row(0);
        assertEquals("Funny cat compilation", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("A short clip: funny cat compilation.",
                ((TextView) first.findViewById(R.id.txt_content)).getText().toString());
        ImageView thumbnail = first.findViewById(R.id.img_youtube);
        // The drawable appears only after the image request completes, so it is handed to pump as
        // a condition instead of being asserted at once.
        StandIns.pump(() -> thumbnail.getDrawable() != null);
    }

    @Test
    public void typedQueryReplacesTheResultsFromButtonAndEnter() throws Exception {
        open("cat");
        StandIns.pump(() -> count() == 20);
        EditText search = activity.findViewById(R.id.edt_search);
        search.setText("relaxing piano");
        activity.findViewById(R.id.ibtn_search).performClick();
        // Only one catalogue video has both words, because the server keeps a video only if every
        // word of the query appears in its title or description.
        StandIns.pump(() -> count() == 1);
        assertEquals("Relaxing piano music", ((TextView) row(0).findViewById(R.id.txt_title)).getText().toString());

        search.setText("dog");
        // Only a key-down event is sent, so this passes only if the Enter handling reacts to it.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StandIns.pump(() -> count() == 2);
        // The server returns matches in catalogue order, so row 0 is the earlier of the two dog
        // matches.
        assertEquals("Cat and dog best friends", ((TextView) row(0).findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void lastRowLoadsTheNextPageWithTheFooterUntilTheLastPage() throws Exception {
        open("cat");
        StandIns.pump(() -> count() == 20);
        View footer = activity.findViewById(R.id.ll_load_mode);
        assertEquals(View.GONE, footer.getVisibility());
        // Binding row 19, the last row of the first page, starts the next-page request, which is
        // why the footer turns visible here.
        row(19);
        assertEquals(View.VISIBLE, footer.getVisibility());
        StandIns.pump(() -> count() == 22);
        assertEquals(View.GONE, footer.getVisibility());

        // The second page is the last: binding its last row asks for nothing more.
        row(21);
        assertEquals(View.GONE, footer.getVisibility());
        // The fixed wait gives any stray request time to finish, so an unchanged count and no
        // toast show that no third page was asked for.
        Thread.sleep(200);
        assertEquals(22, count());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void badPageTokenShowsTheLoadError() throws Exception {
        open("cat");
        StandIns.pump(() -> count() == 20);
        // The page token is held in the private field pagenext and reached by reflection; if that
        // field is renamed, this test fails with NoSuchFieldException.
        java.lang.reflect.Field token = MainActivity.class.getDeclaredField("pagenext");
        token.setAccessible(true);
        // The server accepts only P followed by one to six digits, so this token yields offset -1
        // and a 400 answer.
        token.set(activity, "not-a-token");
        row(19);
        StandIns.pump(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_load), ShadowToast.getTextOfLatestToast());
        // The failed page leaves the first 20 rows in place.
        assertEquals(20, count());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_load_mode).getVisibility());
    }

    @Test
    public void withoutNetworkTheDialogShowsAndOkTriesAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved before it is set to null, so it can be restored before the
        // retry.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open("cat");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.title_dialog_internet), shadowOf(dialog).getTitle().toString());
        // No rows after the looper has idled means no search ran while offline.
        assertEquals(0, count());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network restored, OK retries and the same first page of 20 arrives.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIns.pump(() -> count() == 20);
    }

    @Test
    public void tappingAResultPreviewsItAndPlayOpensTheVideo() throws Exception {
        open("cat");
        StandIns.pump(() -> count() == 20);
        // Row 1 is the second cat match, and its click opens a DialogChoose preview showing that
        // title and its thumbnail.
        row(1).performClick();
        DialogChoose preview = (DialogChoose) ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertEquals("Cat meets cucumber",
                ((TextView) preview.findViewById(R.id.txt_name_music)).getText().toString());
        ImageView thumbnail = preview.findViewById(R.id.imv_youtube);
        StandIns.pump(() -> thumbnail.getDrawable() != null);

        preview.findViewById(R.id.btn_play).performClick();
        // This returns the intent the activity asked to start, or null if there was none, in which
        // case the next line fails.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityVideo.class.getName(), started.getComponent().getClassName());
        // The video is passed as a Serializable extra under OBJECT_VIDEO, so the cast holds only
        // while ObjectYoutube is Serializable.
        ObjectYoutube video = (ObjectYoutube) started.getSerializableExtra("OBJECT_VIDEO");
        assertNotNull(video);
        assertEquals("Cat meets cucumber", video.getTitle());
        assertTrue(!preview.isShowing());
    }
}
