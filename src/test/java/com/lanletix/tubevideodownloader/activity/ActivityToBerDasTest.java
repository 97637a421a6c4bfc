/*
 * Exercises the start screen's search bar, voice input and back-key dialog through real clicks and
 * key events. open() first waits until the search button is wired, and started activities are read
 * back from the shadow instead of being launched.
 */
package com.lanletix.tubevideodownloader.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.lanletix.tubevideodownloader.R;
import com.lanletix.tubevideodownloader.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityToBerDasTest {

    private ActivityToBerDas open() throws Exception {
        ActivityToBerDas activity = Robolectric.setupActivity(ActivityToBerDas.class);
        StandIns.pump(() -> activity.findViewById(R.id.ibtn_showsearch).hasOnClickListeners());
        return activity;
    }

    @Test
    public void searchOpensTheResultsWithTheEncodedQueryAndCollapsesTheBar() throws Exception {
        ActivityToBerDas activity = open();
        View bar = activity.findViewById(R.id.ll_actionbar);
        View searchBar = activity.findViewById(R.id.ll_search);
        EditText search = activity.findViewById(R.id.edt_search);
        // Opening the search swaps the action bar for the search bar; the back button must swap
        // them back and clear the typed text.
        activity.findViewById(R.id.ibtn_showsearch).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, searchBar.getVisibility());
        search.setText("typed");
        activity.findViewById(R.id.ibtn_back).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, searchBar.getVisibility());
        assertEquals("", search.getText().toString());

        activity.findViewById(R.id.ibtn_showsearch).performClick();
        // Example: "  cat videos " is trimmed to "cat videos" and its space becomes "+", giving
        // "cat+videos" in INTENT_PUTDATA.
        search.setText("  cat videos ");
        activity.findViewById(R.id.ibtn_search).performClick();
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("cat+videos", results.getStringExtra("INTENT_PUTDATA"));
        // Starting the results screen also resets the bar, as the back button does.
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, searchBar.getVisibility());
        assertEquals("", search.getText().toString());

        search.setText("dog");
        // Enter on the field acts like the search button; a single word goes through unchanged.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("dog", shadowOf(activity).getNextStartedActivity().getStringExtra("INTENT_PUTDATA"));

        // Blank and empty text, by button and by Enter, must start nothing. getNextStartedActivity
        // removes each intent it returns, so null here means none was added after the last one
        // read.
        search.setText("   ");
        activity.findViewById(R.id.ibtn_search).performClick();
        search.setText("");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The mic asks for speech; the first result fills the box; without a recognizer a toast says so. */
    private static void voiceInput(Activity activity) {
        EditText search = activity.findViewById(R.id.edt_search);
        activity.findViewById(R.id.ibtn_mic).performClick();
        // The mic must start a speech-recognition request, which the shadow records like any
        // started activity.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("funny cat", "sunny cat")));
        // Hands the recognizer's answer back as if the user had spoken; of the two results only
        // the first is used.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, heard);
        assertEquals("funny cat", search.getText().toString());

        // With checkActivities on, starting an activity that nothing resolves throws as on a
        // device, which is the case the mic answers with a toast. It is turned off again so later
        // steps can start activities freely.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.ibtn_mic).performClick();
        assertEquals(activity.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    }

    @Test
    public void voiceInputFillsTheSearchBoxOnBothScreens() throws Exception {
        voiceInput(open());
        // MainActivity has the same voice input and needs the local server up before it starts.
        StandIns.youtube();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("INTENT_PUTDATA", "cat");
        voiceInput(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
    }

    @Test
    public void backShowsTheRateDialogWhoseExitFinishes() throws Exception {
        ActivityToBerDas activity = open();
        // Back does not finish at once; it shows the rate dialog first.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(!activity.isFinishing());
        // The negative button is the exit; the finish may come from posted work, hence the pump
        // instead of a direct check.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        StandIns.pump(activity::isFinishing);
    }
}
