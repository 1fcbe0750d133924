/*
 * Shows and hides one progress dialog in response to handler messages. SHOW_PROGRESS_DIALOG
 * creates and shows the dialog, DISMISS_PROGRESS_DIALOG dismisses it, and any other what code is
 * ignored. The dialog's dismiss callback forwards to the supplied HttpCancelListener, so closing
 * the dialog is tied to cancelling a request. Messages are handled on the thread of the Looper the
 * handler is bound to.
 */
package com.cyvelix.internet.progress;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cyvelix.internet.api.HttpCancelListener;
import com.cyvelix.view.ProgressDialog;

public class  DialogHandler extends  Handler {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;
    private ProgressDialog progressDialog;
    private Context context;
    private HttpCancelListener httpCancelListener;
    private String content;

    public DialogHandler(Context context, String content, HttpCancelListener httpCancelListener) {
        this.context = context;
        this.httpCancelListener = httpCancelListener;
        this.content = content;
    }

    private void initProgressDialog() {
        // The null check makes a repeated SHOW message a no-op while a dialog is already up, so at
        // most one dialog exists at a time.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            if (!TextUtils.isEmpty(content)) {
                progressDialog.setContent(content);
            }
            progressDialog.setDialogDismissListener(new ProgressDialog.DialogDismissListener() {
                @Override
                public void onDismiss() {
                    httpCancelListener.onCancelHttpRequest();
                }
            });
            progressDialog.show();
        }
    }

    private void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the reference lets the next SHOW message build a fresh dialog.
            progressDialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissDialog();
                break;
            default:
                break;
        }
    }
}
