/*
 * Binds a list of video entries to RecyclerView rows, loading each thumbnail with Glide and
 * filling in the title and description. Each bind reports its position to the LoadMoreList
 * callback, and a tap on a row hands that row's entry to the same callback. The list is held by
 * reference, so the owner changes it and then notifies the adapter.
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
import com.lanletix.tubevideodownloader.view.ViewHolderYoutube;

import java.util.ArrayList;

public class AdapterMainYoutu extends RecyclerView.Adapter<ViewHolderYoutube> {
    private Context mContext;
    private ArrayList<ObjectYoutube> arrYoutube;
    private LayoutInflater mInflater;
    private LoadMoreList moreList;

    public AdapterMainYoutu(Context mContext, ArrayList<ObjectYoutube> arrYoutube, LoadMoreList moreList) {
        this.mContext = mContext;
        this.arrYoutube = arrYoutube;
        this.moreList = moreList;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public ViewHolderYoutube onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_youtube_main, parent, false);
        return new ViewHolderYoutube(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderYoutube holder, int position) {
        // Declared final so the click listener below captures the entry bound now; a recycled
        // holder gets a new listener on its next bind.
        final ObjectYoutube youtube = arrYoutube.get(position);
        Glide.with(mContext).load(youtube.getUrl()).centerCrop().into(holder.imvYoutube);
        holder.txtTitle.setText(youtube.getTitle());
        holder.txtContent.setText(youtube.getDescription());
        // Runs on every bind, including rebinds of rows scrolled back into view, so the callback
        // may see the same position more than once.
        moreList.loadMode(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreList.onItemClickVideoList(youtube);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrYoutube.size();
    }
}
