/*
 * Drives a player page from a WebView it owns. initialize has to run first: it enables JavaScript,
 * registers PlayerBridge under BRIDGE and loads the page. The page then calls sendReady, whose
 * post brings onReady to the main thread, where a screen can call loadVideo. Each control method
 * loads a javascript: URL that calls a function the page defines, and sendState keeps the view's
 * activated flag in step with playback.
 */
package com.pierfrancescosoffritti.youtubeplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A FrameLayout holding a WebView that runs the player page shipped in assets (YouTube's IFrame
 * API). The page reports ready and state changes through a JavascriptInterface; the calls below
 * go to the page.
 */
public class YouTubePlayerView extends FrameLayout {
    static final String PLAYER_PAGE = "youtube_player.html";
    /**
     * Name the page's script uses to reach PlayerBridge; ActivityVideoTest looks the bridge up by
     * this same string.
     */
    static final String BRIDGE = "YouTubePlayerBridge";

    private WebView webView;
    /**
     * Set in initialize before the page is loaded, so it is in place by the time the page can call
     * sendReady.
     */
    private AbstractYouTubeListener listener;
    /**
     * Bound to the main looper, so work posted from the bridge's thread runs where views and the
     * listener may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the WebView exists however the view is built, including from
     * a layout.
     */
    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new WebView(context);
        // Fills the frame; ActivityVideoTest reaches it as getChildAt(0), so it has to stay the
        // first child.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Loads the player page; listener.onReady() runs when the page says it is ready. Calling it
     * again reloads the page for the new listener. handleNetworkEvents is taken for the callers'
     * sake: the page itself waits for the network.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initialize(AbstractYouTubeListener listener, boolean handleNetworkEvents) {
        this.listener = listener;
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets a video loaded by loadVideo start without a tap inside the page.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.addJavascriptInterface(new PlayerBridge(), BRIDGE);
        webView.loadDataWithBaseURL("https://www.youtube.com", readPage(), "text/html", "utf-8", null);
    }

    private String readPage() {
        try (InputStream in = getContext().getAssets().open(PLAYER_PAGE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("Missing player page " + PLAYER_PAGE, e);
        }
    }

    public void loadVideo(String videoId, float startSeconds) {
        // Example: loadVideo("abc", 0f) loads javascript:loadVideo('abc', 0.0), since a float
        // prints with a decimal point.
        webView.loadUrl("javascript:loadVideo('" + videoId + "', " + startSeconds + ")");
    }

    public void playVideo() {
        webView.loadUrl("javascript:playVideo()");
    }

    /**
     * ActivityVideoTest checks that stopping the screen sends this while the page reports playing.
     */
    public void pauseVideo() {
        webView.loadUrl("javascript:pauseVideo()");
    }

    /**
     * Destroys the WebView; the view is of no use after this.
     */
    public void release() {
        removeView(webView);
        webView.destroy();
    }

    /**
     * Called by the page from its own thread; the listener is called on the main thread.
     */
    public class PlayerBridge {
        @JavascriptInterface
        public void sendReady() {
            // Work is posted, not run inline, so after sendReady the main looper must turn before
            // the loadVideo URL appears, as the tests do.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReady();
                }
            });
        }

        /**
         * The page reports each player state change; the view is activated while the video plays
         * or buffers (states 1 and 3), so screens can tell whether to pause it.
         */
        @JavascriptInterface
        public void sendState(final int state) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Any other value, for example 2 for paused, clears the flag.
                    setActivated(state == 1 || state == 3);
                }
            });
        }
    }
}
