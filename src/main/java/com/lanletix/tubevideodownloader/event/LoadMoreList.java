package com.lanletix.tubevideodownloader.event;

import com.lanletix.tubevideodownloader.object.ObjectYoutube;

/**
 * Callbacks from a video list: a load request with a code, and an item tap.
 */
public interface LoadMoreList {
    void loadMode(int code);
    void onItemClickVideoList(ObjectYoutube objectYoutube);
}
