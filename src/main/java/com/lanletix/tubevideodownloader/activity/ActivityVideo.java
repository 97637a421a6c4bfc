/*
 * Plays a chosen video in an embedded player, lists search results for its title under it, and
 * offers audio downloads of the current video. The opening video arrives as the "OBJECT_VIDEO"
 * extra; its URL-encoded title is sent once to ParseYoutubeVideo, whose results come back through
 * youtubelist into arrYoutube, the list the adapter shows. Tapping a listed item replaces
 * objectYoutube and reinitializes the player with the new id, so later downloads use that video.
 * The download button extracts stream files for objectYoutube, keeps only audio entries in
 * arrLinkDownload, and shows them in a dialog; picking one starts ServiceDownload unless it is
 * already running.
 */
package com.lanletix.tubevideodownloader.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.jalvonix.libhopebasepro.RunAppQA;
import com.libdialog.dialograte.methor.UtilLogApps;
import com.pierfrancescosoffritti.youtubeplayer.AbstractYouTubeListener;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;
import com.lanletix.tubevideodownloader.R;
import com.lanletix.tubevideodownloader.adapter.AdapterVideo;
import com.lanletix.tubevideodownloader.dialog.DialogDownload;
import com.lanletix.tubevideodownloader.dialog.DialogDownloadVideo;
import com.lanletix.tubevideodownloader.event.DataYoutube;
import com.lanletix.tubevideodownloader.event.LoadMoreList;
import com.lanletix.tubevideodownloader.methor.ApplicaitonMethor;
import com.lanletix.tubevideodownloader.object.ObjectLinkDownload;
import com.lanletix.tubevideodownloader.object.ObjectYoutube;
import com.lanletix.tubevideodownloader.parsejson.ParseYoutubeVideo;
import com.lanletix.tubevideodownloader.service.ServiceDownload;
import com.textviewcustom.libtypefacetextview.TypefaceTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Acts as its own DataYoutube receiver for search results, LoadMoreList receiver for list item
 * clicks, and click listener for the three header buttons.
 */
