/*
 * Shows one news item in one of two modes chosen from its arguments: a WebView that loads a URL,
 * or a native layout with title, summary, image, time and provider. The one-argument newInstance
 * sets up the first mode and the seven-argument one sets up the second; initContent reads the
 * arguments after the view exists and picks the mode. In the web mode a custom WebViewClient
 * cancels any further navigation inside the page.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.news;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;

public class NewsFragment extends BackHandleFragment {
    private static final String TAG = NewsFragment.class.getSimpleName();
    public static final String ID = "id";
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String IMAGE = "image";
    public static final String TIME = "time";
    public static final String PROVIDER = "provider";
    public static final String NEW_TAG = "tag";

    /**
     * Web mode: only the URL is stored, so initContent loads it in the WebView.
     */
    public static NewsFragment newInstance(String url) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Native mode: initContent uses these fields only when id and title are both non-empty and no
     * URL was given.
     */
    public static NewsFragment newInstance(String id, String title, String content, String image, long time, String provider, String tag) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putString(TITLE, title);
        args.putString(CONTENT, content);
        args.putString(IMAGE, image);
        args.putLong(TIME, time);
        args.putString(PROVIDER, provider);
        args.putString(NEW_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowSmartBar = false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_news, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        initActionBar();
        initContent();
    }

    private void initActionBar() {
        MiaActionBar miaActionBar = getView().findViewById(R.id.mia_action_bar);
        miaActionBar.setTitle(null);
        setSupportMiaActionBar(miaActionBar);
    }

    /**
     * A non-empty URL takes precedence; when neither the URL nor both id and title are set, the
     * layout is left as inflated with nothing filled in.
     */
    private void initContent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String id = bundle.getString(ID);
            String url = bundle.getString(URL);
            String title = bundle.getString(TITLE);
            String content = bundle.getString(CONTENT);
            String image = bundle.getString(IMAGE);
            long time = bundle.getLong(TIME);
            String provider = bundle.getString(PROVIDER);
            String tag = bundle.getString(NEW_TAG);
            if (!TextUtils.isEmpty(url)) {
                initWebView(url);
            } else if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(title)) {
                getView().findViewById(R.id.webView).setVisibility(View.GONE);
                getView().findViewById(R.id.content).setVisibility(View.VISIBLE);
                initView(title, content, image, time, provider, tag);
            }
        }
    }


    private static String formatNewSummary(String newSummary) {
        return newSummary.replaceAll("[\\r\\n]+[\\s]+[\\r\\n]+", "\r\n")
                .replaceAll("[\\r\\n]+", "\r\n\u3000\u3000");
    }

    private void initView(String title, String content, String image, long time, String provider, String tag) {
        // Returns at once if the view is gone, because every step below looks views up through
        // getView().
        if (getView() == null) {
            return;
        }
        getView().findViewById(R.id.webView).setVisibility(View.GONE);
        getView().findViewById(R.id.content).setVisibility(View.VISIBLE);
        ((TextView)getView().findViewById(R.id.news_title)).setText(title);

        if (!TextUtils.isEmpty(content)) {
            ((TextView)getView().findViewById(R.id.content_text)).setText(formatNewSummary(content));
            // 让摘要TextView有滚动功能
            ((TextView)getView().findViewById(R.id.content_text)).setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        // Without an image URL the image view is hidden, so it leaves no empty space.
        if (!TextUtils.isEmpty(image)) {
            Glide.with(getContext()).load(image)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .centerCrop().into((ImageView)getView().findViewById(R.id.image));
        } else {
            getView().findViewById(R.id.image).setVisibility(View.GONE);
        }

        // A time of 0, which getLong also returns when no time was stored, leaves the time line as
        // inflated; otherwise the date is joined with " • tag" when a tag exists and then
        // reformatted by TimeUtils.
        if (time > 0) {
            String timeText = TimeUtils.getformatDate(time) + (TextUtils.isEmpty(tag) ? "" : " • " + tag);
            timeText = TimeUtils.getNewsDisplayTime(timeText);
            ((TextView)getView().findViewById(R.id.time)).setText(timeText);
        }

        // The resource string is filled with the provider name and parsed as HTML, so markup in
        // the resource is rendered rather than shown as text.
        if (!TextUtils.isEmpty(provider)) {
            ((TextView)getView().findViewById(R.id.provider)).setText(Html.fromHtml(mContext.getString(R.string.news_content_provider, provider)));
        }

    }

    private void initWebView(String url) {
        if (getView() == null) {
            return;
        }
        WebView webView = getView().findViewById(R.id.webView);
        getView().findViewById(R.id.content).setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);

        if(Build.VERSION.SDK_INT >= 11) { // honeyComb
            // Use removeJavascriptInterface to prevent webview remote code execution.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // A wide viewport with overview mode lays the page out at its own width and zooms out to
        // fit the screen; zoom is supported, but the built-in zoom controls are off.
        WebSettings webSettings = webView.getSettings(); //Settings
        webSettings.setSupportZoom(true);  //SupportZoom
        webSettings.setBuiltInZoomControls(false); //BuildInZoom
        webSettings.setUseWideViewPort(true); //UseWideViewPort
        webSettings.setLoadWithOverviewMode(true); //LoadWithOverviewMode
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(url);  //load the url
    }


    /**
     * Returning true tells the WebView the navigation was handled, and nothing else loads it, so
     * links tapped inside the page do not navigate; only the initial loadUrl shows content.
     */
    static class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return true;
        }

    }
}
