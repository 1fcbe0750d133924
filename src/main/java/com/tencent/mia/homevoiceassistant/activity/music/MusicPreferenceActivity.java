/*
 * Shows the user's saved music preferences as two grids, one of genre names and one of singer
 * avatars with names, with three cells per row. onCreate wires the views and calls reqData, which
 * puts the MiaLayout into its loading state and asks MusicPreferencePresenterImpl for the user's
 * preferences; the screen changes again only when onUserMusicPreferenceEvent runs on the main
 * thread. That handler stores both lists in fields and picks one of three states: network error,
 * the empty tip with the add button, or the filled grids with the edit button. Both buttons open
 * MusicPreferenceEditActivity, and a return with result code 200 runs reqData again.
 */
package com.tencent.mia.homevoiceassistant.activity.music;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.domain.music.MusicPreferencePresenterImpl;
import com.tencent.mia.homevoiceassistant.eventbus.UserMusicPreferenceEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.utils.glide.GlideCircleTransform;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;

import jce.mia.Genre;
import jce.mia.SimpleSingerInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音乐偏好
 *
 */
public class MusicPreferenceActivity extends BaseActivity {
    private static final String TAG = MusicPreferenceActivity.class.getSimpleName();
    /**
     * Request code shared by both launches of the editor; onActivityResult reloads only for this
     * code.
     */
    private static final int MUSIC_EDIT_REQ = 100;

    private MiaActionBar miaActionBar;

    /**
     * Lists from the last successful event, or null before the first one. They are what the edit
     * button hands over, so the editor starts from what is shown.
     */
    private ArrayList<Genre> musicStyleList;
    private ArrayList<SimpleSingerInfo> musicSingerList;

    private LinearLayout musicStyleContainer;
    private LinearLayout singerContainer;