public class ActivityVideo extends Activity implements DataYoutube, LoadMoreList, View.OnClickListener {
    public static final String TAG = ActivityVideo.class.getSimpleName();
    private YouTubePlayerView mTubePlayerView;
    private RecyclerView rlvIdYoutube;
    private AdapterVideo mAdapter;
    private ArrayList<ObjectYoutube> arrYoutube;
    /**
     * The video now on screen: set from the intent, replaced by onItemClickVideoList, and read by
     * the player's ready callback and by download extraction.
     */
    private ObjectYoutube objectYoutube;
    private ImageButton ibtnDownloadVideo;
    private ImageButton ibtnqueuemusic;
    private DialogDownload mDownload;
    private Intent mIntent;
    /**
     * Created on the first successful extraction, then cleared and refilled on each later one, so
     * the dialog only ever sees the newest video's links.
     */
    private ArrayList<ObjectLinkDownload> arrLinkDownload;
    /**
     * title holds the URL-encoded query form, while titlebar keeps the plain text used as the
     * download dialog heading.
     */
    private String title;
    private TypefaceTextView txtTitleVideo;
    private ImageButton ibtmShowContent;
    private LinearLayout llVideoContent;
    private String titlebar;
    private TypefaceTextView txtContentVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        initView();
    }

    private void initView() {
        mTubePlayerView = findViewById(R.id.youtube);
        rlvIdYoutube = findViewById(R.id.rlv_id_youtube);
        ibtnDownloadVideo = findViewById(R.id.ibtn_download_video);
        ibtnqueuemusic = findViewById(R.id.ibtn_open_list_music);
        txtTitleVideo = findViewById(R.id.txt_title_video);
        ibtmShowContent = findViewById(R.id.ibtm_show_content);
        llVideoContent = findViewById(R.id.ll_video_content);
        txtContentVideo = findViewById(R.id.txt_content_video);
        ibtmShowContent.setOnClickListener(this);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        arrYoutube = new ArrayList<>();
        mAdapter = new AdapterVideo(this, arrYoutube, this);
        rlvIdYoutube.setAdapter(mAdapter);
        rlvIdYoutube.setLayoutManager(manager);

        // data
        if (getIntent() != null) {
            // The extra must be an ObjectYoutube stored under "OBJECT_VIDEO"; the cast and the
            // getters below depend on it.
            objectYoutube = (ObjectYoutube) getIntent().getSerializableExtra("OBJECT_VIDEO");
            txtTitleVideo.setText(objectYoutube.getTitle());
            txtContentVideo.setText(objectYoutube.getDescription() + "\n" + objectYoutube.getChannelTitle());
        } else {
            finish();
        }
        title = objectYoutube.getTitle();
        // titlebar is set only here, so the download dialog heading always shows the opening
        // video's title.
        titlebar = objectYoutube.getTitle();
        try {
            // Encoding makes the title fit in a query string; for example "a b&c" becomes
            // "a+b%26c", so the ampersand cannot split the request parameters.
            title = URLEncoder.encode(title, "UTF-8");
            parseYoutube(title);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mTubePlayerView.initialize(new AbstractYouTubeListener() {
            @Override
            public void onReady() {
                // The video id is loaded only once the player reports it is ready, starting at
                // second 0.
                mTubePlayerView.loadVideo(objectYoutube.getVideoId(), 0);
            }
        }, true);
        ibtnDownloadVideo.setOnClickListener(this);
        ibtnqueuemusic.setOnClickListener(this);
        ApplicaitonMethor.createfolder("TUBEVIDEODOWNLOADMP3");
    }


    /**
     * With a connection, starts an async search whose results arrive later through youtubelist or
     * errorData; without one, shows a dialog whose OK button calls this method again with the same
     * encoded title.
     */
    private void parseYoutube(String title) {
        if (ApplicaitonMethor.checkNetwor(this)) {
            ParseYoutubeVideo mYoutube = new ParseYoutubeVideo(this, this);
            mYoutube.execute("https://www.googleapis.com/youtube/v3/search?&part=" +
                    "snippet&q=" + title +
                    "&type=video&maxResults=20&key=YOUR_YOUTUBE_API_KEY");
        } else {
            showDialogCNetwork(title);
        }
    }

    private void showDialogCNetwork(final String title) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                this).create();
        alertDialog.setTitle(getString(R.string.title_dialog_internet));
        alertDialog.setMessage(getString(R.string.content_dialog_internt));
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Retrying through parseYoutube means that if the device is still offline, the
                // dialog appears again.
                parseYoutube(title);
            }
        });
        alertDialog.show();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Playback resumes on start only when the player view is not in the activated state;
        // onStop pauses only when it is.
        if (!mTubePlayerView.isActivated()) {
            mTubePlayerView.playVideo();
        }
        RunAppQA.stopQAData(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mTubePlayerView.isActivated()) {
            mTubePlayerView.pauseVideo();
        }
        RunAppQA.Adsshow(this, -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed; the view is not used after this.
        mTubePlayerView.release();
    }

    private void showToast(String mess) {
        Toast.makeText(this, mess, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void youtubelist(ArrayList<ObjectYoutube> data) {
        // Results are appended, not replacing existing items; only one search is made on this
        // screen, so the list holds that response.
        arrYoutube.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void errorData() {
        // Posted with runOnUiThread so the toast is shown on the main thread even if the callback
        // comes from a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ApplicaitonMethor.showToast(ActivityVideo.this, getString(R.string.error_load), Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void loadMode(int i) {
    }

    @Override
    public void onItemClickVideoList(final ObjectYoutube objectYoutube) {
        try {
            // Updating the field matters because loadDataLinkDonwload reads objectYoutube when the
            // download button is pressed.
            this.objectYoutube = objectYoutube;
            txtTitleVideo.setText(objectYoutube.getTitle());
            txtContentVideo.setText(objectYoutube.getDescription() + "\n" + objectYoutube.getChannelTitle());
            // The player is initialized again for each click; the new listener captures the
            // clicked item and loads its id when ready.
            mTubePlayerView.initialize(new AbstractYouTubeListener() {
                @Override
                public void onReady() {

                    UtilLogApps.log_e(TAG, objectYoutube.getVideoId());
                    mTubePlayerView.loadVideo(objectYoutube.getVideoId(), 0);
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows one progress dialog, reused across calls, while extraction runs, then either opens the
     * link dialog or shows a toast; the progress dialog is dismissed on both the null and non-null
     * result paths.
     */
    private void loadDataLinkDonwload() {
        if (ApplicaitonMethor.checkNetwor(this)) {
            if (mDownload == null) {
                mDownload = new DialogDownload(this);
            }
            mDownload.show();
            new YouTubeExtractor(this) {
                @Override
                public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
                    if (ytFiles != null) {
                        if (arrLinkDownload == null) {
                            arrLinkDownload = new ArrayList<>();
                        }
                        arrLinkDownload.clear();
                        final int sizeLink = ytFiles.size();
                        // The SparseArray is walked by index, and each key (the itag) is used to
                        // fetch its file.
                        for (int i = 0; i < sizeLink; i++) {
                            try {
                                final int itag = ytFiles.keyAt(i);
                                YtFile ytFile = ytFiles.get(itag);
                                // Height -1 marks an audio-only format. Video of 360p or more also
                                // passes here, but datavideoYoutube then drops it unless its
                                // extension is mp3 or m4a, so a 720p mp4 is discarded while a 128
                                // kbit/s m4a is kept.
                                if (ytFile.getFormat().getHeight() == -1 || ytFile.getFormat().getHeight() >= 360) {
                                    datavideoYoutube(ytFile);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // An empty list after filtering means no audio stream was found, so the
                        // user gets an error toast instead of an empty dialog.
                        if (arrLinkDownload.size() > 0) {
                            dialogLoadlink();
                        } else {
                            showToast(getString(R.string.video_error));
                        }
                        mDownload.dismiss();
                    } else {
                        Toast.makeText(ActivityVideo.this, getString(R.string.error_file), Toast.LENGTH_LONG).show();
                        mDownload.dismiss();
                    }
                }
            }.extract(objectYoutube.getVideoId(), true, true);

        } else {
            showToast(getString(R.string.content_dialog_internt));
        }

    }

    private void dialogLoadlink() {
        // The dialog shows arrLinkDownload under the plain title; a selection passes its label,
        // extension and URL to ServiceDownload.
        DialogDownloadVideo mDialogDownloadVideo = new DialogDownloadVideo(this, titlebar, new DialogDownloadVideo.OnItemClickListViewDialog() {
            @Override
            public void setOnClickListViewDialog(ObjectLinkDownload objectLinkDownload) {
                boolean isstartService = ApplicaitonMethor.isMyServiceRunning(ServiceDownload.class, ActivityVideo.this);
                // Only one download runs at a time: while the service is running, a new selection
                // shows a notice and starts nothing.
                if (!isstartService) {
                    Intent mIntent = new Intent(ActivityVideo.this, ServiceDownload.class);
                    mIntent.putExtra("INTENT_TITLE", objectLinkDownload.getTitle());
                    mIntent.putExtra("INTENT_STYLE", objectLinkDownload.getStyleVideo());
                    mIntent.putExtra("INTENT_LINK_AUDIO", objectLinkDownload.getLinkDonwload());
                    startService(mIntent);
                } else {
                    showToast(getString(R.string.notifi_is_download));
                }
            }
        });
        mDialogDownloadVideo.uploadDataListView(arrLinkDownload);
        mDialogDownloadVideo.show();
    }


    /**
     * Builds a label and adds an entry only for a non-empty URL with an audio type. For example,
     * audio at 128 kbit/s in a DASH container gives "Audio 128 kbit/s dash", and a 480p file gives
     * "480p", which is kept only if its extension is mp3 or m4a.
     */
    private void datavideoYoutube(YtFile ytfile) {
        String titleFormat;
        if (ytfile.getFormat().getHeight() == -1) {
            titleFormat = "Audio " + ytfile.getFormat().getAudioBitrate() + " kbit/s";
        } else {
            titleFormat = ytfile.getFormat().getHeight() + "p";
        }

        titleFormat += ytfile.getFormat().isDashContainer() ? " dash" : "";
        String linkDownload = ytfile.getUrl();
        String styleslink = ytfile.getFormat().getExt();
        if (!TextUtils.isEmpty(linkDownload) && (styleslink.equals("mp3")
                || styleslink.equals("m4a")
                || titleFormat.contains("Audio"))) {
            arrLinkDownload.add(new ObjectLinkDownload(titleFormat, linkDownload, styleslink));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtm_show_content:
                // Each tap flips the content panel between shown and hidden and switches the arrow
                // icon to match.
                if (llVideoContent.getVisibility() == View.GONE) {
                    llVideoContent.setVisibility(View.VISIBLE);
                    ibtmShowContent.setImageResource(R.drawable.ic_keyboard_arrow_up);
                } else {
                    llVideoContent.setVisibility(View.GONE);
                    ibtmShowContent.setImageResource(R.drawable.ic_keyboard_arrow_down);
                }
                break;
            case R.id.ibtn_download_video:
                loadDataLinkDonwload();
                break;
            case R.id.ibtn_open_list_music:
                startActivity(new Intent(this, ActivityBGR.class));
                break;
        }
    }
}
