/*
 * Builds a two-button confirmation dialog and reports the button pressed to the activity that
 * created the helper. The int passed as from comes back unchanged in the callback, so one activity
 * can tell its dialogs apart.
 */
package com.dradafen.rajgopalms.hindicalendar.classes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a confirmation dialog and calls the activity, which must implement AlertDialogListener,
 * back with the code it was shown with.
 */
public class AlertDialogHelper {

    public interface AlertDialogListener {
        void onPositiveClick(int from);

        void onNegativeClick(int from);

        void onNeutralClick(int from);
    }

    private Context context;
    private AlertDialogListener callBack;

    public AlertDialogHelper(Context context) {
        this.context = context;
        // The cast makes a context that does not implement AlertDialogListener fail with
        // ClassCastException here, at construction, instead of at the first click.
        this.callBack = (AlertDialogListener) context;
    }

    public void showAlertDialog(String message, String title, String positive, String negative, final int from, boolean isCancelable) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(isCancelable)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onPositiveClick(from);
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onNegativeClick(from);
                    }
                })
                .show();
    }
}
