/*
 * Small replacement for the rate-dialog library: the dialog shown on back asks the user to rate
 * the app on its store page, or to exit, which finishes the activity.
 */
package com.libdialog.dialograte;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.libdialog.dialograte.methor.UtilLogApps;

public class DialogShow {
    public static AlertDialog showDialogSmileyCompass(final Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Enjoying the app?")
                .setMessage("Please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            UtilLogApps.log_e("DialogShow", "No store app: " + e.getMessage());
                        }
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
