/*
 * Shows a list of media files in a ListView, one row per entry with its name and an icon chosen by
 * its kind. Rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.lanletix.tubevideodownloader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanletix.tubevideodownloader.R;
import com.lanletix.tubevideodownloader.object.ObjectMusic;
import com.textviewcustom.libtypefacetextview.TypefaceTextView;

import java.util.ArrayList;

public class AdapterMusic extends BaseAdapter {
    private Context mContext;
    private ArrayList<ObjectMusic> arrMusic;
    private LayoutInflater mInflater;

    public AdapterMusic(Context mContext, ArrayList<ObjectMusic> arrMusic) {
        this.mContext = mContext;
        this.arrMusic = arrMusic;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return arrMusic.size();
    }

    @Override
    public ObjectMusic getItem(int position) {
        return arrMusic.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Only a fresh row pays for inflation and the two findViewById lookups; recycled rows
        // reuse the cached holder.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_music, null);

            mHolder.imvmusic = convertView.findViewById(R.id.imv_music);
            mHolder.txttitlemusic = convertView.findViewById(R.id.txt_title_music);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.txttitlemusic.setText(arrMusic.get(position).getName());
        // The kind is compared case-sensitively to "mp3": "mp3" gets the music icon, while "MP3"
        // or "mp4" falls to the film icon. The icon is set on both branches, so a recycled row
        // never keeps the previous entry's icon. A null kind throws here.
        if (arrMusic.get(position).getKind().equals("mp3")) {
            mHolder.imvmusic.setImageResource(R.drawable.ic_music);
        } else {
            mHolder.imvmusic.setImageResource(R.drawable.ic_film_pause);
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView imvmusic;
        private TypefaceTextView txttitlemusic;
    }
}
