package com.lanletix.tubevideodownloader.event;

import com.lanletix.tubevideodownloader.object.ObjectYoutube;

/**
 * Callbacks from a video list: the position of each row as it is bound, for loading more, and an
 * item tap.
 */
public interface LoadMoreList {
    void loadMode(int position);
    void onItemClickVideoList(ObjectYoutube objectYoutube);
}
