/*
 * Sets up a titleless dialog whose transparent window shows only the dialog_load layout, with
 * back-key and outside-touch cancelling turned off.
 */
package com.lanletix.tubevideodownloader.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.lanletix.tubevideodownloader.R;

/**
 * Blocking loading dialog shown while a search page loads; only code can close it.
 */
public class DialogLoad extends Dialog {
    public DialogLoad(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, because Android throws if a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_load);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
