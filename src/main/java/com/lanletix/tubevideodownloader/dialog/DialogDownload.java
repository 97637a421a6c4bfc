/*
 * Shows a title-less dialog with a transparent background and one text view for download progress.
 * It cannot be dismissed by the back key or by a touch outside, so the code that shows it must
 * call dismiss itself. setProgressText replaces the text with whatever string it is given.
 */
package com.lanletix.tubevideodownloader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.lanletix.tubevideodownloader.R;

public class DialogDownload extends Dialog {
    private TextView txtPt;
    public DialogDownload(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_download);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initDialog();
    }


    private void initDialog(){
        txtPt = findViewById(R.id.txt_load_pt);
    }
    public void setProgressText(String pt){
        txtPt.setText(pt);
    }
}
