/*
 * Lets the Robolectric tests reach network code and asynchronous UI deterministically. Requests
 * for YouTube's hosts go to a local server set up once per JVM, and waits turn the main looper
 * against a wall-clock deadline rather than sleeping a fixed time.
 */
package com.lanletix.tubevideodownloader;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.concurrent.Callable;

import standin.youtube.YouTubeStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the YouTube stand-in once per JVM and routes the app's https requests for YouTube's
 * hosts to it. The route lives in a System property: each Robolectric sandbox has its own statics.
 */
public final class StandIns {
    private static final String BASE = "youtube.standin.base";
    /**
     * Only these hosts are redirected; every other https URL goes out as usual.
     */
    private static final String[] HOSTS = {"www.googleapis.com", "www.youtube.com"};

    private StandIns() {
    }

    /** The stand-in's http://127.0.0.1:PORT, started and routed on first use. */
    public static synchronized String youtube() throws IOException {
        // The property also guards the factory call, since URL.setURLStreamHandlerFactory may be
        // called only once per JVM and throws an Error on a second call.
        if (System.getProperty(BASE) == null) {
            System.setProperty(BASE, new YouTubeStandIn().base());
            // Made before the factory is installed, so it keeps the default https handler. The
            // fallback below uses it as context, which gives other hosts that default handler
            // instead of looping back into this factory.
            final URL https = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                @Override
                public URLStreamHandler createURLStreamHandler(String protocol) {
                    return !protocol.equals("https") ? null : new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL url) throws IOException {
                            for (String host : HOSTS) {
                                if (host.equals(url.getHost())) {
                                    return new URL(System.getProperty(BASE) + url.getFile()).openConnection();
                                }
                            }
                            return new URL(https, url.toExternalForm()).openConnection();
                        }
                    };
                }
            });
        }
        // Later calls, from any sandbox, return the base already set without starting a second
        // server.
        return System.getProperty(BASE);
    }

    /**
     * Drops Glide's singleton: Robolectric clears the main looper between tests, which loses the
     * completion of loads still running, and Glide would make later loads of the same image wait
     * on them.
     */
    public static void freshGlide() throws Exception {
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
    }

    /** Scrolls the list to the position, lays it out, and gives that row's view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // An exact 720 x 1280 px measure and layout are needed because a RecyclerView that has
        // never been laid out creates no row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until the condition holds, failing after the deadline. */
    public static void pump(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in time");
            }
            // idle runs every main-looper task already due, including results posted by background
            // threads since the last turn; the 10 ms sleep gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
