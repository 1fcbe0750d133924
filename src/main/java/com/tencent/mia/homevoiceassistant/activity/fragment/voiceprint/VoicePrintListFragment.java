/*
 * Shows the user's voiceprints as a two-group list and routes add, rename and delete actions from
 * it. onViewCreated builds the views, then either requests the list from VoicePrintManager or
 * rebinds the cached dataList, and finally registers with EventBus. List results, a sticky refresh
 * request and delete results all arrive as main-thread events, which update the adapter or show an
 * error. The adapter raises the add and item click callbacks set here. A deletion is confirmed in
 * the adapter, and its outcome comes back through DeleteVoiceprintEvent.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.voiceprint;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.voiceprint.VoicePrintManager;
import com.tencent.mia.homevoiceassistant.eventbus.DeleteVoiceprintEvent;
import com.tencent.mia.homevoiceassistant.eventbus.GetVoicePrintListDataEvent;
import com.tencent.mia.homevoiceassistant.eventbus.VoicePrintListEvent;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaDialog;
import com.tencent.mia.widget.MiaSelectedDialog;

import java.util.ArrayList;

import jce.mia.VPSpec;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 声纹管理列表
 */
public class VoicePrintListFragment extends BackHandleFragment {

    private static final String TAG = VoicePrintListFragment.class.getSimpleName();

    // 我的声纹
    public static final String VOICE_PRINT_OWNER = "mine";
    // 他人声纹
    public static final String VOICE_PRINT_OTHER = "others";

    /**
     * Switches between the loading, result and network-error states; the retry callback is wired
     * in initView.
     */
    private MiaLayout miaLayout;
    private MiaActionBar miaActionBar;
    private RecyclerView recyclerView;
    /**
     * Is given the same list object as dataList, so removals the adapter makes on delete also
     * shrink this cache.
     */
    private VoicePrintListFragmentAdapter mAdapter;
    // 本地数据缓存
    private ArrayList<VPSpec> dataList;
    // 是否需要加载数据
    private boolean isLoadData = true;


    public static VoicePrintListFragment newInstance() {
        VoicePrintListFragment fragment = new VoicePrintListFragment();
        return fragment;
    }

    @Override
    public String getReportPageName() {
        return "voice_management";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowSmartBar = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_voice_print_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // On the first view isLoadData is true, so the list is fetched unless a cache already
        // exists. On a rebuilt view the cache is rebound as is; a null cache becomes an empty map
        // in the adapter, leaving only the two headers.
        if (isLoadData) {
            if (dataList == null || dataList.size() <= 0) {
                miaLayout.showLoading();
                getData();
            } else {
                mAdapter.setDataMap(dataList);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mAdapter.setDataMap(dataList);
            mAdapter.notifyDataSetChanged();
        }

        // Registered after initView because EventBus delivers a pending sticky
        // GetVoicePrintListDataEvent during register(), and its handler needs the views and
        // adapter to be ready.
        EventBus.getDefault().register(this);
    }

    private void initView(View view) {
        miaActionBar = view.findViewById(R.id.mia_action_bar);
        miaLayout = view.findViewById(R.id.mia_layout);
        // Retrying after a network error repeats the same loading-then-request path as the first
        // load.
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                miaLayout.showLoading();
                getData();

            }
        });

        recyclerView = view.findViewById(R.id.content);
        LinearLayoutManager linearLayoutManager = new MiaLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new VoicePrintListFragmentAdapter(mContext);
        mAdapter.setAddVoicePrintListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit of 20 counts prints in both groups together, since dataList is the
                // unsplit list.
                if (dataList != null && dataList.size() >= 20) {
                    showMiaDialogTip(getString(R.string.voice_print_upper_limit));
                    return;
                }
                // The nickname screen opens only when both status checks return true.
                if (StatusManager.getSingleton().checkOnline((Activity) mContext)) {
                    if (StatusManager.getSingleton().checkSpeakerMute(mContext)) {
                        // The tag is the group position set by the adapter's header binding. A tap
                        // on the second header's add row gives 1, which opens the screen with
                        // "others".
                        int pos = (int) v.getTag();
                        String title = VOICE_PRINT_OWNER;
                        if (pos == 0) {
                            title = VOICE_PRINT_OWNER;
                        } else {
                            title = VOICE_PRINT_OTHER;
                        }
                        AddNickNameFragment addNickNameFragment = AddNickNameFragment.newInstance(title);
                        addNickNameFragment.attach(fragmentManager, container);
                    }
                }
            }
        });

        // The tag is the VPSpec that onBindChildViewHolder attached to the row.
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VPSpec vpSpec = (VPSpec) v.getTag();
                voicePrintDialog(vpSpec);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Only errorCode 0 replaces the cache with event.list. Any other code shows the network-error
     * view and keeps the previous data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoicePrintListEvent(VoicePrintListEvent event) {
        Log.d(TAG, "event.errorCode = " + event.errorCode);
        if (event.errorCode == 0) {
            dataList = event.list;
            miaLayout.showResult();
            mAdapter.setDataMap(dataList);
            mAdapter.notifyDataSetChanged();
        } else {
            miaLayout.showNetError();
        }
    }

    /**
     * Because the event is sticky, a request posted while this fragment is unregistered is
     * delivered at the next register. Removing it afterwards stops it from being delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetVoicePrintListDataEvent(GetVoicePrintListDataEvent event) {
        getData();
        EventBus.getDefault().removeStickyEvent(GetVoicePrintListDataEvent.class);
    }

    /**
     * On success the row is removed locally by nickname, without fetching the list again. On
     * failure a tip appears only when the server gave a non-empty message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteVoiceprintEvent(DeleteVoiceprintEvent event) {
        Log.d(TAG, "event.name = " + event.name + " event.errorCode = " + event.errorCode
                + " event.errorMsg = " + event.errorMsg);
        if (event.errorCode == 0) {
            mAdapter.deleteVoicePrint(event.name);
        } else {
            if (!TextUtils.isEmpty(event.errorMsg)) {
                showMiaDialogTip(event.errorMsg);
            }
        }
    }

    private void getData() {
        VoicePrintManager.getSingleton().getVoicePrintList();
    }

    /**
     * 声纹操作提示
     */
    private void voicePrintDialog(@NonNull final VPSpec vpSpec) {
        // The first button renames the voiceprint and the second deletes it; each closes the
        // dialog after acting.
        final MiaSelectedDialog miaSelectedDialog = new MiaSelectedDialog.Builder(mContext).firstButton(R.string.modify_nike_name)
                .secondButton(R.string.delete_voice_print_title).build();
        miaSelectedDialog.firstListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NickNameFragment nickNameFragment = NickNameFragment.newInstance(vpSpec.vid.nickname);
                nickNameFragment.setVpSpec(vpSpec);
                nickNameFragment.attach(fragmentManager, container);
                miaSelectedDialog.dismiss();
            }
        });

        miaSelectedDialog.secondListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the adapter's confirmation dialog, so this menu and the swipe delete
                // button follow the same delete flow.
                mAdapter.deleteVoicePrintDialog(vpSpec);
                miaSelectedDialog.dismiss();
            }
        });

        miaSelectedDialog.show();
    }

    /**
     * 显示弹窗提示
     */
    private void showMiaDialogTip(@NonNull String str) {
        // A single-button tip that shows the given text.
        MiaDialog miaDialog = new MiaDialog.Builder(mContext).content(str).leftButton(R.string.sure).build();
        miaDialog.show();
    }


    /**
     * 视图重建时直接使用已缓存的数据
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoadData = false;
        // Pairs with register in onViewCreated, so events are not handled while the fragment has
        // no views.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
