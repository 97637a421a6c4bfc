/*
 * Binds a list of video entries to RecyclerView rows with a Glide thumbnail, title and
 * description. A tap on a row forwards that row's entry to LoadMoreList.onItemClickVideoList.
 * Unlike AdapterMainYoutu, it does not report bound positions to loadMode, and it uses the
 * item_youtube layout.
 */
package com.lanletix.tubevideodownloader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.lanletix.tubevideodownloader.R;
import com.lanletix.tubevideodownloader.event.LoadMoreList;
import com.lanletix.tubevideodownloader.object.ObjectYoutube;
import com.lanletix.tubevideodownloader.view.ViewHolderVideo;

import java.util.ArrayList;

public class AdapterVideo extends RecyclerView.Adapter<ViewHolderVideo> {
    private Context mContext;
    private ArrayList<ObjectYoutube> arrYoutube;
    private LayoutInflater mInflater;
    private LoadMoreList moreList;

    public AdapterVideo(Context mContext, ArrayList<ObjectYoutube> arrYoutube, LoadMoreList moreList) {
        this.mContext = mContext;
        this.arrYoutube = arrYoutube;
        this.moreList = moreList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolderVideo onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout parameters from
        // the RecyclerView, while leaving the attaching to the RecyclerView itself.
        View view = mInflater.inflate(R.layout.item_youtube, parent, false);
        return new ViewHolderVideo(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderVideo holder, int position) {
        final ObjectYoutube objectYoutube = arrYoutube.get(position);
        Glide.with(mContext).load(objectYoutube.getUrl()).centerCrop().into(holder.imvYoutube);
        holder.txtTitle.setText(objectYoutube.getTitle());
        holder.txtContent.setText(objectYoutube.getDescription());
        // Each bind replaces the old listener with a new one, so a recycled holder always reports
        // the entry it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreList.onItemClickVideoList(objectYoutube);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrYoutube.size();
    }
}
