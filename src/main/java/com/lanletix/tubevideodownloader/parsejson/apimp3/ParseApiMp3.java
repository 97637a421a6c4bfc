/*
 * Fetches JSON from the URL passed as the first parameter on a background thread and parses it
 * with Gson into a JsonApiMp3. Back on the UI thread, a null result becomes an error toast.
 * Otherwise a DialogDownload is shown and the title and link go to ApplicaitonMethor.downloadView
 * as "mp3". Its callback toasts the returned text and closes the dialog.
 */
package com.lanletix.tubevideodownloader.parsejson.apimp3;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lanletix.tubevideodownloader.R;
import com.lanletix.tubevideodownloader.dialog.DialogDownload;
import com.lanletix.tubevideodownloader.methor.ApplicaitonMethor;

import java.io.InputStreamReader;
import java.net.URL;

public class ParseApiMp3 extends AsyncTask<String, Void, JsonApiMp3> {
    private Context mContext;
    private DialogDownload mDownload;

    public ParseApiMp3(Context context) {
        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JsonApiMp3 doInBackground(String... params) {
        JsonApiMp3 model = null;
        String data = params[0];
        Log.e("logtag", "link: " + data);
        // try-with-resources closes the stream. Any failure (bad URL, network error, malformed
        // JSON) is caught and leaves model null, which onPostExecute reports.
        try (InputStreamReader reader = new InputStreamReader(new URL(data).openStream(), "UTF-8")) {
            Gson gson = new Gson();
            model = gson.fromJson(reader, JsonApiMp3.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    protected void onPostExecute(JsonApiMp3 jsonApi) {
        super.onPostExecute(jsonApi);
        if (jsonApi == null) {
            Toast.makeText(mContext, mContext.getString(R.string.error_file), Toast.LENGTH_LONG).show();
        } else {
            // The field is assigned before downloadView runs because the callback dismisses the
            // dialog through mDownload.
            mDownload = new DialogDownload(mContext);
            mDownload.show();

            Log.e("logtag", "getLink: " + jsonApi.getLink());
            ApplicaitonMethor.downloadView(mContext, jsonApi.getTitle(), "mp3", jsonApi.getLink(), new ApplicaitonMethor.getDownloadData() {
                @Override
                public void dataDownload(String data) {
                    Toast.makeText(mContext, data, Toast.LENGTH_LONG).show();
                    mDownload.dismiss();
                }
            });
        }
    }
}
