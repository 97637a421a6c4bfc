/*
 * Callback for a YouTube search load, with either the parsed video list or an error signal.
 */
package com.lanletix.tubevideodownloader.event;

import com.lanletix.tubevideodownloader.object.ObjectYoutube;

import java.util.ArrayList;

public interface DataYoutube {
    void youtubelist(ArrayList<ObjectYoutube> arrYoutube);
    void errorData();
}
