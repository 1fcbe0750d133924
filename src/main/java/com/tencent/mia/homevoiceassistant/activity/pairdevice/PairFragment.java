/*
 * Inflates the pairing screen and sets up its action bar; it holds no state and runs no pairing
 * step itself, so the host activity drives every step and the back key.
 */
package com.tencent.mia.homevoiceassistant.activity.pairdevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;

/**
 * Shown by PairingFragmentActivity once a speaker was found on the LAN and waits for its key to be
 * pressed (status FOUND). The discovery goes on meanwhile; its success opens the Wi-Fi setup.
 */
public class PairFragment extends BackHandleFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing container still lets the layout's root take its layout params.
        return inflater.inflate(R.layout.fragment_pair, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MiaActionBar miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        setSupportMiaActionBar(miaActionBar);
        miaActionBar.setTitle(R.string.pair_title);
    }

    @Override
    public boolean onBackPressed() {
        // PairingFragmentActivity unwinds to its start page.
        return false;
    }
}
