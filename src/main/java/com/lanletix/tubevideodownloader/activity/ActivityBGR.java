/*
 * Reads the files LoadFileMp3 finds in CommonVL.LOAD_FILE into arrMusic once, shows them through
 * AdapterMusic, and hands a tapped one to any app that handles ACTION_VIEW. The adapter and the
 * click handler share the same list, so a row's position indexes arrMusic directly.
 */
package com.lanletix.tubevideodownloader.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanletix.tubevideodownloader.R;
import com.lanletix.tubevideodownloader.adapter.AdapterMusic;
import com.lanletix.tubevideodownloader.methor.CommonVL;
import com.lanletix.tubevideodownloader.methor.LoadFileMp3;
import com.lanletix.tubevideodownloader.object.ObjectMusic;

import java.io.File;
import java.util.ArrayList;

/**
 * Saved-files screen: lists the download folder and opens a tapped file in a player app.
 */
public class ActivityBGR extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Never null after onCreate, so onItemClick can index it without a check.
     */
    private ArrayList<ObjectMusic> arrMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bgr);
        ListView lvMusic = findViewById(R.id.lv_music);
        // getPlayList gives null when the folder is missing; that shows as an empty list.
        arrMusic = new LoadFileMp3(CommonVL.LOAD_FILE).getPlayList();
        if (arrMusic == null) {
            arrMusic = new ArrayList<>();
        }
        lvMusic.setAdapter(new AdapterMusic(this, arrMusic));
        lvMusic.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ObjectMusic music = arrMusic.get(position);
        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.setDataAndType(Uri.fromFile(new File(music.getPath())),
                music.getKind().equals(CommonVL.MP3) ? "audio/*" : "video/*");
        startActivity(mIntent);
    }
}
