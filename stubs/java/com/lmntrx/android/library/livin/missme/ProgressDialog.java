// Stands for com.lmntrx.android.library.livin.missme.ProgressDialog (library "MissMe"), not served
// here: a dialog with a message and a horizontal progress bar, only the members the app calls.
package com.lmntrx.android.library.livin.missme;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ProgressDialog {
    private final Context context;
    private final Dialog dialog;
    private final TextView message;
    private final ProgressBar progressBar;

    public ProgressDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        message = new TextView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        layout.addView(message);
        layout.addView(progressBar);
        dialog.setContentView(layout);
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
    }

    /** Takes a colour resource id, as the callers pass android.R.color.black. */
    public void setTextColor(int colorRes) {
        message.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setMax(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setIndeterminate(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * The host's back press: the dialog closes and the host's own back (the callback) runs.
     */
    public void onBackPressed(Function0<Unit> superOnBackPressed) {
        dialog.dismiss();
        superOnBackPressed.invoke();
    }
}