    private MiaLayout miaLayout;
    private TextView addBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_preference);

        miaActionBar = (MiaActionBar) findViewById(R.id.mia_action_bar);
        miaActionBar.setRightButtonText(getString(R.string.edit_title));
        miaActionBar.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MusicPreferenceActivity.this, MusicPreferenceEditActivity.class);
                // Extras are added only for non-empty lists, so the editor reads null for a list
                // that is missing or empty.
                if(musicStyleList != null && musicStyleList.size() > 0){
                    intent.putExtra("musicStyleList", musicStyleList);
                }
                if(musicSingerList != null && musicSingerList.size() > 0){
                    intent.putExtra("musicSingerList", musicSingerList);
                }
                startActivityForResult(intent, MUSIC_EDIT_REQ);
            }
        });
        // Stays hidden until a successful event reports at least one preference.
        miaActionBar.setRightButtonVisibility(false);

        musicStyleContainer = (LinearLayout) findViewById(R.id.music_style_container);
        singerContainer = (LinearLayout) findViewById(R.id.singer_container);

        miaLayout = (MiaLayout) findViewById(R.id.mia_layout);
        // Retry from the error view re-runs the same request.
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                reqData();
            }
        });
        miaLayout.setNothingTip("未添加你的音乐偏好");

        addBtn = (TextView) findViewById(R.id.add_btn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MusicPreferenceActivity.this, MusicPreferenceEditActivity.class);
                // Unlike the edit button, this one passes no extras; it is made visible only when
                // both lists came back empty.
                startActivityForResult(intent, MUSIC_EDIT_REQ);
            }
        });


        reqData();

        // Paired with the unregister in onDestroy, so the bus stops holding this activity once it
        // is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getReportPageName() {
        return "musicprefer";
    }

    /**
     * Only starts a load: each call makes a new presenter and nothing is returned here; the screen
     * updates when onUserMusicPreferenceEvent runs.
     */
    private void reqData() {
        miaLayout.showLoading();
        MusicPreferencePresenterImpl musicPreferencePresenterImpl = new MusicPreferencePresenterImpl();
        musicPreferencePresenterImpl.getUserMusicPreference();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserMusicPreferenceEvent(UserMusicPreferenceEvent event) {
        // errorCode 0 means success; any other value shows the network-error view and leaves the
        // lists, grids and buttons from before as they were.
        if(event.errorCode == 0){
            musicStyleList = event.musicStyleList;
            musicSingerList = event.musicSingerList;
            // Either list being non-empty counts as having preferences, and each section then
            // falls back to its own tip when its list is empty; for example, two genres and no
            // singers show the genre grid plus the no-singer tip.
            if((musicStyleList != null && musicStyleList.size() > 0)
                    || (musicSingerList != null && musicSingerList.size() > 0)){
                miaLayout.showResult();
                miaActionBar.setRightButtonVisibility(true);
                addBtn.setVisibility(View.GONE);

                if(musicStyleList != null && musicStyleList.size() > 0){
                    generateMusicStyleItem();
                }else{
                    showNotMusicStyle();
                }

                if(musicSingerList != null && musicSingerList.size() > 0){
                    generateSingerItem(musicSingerList);
                }else{
                    showNotSinger();
                }

            }else{
                // Both lists null or empty: show the empty tip and the add button instead of the
                // edit button.
                miaLayout.showNothing();
                miaActionBar.setRightButtonVisibility(false);
                addBtn.setVisibility(View.VISIBLE);
            }
        }else {
            miaLayout.showNetError();
        }
    }

    /**
     * Rebuilds the genre grid from musicStyleList, which the caller has already checked is
     * non-empty.
     */
    private void generateMusicStyleItem() {
        musicStyleContainer.removeAllViews();

        // Row count is the size divided by three, rounded up: 7 genres give ceil(2.33) = 3 rows
        // and 9 cells, indices 0 to 8, of which 7 and 8 are left blank.
        for (int line = 0; line < Math.ceil(musicStyleList.size() / 3.0); line++) {

            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            for (int pos = 0; pos < 3; pos++) {
                View view = LayoutInflater.from(this).inflate(R.layout.text_item, null);

                TextView textView = (TextView) view.findViewById(R.id.content);

                // Weight 1 on each of the three cells splits the row width equally.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                int index = line * 3 + pos;
                if (index < musicStyleList.size()) {
                    String style = musicStyleList.get(index).name;
                    textView.setText(style);
                } else {
                    // INVISIBLE rather than GONE keeps the empty cell's share of the row, so a
                    // short last row stays aligned with the columns above.
                    view.setVisibility(View.INVISIBLE);
                }

                ll.addView(view, layoutParams);
            }

            musicStyleContainer.addView(ll);
        }
    }

    /**
     * Replaces the genre grid with a single centered tip; removeAllViews first clears any cells
     * from an earlier load.
     */
    private void showNotMusicStyle() {
        musicStyleContainer.removeAllViews();

        TextView tv = new TextView(this);
        tv.setText(R.string.not_add_music_style);
        tv.setTextColor(getResources().getColor(R.color.color_c2));
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(0, PixelTool.dip2px(this, 10), 0, PixelTool.dip2px(this, 28));

        tv.setLayoutParams(layoutParams);
        musicStyleContainer.addView(tv);

        musicStyleContainer.setGravity(Gravity.CENTER);
    }

    /**
     * Builds the singer grid with the same three-column layout as the genre grid, each cell an
     * avatar plus a name.
     */
    private void generateSingerItem(ArrayList<SimpleSingerInfo> simpleSingerInfoArrayList) {
        singerContainer.removeAllViews();

        for (int line = 0; line < Math.ceil(simpleSingerInfoArrayList.size() / 3.0); line++) {

            LinearLayout ll = new LinearLayout(this);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            for (int pos = 0; pos < 3; pos++) {
                View view = LayoutInflater.from(this).inflate(R.layout.music_preference_item, null);

                // 56dp base width plus weight 1: space left over in the row is split equally among
                // the three cells.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PixelTool.dip2px(this, 56), ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                ImageView singerImg = (ImageView) view.findViewById(R.id.singer_img);
                TextView singerName = (TextView) view.findViewById(R.id.singer_name);
                // Each cell is added before it is filled, so trailing blank cells are added too
                // and hidden below.
                ll.addView(view, layoutParams);

                int index = line * 3 + pos;
                if (index < simpleSingerInfoArrayList.size()) {

                    SimpleSingerInfo simpleSingerInfo = simpleSingerInfoArrayList.get(index);
                    // An avatar is requested only for a non-empty image URL; otherwise the
                    // ImageView keeps what the item layout gives it. Glide crops to fill, applies
                    // the circle transform and caches the original download on disk.
                    if (!TextUtils.isEmpty(simpleSingerInfo.image)) {
                        Glide.with(this)
                                .load(simpleSingerInfo.image)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .centerCrop()
                                .transform(new GlideCircleTransform(this))
                                .into(singerImg);
                    }

                    singerName.setText(simpleSingerInfo.name);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
            }

            singerContainer.addView(ll);
        }
    }

    private void showNotSinger() {
        singerContainer.removeAllViews();

        TextView tv = new TextView(this);
        tv.setText(R.string.not_add_singer);
        tv.setTextColor(getResources().getColor(R.color.color_c2));
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(0, PixelTool.dip2px(this, 10), 0, PixelTool.dip2px(this, 28));

        tv.setLayoutParams(layoutParams);
        singerContainer.addView(tv);

        singerContainer.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 from this request reloads; any other code keeps the current
        // display.
        if(requestCode == MUSIC_EDIT_REQ && resultCode == 200){
            reqData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
