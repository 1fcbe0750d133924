/*
 * Tracks at most one pending file-picker callback of each kind in its own field. A picker call
 * stores the callback and starts a chooser activity. The activity's result is later forwarded to
 * receiveData or receiveDataFor5, which answers the stored callback once and then clears it.
 * Progress updates only touch the bar passed in, and are skipped when that bar is null.
 */
package cn.com.chinatelecom.account.lib.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows the page's load progress on the auth screen's bar, and serves the pages' file pickers: the
 * picked file comes back through the activity's onActivityResult (request 10000 for the old
 * single-file callback, 10001 for the Android 5+ one) to receiveData / receiveDataFor5.
 */
public class AuthWebChromeClient extends WebChromeClient {
    private final Activity activity;
    private final ProgressBar progressBar;
    /**
     * The pending pre-Android-5 callback; it is null when no picker is waiting.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * The pending Android 5+ callback; it is null when no picker is waiting.
     */
    private ValueCallback<Uri[]> uploadMessages;

    public AuthWebChromeClient(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // The bar hides once loading reaches 100 and shows again for any lower value, so it
            // reappears whenever a new page starts loading.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    /** File picker of WebViews before Android 5 (not an override there: called by name). */
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        uploadMessage = callback;
        activity.startActivityForResult(Intent.createChooser(pickIntent(acceptType), null), 10000);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // An earlier picker that is still waiting is answered with null, meaning cancelled, before
        // it is replaced, so it is never left waiting.
        if (uploadMessages != null) {
            uploadMessages.onReceiveValue(null);
        }
        uploadMessages = callback;
        String[] types = params == null ? null : params.getAcceptTypes();
        String type = types != null && types.length > 0 ? types[0] : null;
        try {
            activity.startActivityForResult(Intent.createChooser(pickIntent(type), null), 10001);
        } catch (RuntimeException e) {
            uploadMessages = null;
            return false;
        }
        // Returning true promises that the callback will be answered later, through
        // receiveDataFor5.
        return true;
    }

    public void receiveData(Uri uri) {
        if (uploadMessage != null) {
            // A null uri, meaning the picker was cancelled, is passed on as is. The field is then
            // cleared, so a second result is ignored.
            uploadMessage.onReceiveValue(uri);
            uploadMessage = null;
        }
    }

    public void receiveDataFor5(Uri uri) {
        if (uploadMessages != null) {
            // A null uri becomes a null array, meaning cancelled; otherwise the single picked file
            // is wrapped in a one-element array.
            uploadMessages.onReceiveValue(uri == null ? null : new Uri[]{uri});
            uploadMessages = null;
        }
    }

    private static Intent pickIntent(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
        return intent;
    }
}
