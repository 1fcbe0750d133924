/*
 * Shows the user's alarm bell groups in a list and lets them open a screen to add a bell to a
 * group. The list is requested from AlarmRingManager, and results come back as EventBus events
 * that fill or refresh the adapter. An add tap checks the group's size and type, then attaches
 * either SearchMusicFragment or AlarmRecordFragment with that group passed in. Audition and add
 * events from those screens only trigger adapter refreshes here.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.reminder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.reminder.AlarmRingManager;
import com.tencent.mia.homevoiceassistant.eventbus.AddBellEvent;
import com.tencent.mia.homevoiceassistant.eventbus.AuditionBellEvent;
import com.tencent.mia.homevoiceassistant.eventbus.BellListEvent;
import com.tencent.mia.homevoiceassistant.eventbus.DelBellEvent;
import com.tencent.mia.homevoiceassistant.eventbus.StopAuditionBellEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaDialog;

import jce.mia.BellList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmRingFragment extends BackHandleFragment {

    private final String TAG = AlarmRingFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private AlarmRingFragmentAdapter mAdapter;
    private MiaLayout miaLayout;
    private MiaActionBar miaActionBar;

    public static AlarmRingFragment newInstance() {
        AlarmRingFragment fragment = new AlarmRingFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alarm_ring_mode, container, false);
    }

    @Override
    public String getReportPageName() {
        return "alarm_edit_bell";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        isShowSmartBar = false;
        initView(view);

        // The adapter is kept across view recreation, because initView only builds it when null,
        // so the list is fetched only when it has no groups yet.
        if (mAdapter.getGroupCount()==0){
            miaLayout.showLoading();
            AlarmRingManager.getSingleton().getBellList();
        }
    }

    private void initView(View view) {
        miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        miaActionBar.setTitle(R.string.ring);
        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                miaLayout.showLoading();
                AlarmRingManager.getSingleton().getBellList();
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.content);
        recyclerView.setLayoutManager(new MiaLinearLayoutManager(mContext));
        if (mAdapter == null) {
            mAdapter = new AlarmRingFragmentAdapter(mContext);
        }
        mAdapter.setAddItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter stores the group position in the tapped view's tag. A group with 30
                // or more bells shows a limit dialog for its type; otherwise type 1 opens music
                // search and type 2 opens recording. Any other type does nothing.
                int position = (int) view.getTag();
                BellList bellList = mAdapter.getGroupData(position);
                if (bellList.list!=null && bellList.list.size() >= 30) {
                    if (bellList.type == 1) {
                        ringNumberDialog(R.string.music_ring_number_limit);
                    } else if (bellList.type == 2) {
                        ringNumberDialog(R.string.record_ring_number_limit);
                    }
                } else {
                    if (bellList.type == 1) {
                        gotoSearchMusic(bellList);
                    } else if (bellList.type == 2) {
                        gotoRecordRingMode(bellList);
                    }
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void ringNumberDialog(int strId) {
        final MiaDialog miaDialog = new MiaDialog.Builder(mContext).content(strId).rightButton(R.string.dialog_know).build();
        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                miaDialog.dismiss();
            }
        });
        miaDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBellListEvent(BellListEvent event) {
        if (event.errorCode == 0) {
            Log.d(TAG, "get belllist success ");
            miaLayout.showResult();
            // Failure shows the network-error view, whose retry calls retryLoad above.
            mAdapter.setData(event.bellList);
        } else {
            miaLayout.showNetError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelBellEvent(DelBellEvent event) {
        if (event.errorCode == 0) {
            Log.d(TAG, "delete bell success ");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddBellEvent(AddBellEvent event) {
        if (event.errorCode == 0) {
            Log.d(TAG, "onAddBellEvent bell success ");
            // The added bell is inserted into the group by the child screen, so only a refresh is
            // needed here.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuditionMusic(AuditionBellEvent event) {
        // A failed audition clears the adapter's click status before the refresh, so no item stays
        // marked as playing.
        if (event.errorCode != 0) {
            mAdapter.clearClickStatus();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopAuditionBellEvent(StopAuditionBellEvent event) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        // Playback started from this list is stopped whenever the screen is no longer visible.
        AlarmRingManager.getSingleton().stopAuditionBell();
        super.onStop();
    }

    public void gotoSearchMusic(BellList bellList) {
        SearchMusicFragment searchMusicFragment = new SearchMusicFragment();
        // The group is handed over so the child screen can check existing names and insert the new
        // bell into it.
        searchMusicFragment.setBellList(bellList);
        searchMusicFragment.attach(fragmentManager, container);
    }

    public void gotoRecordRingMode(BellList bellList) {
        AlarmRecordFragment alarmRecordFragment = new AlarmRecordFragment();
        alarmRecordFragment.setBellList(bellList);
        alarmRecordFragment.attach(fragmentManager, container);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


}
