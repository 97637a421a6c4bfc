/*
 * Search entry screen. Its views are wired only when the ApiServer callback reports home as true,
 * and an AdMob banner is made visible on load and hidden on failure. The action bar and the search
 * row swap visibility. Submitting by button or Enter key URL-encodes the trimmed text and, if the
 * result is non-empty, opens MainActivity with it under "INTENT_PUTDATA". The search row then
 * always closes. The mic button fills the search field from speech recognition, and Back opens a
 * dialog instead of leaving.
 */
package com.lanletix.tubevideodownloader.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.jalvonix.libhopebasepro.RunAppQA;
import com.jalvonix.libhopebasepro.utilmethor.CommonVLAds;
import com.libdialog.dialograte.DialogShow;
import com.lanletix.tubevideodownloader.R;
import com.toannt.moduleapi.ApiServer;
import com.toannt.moduleapi.util.GetUtilDataApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class ActivityToBerDas extends Activity implements View.OnClickListener, View.OnKeyListener {

    private ImageButton ibtnBack, ibtnshowsearch;
    private ImageButton ibtnsearch, ibtnMic;
    private EditText edtsearch;
    private LinearLayout llsearch, llActionbar;

    /**
     * Request code that onActivityResult matches to tell the speech result apart from other
     * results.
     */
    private final static int REQ_CODE_SPEECH_INPUT = 118;
    private ApiServer apiServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_ber);

        // initView runs only from this callback with home true. Until then the view fields stay
        // null and no click or key listeners exist, so no handler below can fire.
        apiServer = new ApiServer(ActivityToBerDas.this, "YOUR_API_KEY", new GetUtilDataApi() {
            @Override
            public void apiServer(boolean home) {
                if (home) {
                    initView();
                }
            }
        });
        RunAppQA.RunAdsMode(this);
        MobileAds.initialize(this, CommonVLAds.ID_ADMOB_APP);
        final AdView mAdView = findViewById(R.id.ad_view);
        // The banner's visibility follows the load outcome: onAdLoaded makes it visible and
        // onAdFailedToLoad removes it from the layout with GONE.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void initView() {
        llActionbar = findViewById(R.id.ll_actionbar);
        ibtnBack = findViewById(R.id.ibtn_back);
        ibtnshowsearch = findViewById(R.id.ibtn_showsearch);
        llsearch = findViewById(R.id.ll_search);
        ibtnsearch = findViewById(R.id.ibtn_search);
        edtsearch = findViewById(R.id.edt_search);
        ibtnMic = findViewById(R.id.ibtn_mic);

        ibtnBack.setOnClickListener(this);
        ibtnshowsearch.setOnClickListener(this);
        ibtnsearch.setOnClickListener(this);
        edtsearch.setOnKeyListener(this);
        ibtnMic.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        RunAppQA.startADSMode(this);

    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the Back key alone never finishes the activity.
        DialogShow.showDialogSmileyCompass(ActivityToBerDas.this);
    }

    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            // Throws ActivityNotFoundException when no app on the device handles speech
            // recognition; the user then gets a short toast instead.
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
                // A cancelled or failed recognition leaves the field unchanged; on success the
                // first entry of EXTRA_RESULTS replaces the text.
                if (resultCode == Activity.RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    edtsearch.setText(result.get(0));
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                llActionbar.setVisibility(View.VISIBLE);
                llsearch.setVisibility(View.GONE);
                // Closing the search row also clears the field, so it opens empty next time.
                edtsearch.setText(null);
                break;
            case R.id.ibtn_showsearch://search
                llActionbar.setVisibility(View.GONE);
                llsearch.setVisibility(View.VISIBLE);
                break;
            case R.id.ibtn_search: {
                // The text is trimmed before encoding, so "  cat videos " becomes "cat+videos".
                // Blank input encodes to "", which launches nothing, but the row below still
                // closes.
                String searchedit = edtsearch.getText().toString().trim();
                try {
                    String search = URLEncoder.encode(searchedit, "UTF-8");
                    if (!search.equals("")) {
                        Intent mIntent = new Intent();
                        mIntent.setClass(ActivityToBerDas.this, MainActivity.class);
                        mIntent.putExtra("INTENT_PUTDATA", search);
                        startActivity(mIntent);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                llActionbar.setVisibility(View.VISIBLE);
                llsearch.setVisibility(View.GONE);
                edtsearch.setText(null);
                break;
            }
            case R.id.ibtn_mic:
                promptSpeechInput();
                break;
        }


    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Checking ACTION_DOWN makes one Enter press submit once rather than on both down and up.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            String searchedit = edtsearch.getText().toString().trim();
            try {
                String search = URLEncoder.encode(searchedit, "UTF-8");
                if (!search.equals("")) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(ActivityToBerDas.this, MainActivity.class);
                    mIntent.putExtra("INTENT_PUTDATA", search);
                    startActivity(mIntent);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            llActionbar.setVisibility(View.VISIBLE);
            llsearch.setVisibility(View.GONE);
            edtsearch.setText(null);
            // Only Enter is consumed; every other key returns false so the EditText still receives
            // normal typing.
            handled = true;
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        // apiServer is checked because onCreate can end before assigning it if an earlier call
        // throws.
        if (apiServer != null)
            apiServer.removeApi();
        super.onDestroy();
    }


}
