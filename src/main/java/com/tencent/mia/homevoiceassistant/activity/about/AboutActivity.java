/*
 * Builds the about screen: it shows the trimmed app version, makes the agreement titles tappable,
 * and links the filing-information text to a web page. Debug builds add two hidden gestures on
 * this screen. Quick taps on the title switch a debug flag held in App, and a long press on the
 * logo opens a test screen. The tap counter is kept in two fields that only the title listener
 * reads and writes. Every onResume reports an enter event, so returning to this screen counts
 * again.
 */
package com.tencent.mia.homevoiceassistant.activity.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mia.homevoiceassistant.BuildConfig;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.activity.test.TestFragmentActivity;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.utils.URLSpanNoUnderline;
import com.tencent.mia.mutils.Log;

public class AboutActivity extends BaseActivity {

    /**
     * The time of the previous title tap and the length of the current run of quick taps; they
     * start at zero, so the first tap after launch always starts a new run.
     */
    private long lastTime = 0L;
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        MiaActionBar miaActionBar = (MiaActionBar) findViewById(R.id.action_bar);
        miaActionBar.setTitle(R.string.about_title);
        if (BuildConfig.DEBUG) {
            miaActionBar.setTitleListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A gap of more than 500 ms restarts the run at 1, and a shorter gap extends
                    // it. For example, taps at 0, 300, 600, 900 and 1200 ms give counts 1 to 5.
                    if (System.currentTimeMillis() - lastTime > 500) {
                        count = 1;
                    } else {
                        count++;
                    }
                    lastTime = System.currentTimeMillis();
                    // The test is for exactly 5, so a sixth quick tap does nothing. Another toggle
                    // needs a pause of over 500 ms and then five new quick taps.
                    if (count == 5) {
                        boolean isOnLine = App.getDebugOnLine();
                        App.setDebugOnLine(!isOnLine);
                        // isOnLine still holds the value from before the toggle, so the message
                        // describes the state that was just entered.
                        Toast toast = Toast.makeText(v.getContext(), isOnLine ? "灯塔实时联调已关闭" : "灯塔实时联调已开启", Toast.LENGTH_SHORT);
                        View toastView = toast.getView();
                        toastView.setBackgroundResource(android.R.color.holo_green_light);
                        toastView.setPadding(20, 20, 20, 20);
                        toast.setView(toastView);
                        toast.show();
                    }
                }
            });
        }
        miaActionBar.setBackEnabled(true);
        if (BuildConfig.DEBUG) {
            findViewById(R.id.app_logo).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no ordinary click is handled
                    // after it.
                    startActivity(new Intent(AboutActivity.this, TestFragmentActivity.class));
                    return true;
                }
            });
        }
        TextView appVersion = (TextView) findViewById(R.id.version);
        try {
            String pkName = getPackageName();
            String versionName = getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
            // The part after the last dot is dropped, so "1.2.3" becomes "1.2" and is shown as
            // "V1.2". A name with no dot makes substring throw, and the catch below then leaves
            // the label empty.
            versionName = versionName.substring(0, versionName.lastIndexOf("."));
            appVersion.setText((!TextUtils.isEmpty(versionName) ?
                    "V" + versionName : ""));
        } catch (Exception e) {
            // This runs for any failure in the block above, including a missing package info, a
            // null versionName or a bad substring range.
            appVersion.setText("");
        }
        initAgreementText();
        TextView archivalInformation = (TextView) findViewById(R.id.archival_information);
        archivalInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://beian.miit.gov.cn";
                Log.d("AboutActivity", "openBrowser $url");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // No app may be able to handle ACTION_VIEW, so the failure is logged instead of
                // crashing the activity.
                try {
                    startActivity(intent);
                } catch (Throwable t) {
                    Log.e("AboutActivity", "openBrowser error", t);
                }
            }
        });
    }

    /**
     * 初始化协议内容
     */
    private void initAgreementText() {
        String str = getString(R.string.cta_agreement_in_about);
        String serviceTitle = "《" + getResources().getString(R.string.service_title) + "》";
        String privacyTitle = "《" + getResources().getString(R.string.privacy_title) + "》";
        String thirdTitle = "《" + getResources().getString(R.string.third_sdk_title) + "》";
        String kidsPrivacyTitle = "《" + getResources().getString(R.string.kids_privacy_title) + "》";
        // Each bracketed title must appear in the agreement string. Otherwise indexOf returns -1
        // and the span range is invalid. Only the first occurrence of each title gets a link.
        SpannableString stringBuilder = new SpannableString(str);
        stringBuilder.setSpan(
                new URLSpanNoUnderline(this, getResources().getString(R.string.service_title),
                        getResources().getString(R.string.service_url)),
                str.indexOf(serviceTitle), str.indexOf(serviceTitle) + serviceTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(
                new URLSpanNoUnderline(this, getResources().getString(R.string.privacy_title),
                        getResources().getString(R.string.privacy_url)),
                str.indexOf(privacyTitle), str.indexOf(privacyTitle)
                        + privacyTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(
                new URLSpanNoUnderline(this, getResources().getString(R.string.third_sdk_title),
                        getResources().getString(R.string.third_sdk_url)),
                str.indexOf(thirdTitle), str.indexOf(thirdTitle) + thirdTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(
                new URLSpanNoUnderline(this, getResources().getString(R.string.kids_privacy_title),
                        getResources().getString(R.string.kids_privacy_url)),
                str.indexOf(kidsPrivacyTitle), str.indexOf(kidsPrivacyTitle) + kidsPrivacyTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView agreementTextView = (TextView) findViewById(R.id.agreement_text);
        agreementTextView.setText(stringBuilder);
        // The URL spans react to taps only when the TextView has LinkMovementMethod set.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public String getReportPageName() {
        return "about";
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReportManager.getInstance().reportEventToBeacon("about_enter");
    }

}
