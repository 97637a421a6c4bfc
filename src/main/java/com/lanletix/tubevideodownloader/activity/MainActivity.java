/*
 * Searches for videos and shows the results in a two-column grid, with paging, voice input and a
 * per-item choice dialog. The first query comes unencoded from the "INTENT_PUTDATA" extra; later
 * queries from the search box, sent by the button or the Enter key, are URL-encoded, stored in
 * titleSearch, and set newSearch so the next youtubelist call replaces the list rather than
 * appending to it. Each youtubelist call stores the next-page token, and loadMode requests the
 * following page when the adapter reports the last position, reusing titleSearch and pagenext.
 * Speech recognition only fills the search box; the user still starts the search.
 */
package com.lanletix.tubevideodownloader.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.jalvonix.libhopebasepro.RunAppQA;
import com.lanletix.tubevideodownloader.R;
import com.lanletix.tubevideodownloader.adapter.AdapterMainYoutu;
import com.lanletix.tubevideodownloader.dialog.DialogChoose;
import com.lanletix.tubevideodownloader.event.DataYoutube;
import com.lanletix.tubevideodownloader.event.LoadMoreList;
import com.lanletix.tubevideodownloader.methor.ApplicaitonMethor;
import com.lanletix.tubevideodownloader.object.ObjectYoutube;
import com.lanletix.tubevideodownloader.parsejson.ParseYoutube;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends Activity implements View.OnClickListener, DataYoutube, LoadMoreList, View.OnKeyListener {

    /**
     * Request code matched in onActivityResult to pick out the speech recognizer's reply.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 173;
    private LinearLayout llactionbar;
    private LinearLayout llSearchBar;
    private ImageButton ibtnShowSearch;
    private RecyclerView rlvYoutube;
    /**
     * The last query sent; shared by the no-network retry dialog and by paging, so a load-more
     * request uses the current search.
     */
    private String titleSearch;
    private LinearLayout llloadmore;
    private ArrayList<ObjectYoutube> arrYoutube;
    /**
     * Page token copied from the first item of the newest response; null until a response arrives,
     * which blocks paging.
     */
    private String pagenext;
    private AdapterMainYoutu adapterMainYoutu;
    /**
     * True between starting a typed search and receiving its first results; it tells youtubelist
     * to clear the old items first.
     */
    private Boolean newSearch;
    private ImageButton ibtnSearch;
    private ImageButton ibtnBack;
    private EditText edtSearch;
    private ImageButton ibtnMicSpeech;
    private FloatingActionButton mActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
    }

    private void initView() {
        llactionbar = findViewById(R.id.ll_actionbar);
        llSearchBar = findViewById(R.id.ll_search);
        ibtnShowSearch = findViewById(R.id.ibtn_showsearch);
        llloadmore = findViewById(R.id.ll_load_mode);
        ibtnBack = findViewById(R.id.ibtn_back);
        edtSearch = findViewById(R.id.edt_search);
        ibtnSearch = findViewById(R.id.ibtn_search);
        mActionButton = findViewById(R.id.fab);
        ibtnMicSpeech = findViewById(R.id.ibtn_mic);
        rlvYoutube = findViewById(R.id.rlv_youtube);
        arrYoutube = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        adapterMainYoutu = new AdapterMainYoutu(this, arrYoutube, this);
        rlvYoutube.setAdapter(adapterMainYoutu);
        rlvYoutube.setLayoutManager(manager);
        // action
        ibtnBack.setOnClickListener(this);
        ibtnSearch.setOnClickListener(this);
        ibtnMicSpeech.setOnClickListener(this);
        ibtnShowSearch.setOnClickListener(this);
        mActionButton.setOnClickListener(this);
        edtSearch.setOnKeyListener(this);
        newSearch = false;
        // This first query is passed as read, without the URL encoding applied to queries typed
        // later.
        titleSearch = getIntent().getStringExtra("INTENT_PUTDATA");
        parseYoutube(titleSearch);
    }

    @Override
    protected void onStart() {
        super.onStart();
        RunAppQA.stopQAData(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        RunAppQA.Adsshow(this, -1);
    }

    private void showDialogCNetwork() {
        AlertDialog alertDialog = new AlertDialog.Builder(
                this).create();
        alertDialog.setTitle(getString(R.string.title_dialog_internet));
        alertDialog.setMessage(getString(R.string.content_dialog_internt));
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                parseYoutube(titleSearch);
            }
        });
        alertDialog.show();
    }

    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // Only a successful reply with data is used; the first entry of the results list
                // replaces the search box text, and no search is started.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    edtSearch.setText(result.get(0));
                }
                break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_showsearch:
                llactionbar.setVisibility(View.GONE);
                llSearchBar.setVisibility(View.VISIBLE);
                break;
            case R.id.ibtn_back:
                llactionbar.setVisibility(View.VISIBLE);
                llSearchBar.setVisibility(View.GONE);
                // Closing the search bar clears the typed text but leaves the current results in
                // the grid.
                edtSearch.setText(null);
                break;
            case R.id.fab:
                startActivity(new Intent(this, ActivityBGR.class));
                break;
            case R.id.ibtn_mic:
                promptSpeechInput();
                break;
            case R.id.ibtn_search:
                try {
                    // newSearch is set after the request is started. Results arrive later through
                    // youtubelist, which reads the flag. If encoding throws, no request is made
                    // and the flag stays false.
                    titleSearch = URLEncoder.encode(edtSearch.getText().toString().trim(), "UTF-8");
                    parseYoutube(titleSearch);
                    newSearch = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void parseYoutube(String titles) {
        if (ApplicaitonMethor.checkNetwor(this)) {
            // A new query is sent with the flag false, while loadmoreNet sends true for further
            // pages; both report back through youtubelist or errorData.
            ParseYoutube mYoutube = new ParseYoutube(this, llloadmore, false, this);
            mYoutube.execute("https://www.googleapis.com/youtube/v3/search?&part=" +
                    "snippet&q=" + titles +
                    "&type=video&maxResults=20&key=YOUR_YOUTUBE_API_KEY");
        } else {
            showDialogCNetwork();
        }
    }

    @Override
    public void youtubelist(ArrayList<ObjectYoutube> data) {
        // A fresh search replaces the grid; for example, 40 items from two pages become the 20 new
        // results. Paging calls leave the flag false and append.
        if (newSearch) {
            arrYoutube.clear();
            newSearch = false;
        }
        arrYoutube.addAll(data);
        adapterMainYoutu.notifyDataSetChanged();
        // The token of the first result of this response is kept for the next load-more request.
        pagenext = data.get(0).getNextPageToken();
    }

    @Override
    public void errorData() {
        // Posted with runOnUiThread so the toast is shown on the main thread whatever thread
        // reports the failure.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ApplicaitonMethor.showToast(MainActivity.this, getString(R.string.error_load), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Requests the next page only when the reported position is the last item and a next page
     * exists. For example, with 20 items loaded, only position 19 triggers it. The stored page
     * token and encoded query are reused.
     */
    private void loadmoreNet(int i) {
        if (i == arrYoutube.size() - 1 && pagenext != null) {
            ParseYoutube mYoutube = new ParseYoutube(this, llloadmore, true, this);
            mYoutube.execute("https://www.googleapis.com/youtube/v3/search?pageToken="
                    + pagenext + "&part=snippet&q=" + titleSearch +
                    "&type=video&maxResults=20&key=YOUR_YOUTUBE_API_KEY");
        }
    }

    @Override
    public void loadMode(int i) {
        // The adapter reports each position it reaches; loadmoreNet decides whether that position
        // should fetch more.
        loadmoreNet(i);
    }

    @Override
    public void onItemClickVideoList(ObjectYoutube objectYoutube) {
        // A tap opens a choice dialog for that item instead of playing it here.
        DialogChoose mChoose = new DialogChoose(this);
        mChoose.settitle(objectYoutube);
        mChoose.show();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of Enter starts a search, so one press sends one request; returning
        // true consumes it, while other keys return false so the box still handles typing.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                (keyCode == KeyEvent.KEYCODE_ENTER)) {
            try {
                titleSearch = URLEncoder.encode(edtSearch.getText().toString().trim(), "UTF-8");
                parseYoutube(titleSearch);
                newSearch = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
}
