/*
 * Shows the music home page: a search action bar, a header with a third-party account prompt and a
 * row of show items, and a three-column grid of content summaries. onViewCreated builds the views,
 * registers with EventBus, and then does one of two things. If contentSummaries is still null it
 * asks MediaRepository for the page. Otherwise it re-renders the lists kept from an earlier view.
 * Results reach onMusicHomePageEvent on the main thread, which fills the header row and the grid
 * and stores both lists. For a user with a nonzero id it also starts a one-time music-preference
 * load, whose event may open the preference editor.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.music;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mia.homevoiceassistant.activity.fragment.search.SearchFragment;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.activity.music.MusicPreferenceEditActivity;
import com.tencent.mia.homevoiceassistant.activity.thirdacount.ThirdAccountActivity;
import com.tencent.mia.homevoiceassistant.config.UserPreferences;
import com.tencent.mia.homevoiceassistant.domain.music.MediaRepository;
import com.tencent.mia.homevoiceassistant.domain.music.MusicPreferenceLoader;
import com.tencent.mia.homevoiceassistant.eventbus.MusicHomePageEvent;
import com.tencent.mia.homevoiceassistant.eventbus.MusicPreferenceEvent;
import com.tencent.mia.homevoiceassistant.manager.UserManager;
import com.tencent.mia.homevoiceassistant.manager.stats.EventReporter;
import com.tencent.mia.homevoiceassistant.manager.stats.ReportEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.base.BaseFragment;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.HeaderRecyclerAdapter;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.decoration.SectionGridSpacingDecoration;
import com.tencent.mia.speaker.R;

import java.util.ArrayList;

import jce.mia.ContentSummary;
import jce.mia.ShowItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicFragment extends BaseFragment {

    private static final String TAG = MusicFragment.class.getSimpleName();

    private RecyclerView recyclerView;

    private MiaLayout miaLayout;

    private MusicAdapter adapter;

    private HeaderRecyclerAdapter headerAdapter;

    private View headerView;

    private LinearLayout itemContainer;

    private View statusView;
    private View clickTipView;

    /**
     * Kept in fields so they outlive onDestroyView; a recreated view of the same instance redraws
     * from them instead of requesting again.
     */
    public ArrayList<ContentSummary> contentSummaries;
    public ArrayList<ShowItem> showItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventReporter.getInstance().reportEvent("music_enter");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Registration follows initViews because both subscriber methods touch miaLayout, adapter
        // and itemContainer.
        EventBus.getDefault().register(this);

        // Null means no successful page has been stored yet. An event with errorCode 0 and a
        // non-null but empty summary list still sets this field, so a later view takes the else
        // branch and shows an empty grid.
        if (contentSummaries == null) {
            miaLayout.showLoading();
            MediaRepository.getInstance().loadMusicHomePage();
        } else {
            renderItems(showItems);
            adapter.setData(contentSummaries);
        }

        //加载用户偏好
        if (!UserPreferences.getInstance(activity).isMusicPreferenceLoaded() && UserManager.getInstance().getUserId() != 0) {
            // Runs only while the loaded flag is unset and the user id is nonzero.
            // onUserMusicPreferenceEvent sets the flag on success, so later views skip this load.
            new MusicPreferenceLoader().load();
        }
    }

    private void initViews(View view) {
        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        // Retry repeats the first-entry path: the loading view, then a fresh home-page request
        // whose result arrives in onMusicHomePageEvent.
        miaLayout.setNetOperation(new MiaLayout.NetOperationListener() {
            @Override
            public void onRetry() {
                miaLayout.showLoading();
                MediaRepository.getInstance().loadMusicHomePage();
            }
        });
        initActionBar(view);
        // initHeader must run before initRecyclerView, because the recycler setup adds headerView
        // to headerAdapter and would otherwise get null.
        initHeader();
        initRecyclerView(view);
    }

    private void initRecyclerView(View view) {
        adapter = new MusicAdapter(activity);
        recyclerView = (RecyclerView) view.findViewById(R.id.content);
        // Span count 3 here must match the 3 given to the decoration below, or the spacing is
        // computed for the wrong column count.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // The RecyclerView gets this wrapping adapter rather than adapter itself, so the header
        // sits above the grid. Grid changes are therefore signalled through headerAdapter.
        headerAdapter = new HeaderRecyclerAdapter(adapter);
        headerAdapter.addHeaderView(headerView);
        SectionGridSpacingDecoration decoration = new SectionGridSpacingDecoration(adapter, 3,
                com.tencent.mia.widget.util.DimensionUtils.dpToPx(activity, 10), false, true);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(headerAdapter);
    }

    private void initHeader() {
        // Inflated with no parent because the header is attached later by the header adapter, not
        // by this call.
        headerView = LayoutInflater.from(activity).inflate(R.layout.fragment_music_header, null);
        statusView = headerView.findViewById(R.id.status);
        clickTipView = headerView.findViewById(R.id.click_tip);
        clickTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ThirdAccountActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        updateStatusView();

        itemContainer = (LinearLayout) headerView.findViewById(R.id.item_container);
    }

    /**
     * The prompt is visible only while the user has no third-party account. GONE also removes the
     * space it takes in the header.
     */
    private void updateStatusView() {
        if (!UserManager.getInstance().hasThirdAccount()) {
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
    }

    private void initActionBar(View view) {
        MiaActionBar actionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        actionBar.setTitle(R.string.music);
        actionBar.setBackEnabled(true);
        actionBar.setMenuDrawable(R.drawable.icon_search_selector);
        actionBar.setMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search opens in this fragment's container, and a search_enter event records
                // music as the source page.
                SearchFragment.newInstance(1).show(fragmentManager, containerId);
                EventReporter.getInstance().report(new ReportEvent("search_enter")
                        .addParam("sourcepage_id", "music")
                );
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicHomePageEvent(MusicHomePageEvent event) {
        // Zero is success. Any other code shows the error view, whose retry calls
        // loadMusicHomePage again.
        if (event.errorCode == 0) {
            miaLayout.showContent();

            showItems = event.showItems;
            contentSummaries = event.contentSummaries;
            renderItems(event.showItems);
            // The grid is replaced only for a non-empty list. A null or empty list leaves the
            // adapter's previous data in place, while the header row is still re-rendered.
            if (event.contentSummaries != null && event.contentSummaries.size() > 0) {
                adapter.setData(event.contentSummaries);
                contentSummaries = event.contentSummaries;
                headerAdapter.notifyDataSetChanged();
            }
        } else {
            miaLayout.showError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserMusicPreferenceEvent(MusicPreferenceEvent event) {
        // Nonzero codes are ignored and the loaded flag stays unset, so the next onViewCreated
        // tries again. On success the flag is set whether or not the editor opens.
        if (event.errorCode == 0) {
            //跳转到音乐用户偏好设置页面
            if ((event.primaryPreferences == null || event.primaryPreferences.size() <= 0)
                    && (event.secondaryPreferences == null || event.secondaryPreferences.size() <= 0)) {
                // The editor opens only when both preference lists are null or empty, meaning the
                // user has chosen no music preferences yet.
                startActivity(new Intent(activity, MusicPreferenceEditActivity.class));
            }
            //缓存偏好
            UserPreferences.getInstance(activity).setMusicPreferenceLoaded(true);
        }
    }

    /**
     * Rebuilds the header row from scratch. removeAllViews comes first so that re-rendering after
     * a retry or a recreated view does not duplicate items. A null or empty list hides the row.
     */
    private void renderItems(ArrayList<ShowItem> items) {
        if (items != null && items.size() > 0) {
            itemContainer.setVisibility(View.VISIBLE);
            itemContainer.removeAllViews();
            for (final ShowItem item : items) {
                View view = LayoutInflater.from(activity).inflate(R.layout.music_item, null);
                ImageView icon = (ImageView) view.findViewById(R.id.icon);
                TextView nameView = (TextView) view.findViewById(R.id.name);

                // Without a picture URL no Glide request is made, and the icon keeps whatever the
                // layout gives it.
                if (!TextUtils.isEmpty(item.picUrl)) {
                    Glide.with(activity).load(item.picUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).a().into(icon);
                }
                nameView.setText(item.title);

                // Every child gets the same weight of 1, so the items share the container's space
                // equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                // A click hands the item's clickUrl to MainActivity.handleClickUrl. This requires
                // the host activity to be a MainActivity, or the cast fails.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MainActivity) activity).handleClickUrl(item.clickUrl);
                    }
                });
                itemContainer.addView(view, params);
            }
        } else {
            itemContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request and result code, so returning from the third-account screen
        // re-checks hasThirdAccount and hides the prompt once an account exists.
        updateStatusView();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onViewCreated. EventBus rejects a second registration of
        // the same subscriber, so a recreated view needs this to have run first.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
