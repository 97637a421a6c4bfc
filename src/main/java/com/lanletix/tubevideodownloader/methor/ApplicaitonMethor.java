/*
 * Static helpers for a network check, creating the download folder, downloading files with Ion,
 * looking up a running service, and showing toasts. downloadView checks connectivity first. It
 * then writes the response into a new file under LOAD_FILE and reports the outcome through
 * getDownloadData. Without a connection it only shows a toast, and the callback is never called.
 */
package com.lanletix.tubevideodownloader.methor;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.lanletix.tubevideodownloader.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApplicaitonMethor {

    //Kiem tra trang thai mang
    public static Boolean checkNetwor(Context mContext) {
        ConnectivityManager cManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline
        // here.
        return nInfo != null && nInfo.isConnected();
    }

    //Tao folder to chua file download
    public static void createfolder(String namefile) {
        // The folder goes directly under the external storage root, and mkdir creates only this
        // last level.
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + namefile);
        if (!folder.exists()) {
            folder.mkdir();
        }
    }

    //Download file tu link
    public static void downloadView(final Context mContext, String name, String mfile, String link, final getDownloadData data) {
        if (ApplicaitonMethor.checkNetwor(mContext)) {
            String nameFile = "";
            try {
                // URL-encoding makes the title usable as a file name part, so "my song" becomes
                // "my+song".
                nameFile = URLEncoder.encode(name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If encoding fails, a fixed name is used so the download can still go ahead.
                nameFile = CommonVL.FILE_DOWNLOAD_ERROR;
            }
            // The millisecond suffix stops repeated downloads of the same title from overwriting
            // each other, for example "song" becomes "song1234.mp3".
            String path = CommonVL.LOAD_FILE + File.separator + nameFile + System.currentTimeMillis() + "." + mfile;
            Ion.with(mContext).load(link).write(new File(path)).setCallback(new FutureCallback<File>() {
                @Override
                public void onCompleted(Exception e, File file) {
                    if (e != null) {
                        // A failure comes back as a localized message in the same string parameter
                        // as a successful path.
                        data.dataDownload(mContext.getString(R.string.error_file));
                    } else {
                        data.dataDownload(file.getPath());
                    }
                }
            });
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.title_dialog_internet), Toast.LENGTH_LONG).show();
        }

    }

    //Check ton tai service da start
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context mContext) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, not just the first few.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // The match uses fully qualified class names, so two services with the same simple
            // name are not confused.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    //Nhan ket qua download: duong dan file hoac thong bao loi
    public interface getDownloadData {
        void dataDownload(String path);
    }

    public static void showToast(Context context, String content, int time) {
        Toast.makeText(context, content, time).show();
    }
}
