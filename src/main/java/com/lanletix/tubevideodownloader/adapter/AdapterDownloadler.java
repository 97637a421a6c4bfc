/*
 * Backs a ListView with a list of download links, showing each link's title in one text view per
 * row. The constructor keeps the caller's list by reference, so an owner that adds entries and
 * then calls notifyDataSetChanged sees them on screen; DialogDownloadVideo works this way.
 */
package com.lanletix.tubevideodownloader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanletix.tubevideodownloader.R;
import com.lanletix.tubevideodownloader.object.ObjectLinkDownload;
import com.textviewcustom.libtypefacetextview.TypefaceTextView;

import java.util.ArrayList;

public class AdapterDownloadler extends BaseAdapter {
    private Context mContext;
    private ArrayList<ObjectLinkDownload> arrDownloads;
    private LayoutInflater mInflater;

    public AdapterDownloadler(Context mContext, ArrayList<ObjectLinkDownload> arrDownloads) {
        this.mContext = mContext;
        this.arrDownloads = arrDownloads;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return arrDownloads.size();
    }

    @Override
    public ObjectLinkDownload getItem(int position) {
        return arrDownloads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id changes whenever entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A null convertView means no row can be reused, so one is inflated and its text view
        // cached in a ViewHolder tag; a recycled row reuses that tag and skips findViewById.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_link_download, null);
            mHolder.txtDownload = convertView.findViewById(R.id.txt_style_link);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.txtDownload.setText(arrDownloads.get(position).getTitle());

        return convertView;
    }

    class ViewHolder {

        TypefaceTextView txtDownload;

    }

    public interface OnClickView {

    }
}
