package com.pierfrancescosoffritti.youtubeplayer;

/**
 * Implementers must supply all four callbacks, as none has a default body.
 */
public interface YouTubePlayerFullScreenListener {

    /**
     * Listener method called when the player enters full screen.
     */
    void onYouTubePlayerEnterFullScreen();

    /**
     * Listener method called when the player exits full screen.
     */
    void onYouTubePlayerExitFullScreen();

    void getOnCloseService();

    void getOnPlayServiceScreen(boolean isPortrait);

}
