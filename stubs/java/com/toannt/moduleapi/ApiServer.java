/*
 * Stand-in for the maker's remote switch server client (a server that commands the app, not
 * rebuilt here): it reports home = true on the main thread after construction; removeApi cancels
 * a report not yet made.
 */
package com.toannt.moduleapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.toannt.moduleapi.util.GetUtilDataApi;

public class ApiServer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report;

    public ApiServer(Context context, String key, final GetUtilDataApi dataApi) {
        report = new Runnable() {
            @Override
            public void run() {
                dataApi.apiServer(true);
            }
        };
        handler.post(report);
    }

    public void removeApi() {
        handler.removeCallbacks(report);
    }
}
