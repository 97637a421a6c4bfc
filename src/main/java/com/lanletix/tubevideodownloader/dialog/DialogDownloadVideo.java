/*
 * Lists the download links for a named video in a dialog and reports the one chosen. The dialog
 * starts empty; uploadDataListView appends links to the list the adapter holds and refreshes it.
 * Tapping a row passes its link to the OnItemClickListViewDialog given at construction, then
 * dismisses the dialog.
 */
package com.lanletix.tubevideodownloader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanletix.tubevideodownloader.R;
import com.lanletix.tubevideodownloader.adapter.AdapterDownloadler;
import com.lanletix.tubevideodownloader.object.ObjectLinkDownload;
import com.textviewcustom.libtypefacetextview.TypefaceTextView;

import java.util.ArrayList;

public class DialogDownloadVideo extends Dialog {
    private TypefaceTextView txtNameMusic;
    private AdapterDownloadler mDownloadler;
    private ArrayList<ObjectLinkDownload> arrLink;
    private ListView lvDownloadVideo;
    private Context mContext;
    private OnItemClickListViewDialog mViewDialog;

    public DialogDownloadVideo(Context context, String nameVideo, OnItemClickListViewDialog mViewDialog) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.bgr_dialog);
        setContentView(R.layout.dialogcheckdownload);
        this.mViewDialog = mViewDialog;
        // mContext must be set before initDialog, which passes it to the adapter's constructor.
        this.mContext = context;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initDialog();
        txtNameMusic.setText(nameVideo);
    }


    private void initDialog() {
        txtNameMusic = findViewById(R.id.txt_name_music);
        lvDownloadVideo = findViewById(R.id.lv_download);

        arrLink = new ArrayList<>();
        mDownloadler = new AdapterDownloadler(mContext, arrLink);
        lvDownloadVideo.setAdapter(mDownloadler);
        lvDownloadVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the adapter rather than from arrLink directly; both
                // refer to the same list.
                ObjectLinkDownload linkDownload= (ObjectLinkDownload) parent.getAdapter().getItem(position);
                mViewDialog.setOnClickListViewDialog(linkDownload);
               dismiss();
            }
        });
    }

    public void uploadDataListView(ArrayList<ObjectLinkDownload> arrDownloadLink) {
        // Links are appended, not replaced, so calling this twice shows both batches, duplicates
        // included.
        this.arrLink.addAll(arrDownloadLink);
        // notifyDataSetChanged is needed because the adapter reads the shared list only when the
        // ListView asks it to redraw.
        mDownloadler.notifyDataSetChanged();
    }

    public interface OnItemClickListViewDialog {
        void setOnClickListViewDialog(ObjectLinkDownload linkDownload);

    }
}
