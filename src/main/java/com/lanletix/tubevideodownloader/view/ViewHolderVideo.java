package com.lanletix.tubevideodownloader.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanletix.tubevideodownloader.R;
import com.textviewcustom.libtypefacetextview.TypefaceTextView;

/**
 * Looks up the row's views once, so binding does not repeat findViewById. Each lookup fails if the
 * layout uses another view type for that id.
 */
public class ViewHolderVideo extends RecyclerView.ViewHolder {
    public ImageView imvYoutube;
    public LinearLayout llVideo;
    public TypefaceTextView txtTitle;
    public TypefaceTextView txtContent;

    public ViewHolderVideo(View itemView) {
        super(itemView);
        imvYoutube = itemView.findViewById(R.id.img_youtube);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtContent = itemView.findViewById(R.id.txt_content);
        llVideo = itemView.findViewById(R.id.ll_video);
    }
}
