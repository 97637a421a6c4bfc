/*
 * Same fetch, Gson parse and conversion as ParseYoutube, but always with a loading dialog. The
 * dialog is shown from the constructor and dismissed in onPostExecute.
 */
package com.lanletix.tubevideodownloader.parsejson;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.lanletix.tubevideodownloader.dialog.DialogLoad;
import com.lanletix.tubevideodownloader.event.DataYoutube;
import com.lanletix.tubevideodownloader.object.ObjectYoutube;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class ParseYoutubeVideo extends AsyncTask<String, Void, Youtube> {

    private DataYoutube mDataYoutube;
    private ArrayList<ObjectYoutube> arrYoutube;
    private DialogLoad mLoad;

    public ParseYoutubeVideo(DataYoutube mDataYoutube, Context mContext) {
        this.mDataYoutube = mDataYoutube;
        // Created and shown while the task object is built, so it appears before onPreExecute
        // runs.
        this.mLoad = new DialogLoad(mContext);
        mLoad.show();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        arrYoutube = new ArrayList<>();
    }

    @Override
    protected Youtube doInBackground(String... params) {
        // params[0] is the complete request URL, and the reader is closed automatically.
        try (InputStreamReader inputStreamReader = new InputStreamReader(new URL(params[0]).openStream(), "UTF-8")) {
            Gson gson = new Gson();
            return gson.fromJson(inputStreamReader, Youtube.class);

        } catch (Exception e) {
            e.printStackTrace();
            // Reports the failure here, then returns null so onPostExecute skips the conversion.
            mDataYoutube.errorData();
            return null;
        }

    }

    @Override
    protected void onPostExecute(Youtube data) {
        super.onPostExecute(data);

        if (data != null) {
            try {
                // A null anywhere in the item chain throws, and the catch turns the whole page
                // into errorData.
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
                mDataYoutube.youtubelist(arrYoutube);
            } catch (Exception e) {
                e.printStackTrace();
                mDataYoutube.errorData();
            }

        }
        // Dismissed on every path, whether the result was a list, an error or null.
        mLoad.dismiss();
    }
}
