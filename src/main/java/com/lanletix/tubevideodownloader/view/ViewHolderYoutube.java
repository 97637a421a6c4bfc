/*
 * Holds the four views of one list row so an adapter can fill them while binding. The fields are
 * public and set only once, in the constructor, and the adapter reads and changes them directly.
 */
package com.lanletix.tubevideodownloader.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanletix.tubevideodownloader.R;
import com.textviewcustom.libtypefacetextview.TypefaceTextView;

/**
 * Same lookup as ViewHolderVideo, except the container comes from R.id.ll_video_list. Each lookup
 * fails if the layout differs.
 */
public class ViewHolderYoutube extends RecyclerView.ViewHolder {
    public ImageView imvYoutube;
    public LinearLayout llVideoList;
    public TypefaceTextView txtTitle;
    public TypefaceTextView txtContent;

    public ViewHolderYoutube(View itemView) {
        super(itemView);
        imvYoutube = itemView.findViewById(R.id.img_youtube);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtContent = itemView.findViewById(R.id.txt_content);
        llVideoList = itemView.findViewById(R.id.ll_video_list);
    }
}
