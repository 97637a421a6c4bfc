/*
 * Covers the saved-files screen from both ends: two other screens must start it, it must list only
 * the media files in CommonVL.LOAD_FILE with an icon per kind, a tapped row must send an
 * ACTION_VIEW intent, and a missing folder must give an empty list. The files are real ones made
 * in that folder before the screen starts.
 */
package com.lanletix.tubevideodownloader.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanletix.tubevideodownloader.R;
import com.lanletix.tubevideodownloader.StandIns;
import com.lanletix.tubevideodownloader.methor.CommonVL;
import com.lanletix.tubevideodownloader.object.ObjectYoutube;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityBGRTest {

    @Test
    public void theListAndVideoScreensOpenIt() throws Exception {
        // Started before MainActivity is built, so any request that screen sends on start reaches
        // the local server.
        StandIns.youtube();
        Intent search = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("INTENT_PUTDATA", "cat");
        MainActivity results = Robolectric.buildActivity(MainActivity.class, search).setup().get();
        results.findViewById(R.id.fab).performClick();
        assertEquals(ActivityBGR.class.getName(),
                shadowOf(results).getNextStartedActivity().getComponent().getClassName());

        Intent play = new Intent(RuntimeEnvironment.getApplication(), ActivityVideo.class)
                .putExtra("OBJECT_VIDEO", new ObjectYoutube(null, "Ht61QTC4XAT", "Funny cat", "", null, ""));
        ActivityVideo video = Robolectric.buildActivity(ActivityVideo.class, play).setup().get();
        video.findViewById(R.id.ibtn_open_list_music).performClick();
        assertEquals(ActivityBGR.class.getName(),
                shadowOf(video).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsSavedAudioAndVideoAndOpensATappedFile() throws Exception {
        File folder = new File(CommonVL.LOAD_FILE);
        // mkdirs also makes missing parents and leaves an existing folder as it is; createNewFile
        // likewise leaves existing files alone.
        folder.mkdirs();
        // Four media files and one text file: the expected map below has a to d only, so e.txt
        // must be left out.
        for (String name : new String[]{"a.mp3", "b.m4a", "c.webm", "d.mp4", "e.txt"}) {
            new File(folder, name).createNewFile();
        }
        ActivityBGR activity = Robolectric.setupActivity(ActivityBGR.class);
        ListView list = activity.findViewById(R.id.lv_music);
        Map<String, Integer> icons = new TreeMap<>();
        int video = -1;
        // getView with a null convertView inflates a fresh row for each position, so every row is
        // read without laying the ListView out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            String name = ((TextView) row.findViewById(R.id.txt_title_music)).getText().toString();
            ImageView icon = row.findViewById(R.id.imv_music);
            // Keyed by name so the check does not depend on the order the loader lists files in;
            // map equality compares entries only.
            icons.put(name, shadowOf(icon.getDrawable()).getCreatedFromResId());
            // Records the position of d, the only file whose row should get the film icon.
            video = name.equals("d") ? i : video;
        }
        Map<String, Integer> expected = new TreeMap<>();
        expected.put("a", R.drawable.ic_music);
        expected.put("b", R.drawable.ic_music);
        expected.put("c", R.drawable.ic_music);
        expected.put("d", R.drawable.ic_film_pause);
        assertEquals(expected, icons);

        shadowOf(list).performItemClick(video);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("video/*", open.getType());
        assertEquals(new File(folder, "d.mp4").getPath(), open.getData().getPath());
    }

    @Test
    public void aMissingFolderShowsAnEmptyList() {
        File folder = new File(CommonVL.LOAD_FILE);
        File[] files = folder.listFiles();
        // listFiles gives null when the folder does not exist, hence the guard; the folder must be
        // empty before delete can remove it.
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        folder.delete();
        ActivityBGR activity = Robolectric.setupActivity(ActivityBGR.class);
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_music)).getAdapter().getCount());
    }
}
