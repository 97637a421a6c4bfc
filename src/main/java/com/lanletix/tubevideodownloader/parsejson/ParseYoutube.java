/*
 * Fetches one page of YouTube search JSON in the background, parses it with Gson into Youtube, and
 * turns each item into an ObjectYoutube for the DataYoutube listener. checkshowload chooses the
 * progress UI: true uses the inline load-more row, and false uses a DialogLoad. onPreExecute shows
 * that UI and onPostExecute hides the same one. Each ObjectYoutube carries the page's
 * nextPageToken, so the listener can request the next page.
 */
package com.lanletix.tubevideodownloader.parsejson;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lanletix.tubevideodownloader.dialog.DialogLoad;
import com.lanletix.tubevideodownloader.event.DataYoutube;
import com.lanletix.tubevideodownloader.object.ObjectYoutube;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class ParseYoutube extends AsyncTask<String, Void, Youtube> {

    private DataYoutube mDataYoutube;
    private ArrayList<ObjectYoutube> arrYoutube;

    private LinearLayout llloadmore;
    private DialogLoad mLoad;

    private Boolean checkshowload;

    private Context mContext;

    public ParseYoutube(DataYoutube mDataYoutube, LinearLayout llloadmore, Boolean checkshowload, Context mContext) {
        this.mDataYoutube = mDataYoutube;
        this.llloadmore = llloadmore;
        this.checkshowload = checkshowload;
        this.mContext = mContext;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A fresh list for each run, so results from earlier pages are never mixed in.
        arrYoutube = new ArrayList<>();
        if (checkshowload) {
            llloadmore.setVisibility(View.VISIBLE);
        } else {
            try {
                if (mLoad == null) {
                    // The dialog is created only the first time, and only in the dialog mode.
                    mLoad = new DialogLoad(mContext);
                }
                mLoad.show();
            } catch (Exception e) {
                // A failed show is only logged, so the fetch still runs.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Youtube doInBackground(String... params) {
        // params[0] must be the full request URL, and try-with-resources closes the stream on both
        // success and failure.
        try (InputStreamReader inputStreamReader = new InputStreamReader(new URL(params[0]).openStream(), "UTF-8")) {
            Gson gson = new Gson();
            return gson.fromJson(inputStreamReader, Youtube.class);

        } catch (Exception e) {
            // On a network or parse failure the listener is told here, and returning null makes
            // onPostExecute skip the list.
            mDataYoutube.errorData();
            e.printStackTrace();
            return null;
        }

    }

    @Override
    protected void onPostExecute(Youtube data) {
        super.onPostExecute(data);

        if (data != null) {
            try {
                // A missing nested field, such as no high thumbnail, throws inside this try, so
                // the whole page is reported as an error and no partial list is sent.
                for (Itemitems item : data.getItems()) {
                    ObjectYoutube objectYoutube = new ObjectYoutube(
                            data.getNextPageToken(),
                            item.getId().getVideoId(),
                            item.getSnippet().getTitle(),
                            item.getSnippet().getDescription(),
                            item.getSnippet().getThumbnails().getHigh().getUrl(),
                            item.getSnippet().getChannelTitle()
                    );
                    arrYoutube.add(objectYoutube);
                }
                // Delivered only after every item has converted.
                mDataYoutube.youtubelist(arrYoutube);
            } catch (Exception e) {
                e.printStackTrace();
                mDataYoutube.errorData();
            }

        }

        // Runs for success, failure and null results alike, so the progress UI is always hidden.
        if (checkshowload) {
            llloadmore.setVisibility(View.GONE);
        } else {
            if (mLoad != null && mLoad.isShowing()) {
                mLoad.dismiss();
            }
        }
    }


}
