/*
 * Shows the items of one song sheet in a three-column grid for a linked third-party music account.
 * The sheet id and title come from the arguments set by newInstance, and the list is requested
 * through MediaPlayerManager.reqGetMusicListReq and delivered back as a MusicSongSheetListEvent on
 * the main thread. The account's bind state decides between a bind prompt, whose button opens
 * ThirdAccountActivity, and a loading request; it is checked in onViewCreated and again in every
 * onResume. An expiry flag shared through MiaAccountManager is set when the event reports error -3
 * and cleared in onDestroy. EventBus registration runs from onViewCreated to onDestroyView.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.thirdacount.ThirdAccountActivity;
import com.tencent.mia.homevoiceassistant.domain.music.MediaPlayerManager;
import com.tencent.mia.homevoiceassistant.eventbus.MusicSongSheetListEvent;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.GridSpacingItemDecoration;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;

import jce.mia.ListItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QQMusicListFragment extends BackHandleFragment {

    private static final String TAG = QQMusicListFragment.class.getSimpleName();

    private static final String SONG_SHEET_ID = "song_sheet_id";
    private static final String SONG_SHEET_NAME = "song_sheet_name";

    /**
     * Puts the id and title into the arguments that onCreate reads back. A fragment created
     * without them keeps a null id and title.
     */
    public static QQMusicListFragment newInstance(String id, String name) {
        QQMusicListFragment fragment = new QQMusicListFragment();
        Bundle args = new Bundle();
        args.putString(SONG_SHEET_ID, id);
        args.putString(SONG_SHEET_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    private MiaLayout miaLayout;
    private TextView mBindBtn;
    private RecyclerView mRecyclerView;
    private QQMusicListFragmentAdapter mAdapter;

    private String id;
    private String name;
    /**
     * Last list received without error. It outlives the view, so onViewCreated can redisplay it
     * without a request, and later failures keep it on screen instead of showing an error.
     */
    private ArrayList<ListItem> dataList;

    @Override
    public String getReportPageName() {
        return "qqmusic_playlist_all";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString(SONG_SHEET_ID);
            name = getArguments().getString(SONG_SHEET_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qqmusic_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MiaActionBar miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        miaActionBar.setTitle(name);

        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        // Retrying shows the loading state again; the result comes back through
        // onMusicHomePageEvent.
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                miaLayout.showLoading();
                MediaPlayerManager.getSingleton().reqGetMusicListReq(id);
            }
        });

        mBindBtn = (TextView) view.findViewById(R.id.bind_btn);
        mBindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ThirdAccountActivity.class);
                // Request code 100. The bind state is checked again in onResume when the user
                // returns.
                startActivityForResult(intent, 100);
            }
        });

        initList(view);

        // Registers only after initList so that mAdapter exists before any event is delivered.
        EventBus.getDefault().register(this);

        // With no bound account, the bind prompt is shown and nothing is requested. Otherwise a
        // cached list is reused, or a loading request is sent.
        if (!MiaAccountManager.getSingleton().isQQMusicBind()) {
            miaLayout.showNothing();
            miaLayout.setNothingTip(R.string.unbind_qq_music_tip);
            mBindBtn.setText(R.string.bind_account);
            mBindBtn.setVisibility(View.VISIBLE);
        } else {
            if (dataList != null && dataList.size() > 0) {
                mAdapter.setDataList(dataList);
            } else {
                miaLayout.setNothingTip(R.string.qq_music_empty_tip);
                miaLayout.showLoading();
                MediaPlayerManager.getSingleton().reqGetMusicListReq(id);
            }
        }
    }

    private void initList(View view) {
        mRecyclerView = view.findViewById(R.id.content);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, PixelTool.dip2px(getContext(), 5), false);
        mRecyclerView.addItemDecoration(itemDecoration);

        mAdapter = new QQMusicListFragmentAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        ReportManager.getInstance().reportEventToBeacon("qqmusiclist_enter");
        // onResume runs after onViewCreated, so with a bound account a fresh request is sent here
        // even when onViewCreated just reused the cache or requested already.
        updateBindStatus();
    }

    private void updateBindStatus() {
        // An expired authorization is handled like an unbound account: the prompt is shown and no
        // request is made.
        if (MiaAccountManager.getSingleton().isExpireQQMusic ||
                !MiaAccountManager.getSingleton().isQQMusicBind()) {
            miaLayout.showNothing();
            miaLayout.setNothingTip(R.string.unbind_qq_music_tip);
            mBindBtn.setText(R.string.bind_account);
            mBindBtn.setVisibility(View.VISIBLE);
        } else {
            mBindBtn.setVisibility(View.GONE);
            miaLayout.showLoading();
            MediaPlayerManager.getSingleton().reqGetMusicListReq(id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicHomePageEvent(MusicSongSheetListEvent event) {
        // Uses only the first group in event.list and caches its items for later view recreation.
        if (event.errorCode == 0) {
            miaLayout.showResult();
            dataList = event.list.get(0).items;
            mAdapter.setDataList(event.list.get(0).items);
        } else if (event.errorCode == -3) {
            miaLayout.showNothing();
            miaLayout.setNothingImg(R.drawable.ic_qq_music_song_sheet);
            miaLayout.setNothingTip(R.string.bind_qq_music_invalid);
            MiaAccountManager.getSingleton().isExpireQQMusic = true;
            mBindBtn.setText("立即授权");
            mBindBtn.setVisibility(View.VISIBLE);
        } else if (dataList == null || dataList.size() <= 0 ) {
            if (event.errorCode == -1) {
                miaLayout.showNothing();
            } else {
                miaLayout.showNetError();
            }
        } else {
            miaLayout.showResult();
        }
    }


    @Override
    public boolean onBackPressed() {
        // Returns false so the back press is not consumed here.
        return false;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared expiry flag when this fragment goes away, so a later instance tries to
        // load again.
        MiaAccountManager.getSingleton().isExpireQQMusic = false;
    }
}
