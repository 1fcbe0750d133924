/*
 * Shows a form that reads a count and a duration, then starts a network connection test through
 * ConnTester with debug logging turned on. A help label shows the cache-file path built from the
 * app's package name. Back presses are never consumed, so the host activity handles them.
 */
package com.tencent.mia.homevoiceassistant.activity.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.manager.network.ConnTester;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;

public class WnsTestFragment extends BackHandleFragment {

    private Button start;
    private EditText times;
    private EditText duration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wns_test, container, false);
    }

    /**
     * Returning false tells the host that back was not handled, so it pops this fragment off the
     * back stack.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        times = (EditText) view.findViewById(R.id.times);
        duration = (EditText) view.findViewById(R.id.duration);
        start = (Button) view.findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String times = WnsTestFragment.this.times.getText().toString();
                String duration = WnsTestFragment.this.duration.getText().toString();
                // Defaults are used when parsing fails. The two fields are parsed in order, so
                // times "10" with an empty duration gives t=10 and d=2000, while a bad times value
                // keeps both defaults.
                int t = 5000;
                int d = 2000;
                try {
                    t = Integer.parseInt(times);
                    d = Integer.parseInt(duration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The debug flag is set on the class before the singleton is fetched and the test
                // is started.
                ConnTester.DEBUG = true;
                ConnTester mTester = ConnTester.getSingleton(getContext());
                mTester.starTest(true, true, false, t, d);
            }
        });
        TextView help = (TextView) view.findViewById(R.id.help);
        // Tells the user where the test log is written: the app's cache directory under external
        // storage, named by the package name.
        help.setText("日志文件在\"/sdcard/Android/data/" + getContext().getPackageName() + "/cache/netDataCache.txt\" 中");
    }
}
