/*
 * Shows a preview dialog for one video entry, with its title, a Glide-loaded thumbnail and a play
 * button. Pressing play starts ActivityVideo with the stored entry as the "OBJECT_VIDEO" extra.
 * settitle must therefore be called before play is pressed, so that the extra carries an entry.
 * Any click handled here also dismisses the dialog.
 */
package com.lanletix.tubevideodownloader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanletix.tubevideodownloader.R;
import com.lanletix.tubevideodownloader.activity.ActivityVideo;
import com.lanletix.tubevideodownloader.object.ObjectYoutube;
import com.textviewcustom.libtypefacetextview.TypefaceTextView;

public class DialogChoose extends Dialog implements View.OnClickListener{
    private Button btnplay;
    private String title;
    private String idvideo;
    private String urlImage;
    private TypefaceTextView txtNameMusic;
    private ImageView imvyoutube;
    private Context mContext;
    private Intent mIntent;
    private ObjectYoutube objectYoutube;

    public DialogChoose(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_review);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // initDialog must follow setContentView because findViewById searches the layout set
        // there.
        initDialog();
        // mContext is assigned after initDialog, which does not use it. settitle and onClick do
        // use it, and the constructor calls neither.
        this.mContext = context;
        mIntent= new Intent();
    }

    private void initDialog(){
        btnplay = findViewById(R.id.btn_play);
        txtNameMusic = findViewById(R.id.txt_name_music);
        imvyoutube = findViewById(R.id.imv_youtube);
        btnplay.setOnClickListener(this);
    }

    public void settitle(ObjectYoutube objectYoutube) {
        this.objectYoutube=objectYoutube;
        txtNameMusic.setText(objectYoutube.getTitle());
        Glide.with(mContext).load(objectYoutube.getUrl()).fitCenter().into(imvyoutube);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once the window is created, the dialog is widened to fill its parent's width, and its
        // height wraps the content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_play: {
                mIntent.setClass(mContext, ActivityVideo.class);
                mIntent.putExtra("OBJECT_VIDEO", objectYoutube);
                mContext.startActivity(mIntent);
            }
            break;
        }
        // Dismissal sits outside the switch, so any view routed to this listener closes the
        // dialog, not just the play button.
        dismiss();
    }


}
