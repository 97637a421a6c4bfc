/*
 * Downloads an audio file into a fixed folder on external storage, showing progress in a
 * notification. onCreate gets the NotificationManager and a single builder, which every later
 * start shares. onStartCommand builds an encoded file name from intent extras and checks that the
 * path stays directly inside the folder. It then starts an Ion download whose progress callback
 * redraws notification 1 and whose completion callback shows a toast and stops the service.
 * onDestroy clears the notifications.
 */
package com.lanletix.tubevideodownloader.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;
import com.lanletix.tubevideodownloader.R;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

public class ServiceDownload extends Service {
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createnoti();
        createfolder("TUBEVIDEODOWNLOADMP3");
    }

    /**
     * mkdir creates only the last directory and its result is ignored, so a failure only surfaces
     * when the download tries to write the file.
     */
    public void createfolder(String namefile) {
        File myDir = new File(Environment.getExternalStorageDirectory() + File.separator + namefile);
        if (!myDir.exists()) {
            myDir.mkdir();
        }
    }

    private void createnoti() {
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Both returns give START_NOT_STICKY, so the system does not recreate the service with a
        // null intent after killing it.
        if (intent != null) {
            // The folder is checked again on each start because it may have been removed after
            // onCreate ran.
            createfolder("TUBEVIDEODOWNLOADMP3");
            String title = intent.getStringExtra("INTENT_TITLE");
            String style = intent.getStringExtra("INTENT_STYLE");
            String url = intent.getStringExtra("INTENT_LINK_AUDIO");
            String name;
            try {
                // Encoding turns characters such as "/" in the title into escapes, and the
                // timestamp keeps repeated downloads of one title apart. If encoding throws, the
                // name falls back to the fixed prefix plus the timestamp, with no title.
                name = URLEncoder.encode(title + "_" + style + "_" + System.currentTimeMillis(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                name = "TUBEVIDEODOWNLOADMP3" + System.currentTimeMillis();
            }

            // style is appended as the extension without encoding. For example, title "a b" with
            // style "mp3" gives ".../TUBEVIDEODOWNLOADMP3/a+b_mp3_<millis>.mp3".
            String path_audio = Environment.getExternalStorageDirectory() + File.separator + "TUBEVIDEODOWNLOADMP3" + File.separator + name + "." + style;
            File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "TUBEVIDEODOWNLOADMP3");
            // Because style is unencoded, the resolved path could land outside the folder. In that
            // case no download starts and the error path runs at once.
            if (!isInsideFolder(folder, new File(path_audio))) {
                onDownloadCompleted(new IOException("Invalid file name"), null);
                return START_NOT_STICKY;
            }
            mBuilder.setContentTitle(title)
                    .setContentText(path_audio)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.iconapp);
            // The download runs asynchronously, so onStartCommand returns immediately and the
            // results arrive later through the two callbacks.
            Ion.with(this)
                    .load(url)
                    .progress(new ProgressCallback() {
                        @Override
                        public void onProgress(long downloaded, long total) {
                            updateProgress(downloaded, total);
                        }
                    })
                    .write(new File(path_audio)).setCallback(new FutureCallback<File>() {
                @Override
                public void onCompleted(Exception e, File file) {
                    onDownloadCompleted(e, file);
                }
            });
        }
        return START_NOT_STICKY;
    }

    /**
     * Canonical forms resolve ".", ".." and links before comparing. Only a file whose parent is
     * exactly the folder passes, so a file in a subfolder is rejected. An IOException during
     * resolution also counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(folder.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    private void updateProgress(long downloaded, long total) {
        mBuilder.setProgress(100, getProgressPercentage(downloaded, total), false);
        // Every update reuses id 1 and the one shared builder, so overlapping downloads redraw the
        // same notification.
        mNotifyManager.notify(1, mBuilder.build());
    }

    /**
     * Both values are divided by 1000 and the result is truncated. For example, 2,500,000 of
     * 10,000,000 gives 2500/10000, which is 25. A total under 1000 bytes, or unknown, gives 0.
     */
    public static int getProgressPercentage(long downloaded, long total) {
        long downloadedKb = (int) (downloaded / 1000);
        long totalKb = (int) (total / 1000);
        if (totalKb <= 0) {
            return 0;
        }

        double percentage = (((double) downloadedKb) / totalKb) * 100;

        return (int) percentage;
    }

    /**
     * Both branches call stopSelf() without a start id, which stops the service for every start.
     * onDestroy then cancels the notifications.
     */
    private void onDownloadCompleted(Exception e, File file) {
        if (e != null) {
            Toast.makeText(ServiceDownload.this, "Error downloading file",
                    Toast.LENGTH_SHORT).show();
            this.stopSelf();
        } else {
            Toast.makeText(ServiceDownload.this, file.toString(),
                    Toast.LENGTH_SHORT).show();
            this.stopSelf();
            mNotifyManager.cancelAll();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNotifyManager != null) {
            mNotifyManager.cancelAll();
        }
    }
}
