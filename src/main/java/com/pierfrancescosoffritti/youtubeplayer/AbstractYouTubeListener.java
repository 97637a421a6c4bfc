package com.pierfrancescosoffritti.youtubeplayer;

/**
 * Player events; a screen overrides the ones it needs.
 */
public abstract class AbstractYouTubeListener {

    /**
     * Called on the main thread once the player page is ready to take a video.
     */
    public void onReady() {
    }
}
