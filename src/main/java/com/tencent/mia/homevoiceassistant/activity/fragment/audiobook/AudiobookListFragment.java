/*
 * Shows a paged list of audiobook items along with a panel for choosing a category filter.
 * loadPage asks AudiobookListRequest for the current page, and the results come back later as an
 * AlbumListEvent on the main thread. That handler adds the page to the shared items list and moves
 * page forward, and the load-more footer asks for more pages until a short page or status -1
 * removes it. A StoryFilterEvent builds the filter panel, and confirming a choice resets paging
 * and reloads. items and the saved scroll position live on the fragment, so a recreated view
 * reuses them instead of fetching again.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.audiobook;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.domain.audiobook.AudiobookListRequest;
import com.tencent.mia.homevoiceassistant.domain.audiobook.AudiobookManager;
import com.tencent.mia.homevoiceassistant.eventbus.AlbumListEvent;
import com.tencent.mia.homevoiceassistant.eventbus.StoryFilterEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.base.BaseFragment;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.GridSpacingItemDecoration;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.LoadMoreAdapter;
import com.tencent.mia.speaker.R;
import com.tencent.mia.widget.util.DimensionUtils;

import java.util.ArrayList;

import jce.mia.Category;
import jce.mia.ShowItem;
import jce.mia.SubCategory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudiobookListFragment extends BaseFragment {

    private static final String TAG = AudiobookListFragment.class.getSimpleName();

    private String title;
    private String categoryId;

    /**
     * A value of 3 gives a single-column list and any other value gives a three-column grid; the
     * same value also goes to the adapter and the request.
     */
    private int audiobookType;

    /**
     * One-based number of the next page to request; it goes up only after a successful page and
     * goes back to 1 in applyFilter.
     */
    private int page = 1;
    /**
     * A page that returns fewer items than this is treated as the last one.
     */
    private int pageSize = 30;

    private MiaLayout miaLayout;
    private RecyclerView recyclerView;

    private AudiobookListRequest listRequest;
    private LoadMoreAdapter wrapperAdapter;
    private AudiobookAdapter audiobookAdapter;
    private View loadMoreView;
    private MiaActionBar actionBar;
    private View filterFrame;
    private LinearLayout itemContainer;

    /**
     * Holds the items from every loaded page; whether it is empty decides if onViewCreated fetches
     * a page or just binds these again.
     */
    private ArrayList<ShowItem> items = new ArrayList<>();
    /**
     * Checked only when the view is built, to decide whether the load-more footer is installed;
     * cleared once a short page arrives.
     */
    private boolean hasMore = true;
    private boolean filterChanged = false;
    /**
     * Null means "all"; otherwise it is one Category that wraps the chosen SubCategory.
     */
    private ArrayList<Category> selectedCategories;
    /**
     * The tag cell that is highlighted now; its view tag holds the SubCategory it stands for, and
     * it stays null until a filter panel has been built.
     */
    private TextView selectedTagView;

    //recyclerview position
    private int savedPosition, savedOffset;

    /**
     * The argument keys written here must match the ones read in onCreate.
     */
    public static AudiobookListFragment newInstance(String title, String categoryId, int audiobookType) {
        AudiobookListFragment fragment = new AudiobookListFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("categoryid", categoryId);
        args.putInt("audiobook_type", audiobookType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            categoryId = getArguments().getString("categoryid");
            audiobookType = getArguments().getInt("audiobook_type");
        }
        listRequest = new AudiobookListRequest();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events are only delivered while a
        // view exists.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_audiobook_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        miaLayout.setNetOperation(new MiaLayout.NetOperationListener() {
            @Override
            public void onRetry() {
                miaLayout.showLoading();
                loadPage();
            }
        });

        // initRecyclerView must run before the branch below, because that branch uses
        // audiobookAdapter.
        initFilterViews(view);
        initActionBar(view);
        initRecyclerView(view);

        AudiobookManager.getInstance().refresh();

        // An empty list means a first load. Otherwise the items kept from an earlier view are
        // bound with no request, and the scroll position is restored.
        if (items.size() <= 0) {
            miaLayout.showLoading();
            loadPage();
        } else {
            audiobookAdapter.setItems(items);
            restoreScrollPosition();
        }
    }

    private void restoreScrollPosition() {
        // Position 0 counts as "nothing to restore", so a list left at its first item makes no
        // call.
        if (savedPosition > 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .b(savedPosition, savedOffset);
        }
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.content);
        // Grid layouts get three columns with 3dp spacing.
        if (audiobookType != 3) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(3,
                    DimensionUtils.dp2px(getContext(), 3), false);
            recyclerView.a(gridSpacingItemDecoration);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }

        audiobookAdapter = new AudiobookAdapter(this, getContext(), audiobookType);

        wrapperAdapter = new LoadMoreAdapter<>(audiobookAdapter);

        loadMoreView = LayoutInflater.from(context).inflate(R.layout.load_more, null);
        // Once the last page has been seen, a recreated view gets no footer and no load-more
        // listener.
        if (hasMore) {
            setupLoadMore();
        }
        recyclerView.setAdapter(wrapperAdapter);
    }

    /**
     * The footer starts out GONE and only becomes visible when the adapter fires onLoadMore; the
     * end and error branches of onAlbumListEvent hide it again.
     */
    private void setupLoadMore() {
        wrapperAdapter.setFooterView(loadMoreView);
        wrapperAdapter.setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreView.setVisibility(View.VISIBLE);
                loadPage();
            }
        });
        loadMoreView.setVisibility(View.GONE);
    }

    private void initActionBar(View view) {
        actionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        setupActionBar(actionBar);
        // An empty title leaves the action bar's existing title as it is.
        if (!TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        }
    }

    private void initFilterViews(View view) {
        filterFrame = view.findViewById(R.id.filter_frame);
        TextView cancel = (TextView) view.findViewById(R.id.cancel_btn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the panel; the highlighted tag stays as it is and nothing
                // reloads.
                filterFrame.setVisibility(View.GONE);
            }
        });

        TextView confirm = (TextView) view.findViewById(R.id.confirm_btn);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterFrame.setVisibility(View.GONE);
                // Nothing reloads while no tag exists, which is the case before any filter panel
                // has been built.
                if (selectedTagView != null) {
                    applyFilter();
                }
            }
        });
        itemContainer = (LinearLayout) view.findViewById(R.id.item_container);
    }

    /**
     * Resets paging, puts back the footer that a final page may have removed, and empties items,
     * so onAlbumListEvent treats the next response as a fresh list when deciding between the empty
     * and error states.
     */
    private void applyFilter() {
        buildSelectedCategories();

        page = 1;
        filterChanged = true;
        setupLoadMore();

        items.clear();

        miaLayout.showLoading();
        loadPage();
    }

    /**
     * Example: choosing subcategory S gives [Category{id and name of categories.get(0),
     * subCategoryList=[S]}], and choosing "all" gives null. The first top category is used
     * whichever category S was shown under.
     */
    private void buildSelectedCategories() {
        SubCategory subCategory = (SubCategory) selectedTagView.getTag();
        if (subCategory == null || getString(R.string.select_all).equals(subCategory.name)) {
            selectedCategories = null;
            return;
        }
        Category topCategory = AudiobookManager.getInstance().categories.get(0);
        Category tempCategory = new Category();
        tempCategory.id = topCategory.id;
        tempCategory.name = topCategory.name;
        tempCategory.subCategoryList = new ArrayList<>();
        tempCategory.subCategoryList.add(subCategory);

        selectedCategories = new ArrayList<>();
        selectedCategories.add(tempCategory);
    }

    private void loadPage() {
        listRequest.load(audiobookType, categoryId, title, page, pageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlbumListEvent(AlbumListEvent event) {

        // Status 0 is a page of data, -1 means there is no more data, and any other value is a
        // failure.
        if (0 == event.status) {
            miaLayout.showContent();
            handleAlbumPage(event);
        } else if (-1 == event.status) {
            // 到底了
            wrapperAdapter.setFooterView(null);
            // Removing the footer and listener stops further page requests; the empty state is
            // shown only if nothing was ever loaded.
            wrapperAdapter.setOnLoadMoreListener(null);
            if (items.size() <= 0) {
                miaLayout.showEmpty();
            }
            loadMoreView.setVisibility(View.GONE);
        } else {
            // On failure the error screen replaces the list only when there is nothing to show;
            // the loaded items, footer and listener stay in place.
            if (items.size() <= 0) {
                miaLayout.showError();
            }
            loadMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * Example with pageSize 30: pages of 30, 30 and 12 items leave 72 items and page at 4, and the
     * footer is removed after the third page. The whole list built so far is passed to the adapter
     * each time.
     */
    private void handleAlbumPage(AlbumListEvent event) {
        if (filterChanged) {
            filterChanged = false;
        }
        items.addAll(event.items);

        audiobookAdapter.setItems(items);
        wrapperAdapter.notifyLoadFinished();

        page++;
        if (event.items.size() < pageSize) {
            wrapperAdapter.setFooterView(null);
            wrapperAdapter.setOnLoadMoreListener(null);
            hasMore = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoryFilterEvent(StoryFilterEvent event) {
        showCategoryFilter(event.categories);
    }

    /**
     * For each category it adds a heading and then rows of three tag cells. It changes the event's
     * subcategory lists in place by putting a "select all" entry at index 0.
     */
    private void showCategoryFilter(ArrayList<Category> categories) {
        if (categories == null || categories.size() <= 0) {
            return;
        }
        // Clears earlier content so that each event rebuilds the panel from scratch.
        itemContainer.removeAllViews();

        for (Category category : categories) {
            final ArrayList<SubCategory> subCategoryList = category.subCategoryList;
            // 主标题
            TextView titleView = new TextView(context);
            titleView.setText(category.name);
            titleView.setTextSize(16);
            titleView.setTextColor(context.getResources().getColor(R.color.color_c1));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(DimensionUtils.dp2px(context, 32), DimensionUtils.dp2px(context, 16), 0,
                    DimensionUtils
                            .dp2px(context, 18));
            itemContainer.addView(titleView, params);

            if (subCategoryList == null || subCategoryList.size() < 0) {
                continue;
            }

            // This check stops a second "select all" being added when the same list objects are
            // shown again.
            if (!containsSelectAll(subCategoryList)) {
                SubCategory tempCategory = new SubCategory();
                tempCategory.name = getString(R.string.select_all);
                subCategoryList.add(0, tempCategory);
            }
            // Example: 7 subcategories, including "select all", give ceil(7/3) = 3 rows, and the
            // last row has one visible cell and two invisible ones.
            int rows = (int) Math.ceil(subCategoryList.size() / 3.0);

            for (int i = 0; i < rows; i++) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int k = 0; k < 3; k++) {

                    View item = LayoutInflater.from(context).inflate(R.layout.text_item, null);
                    TextView content = (TextView) item.findViewById(R.id.content);
                    // Weight 1 splits each row equally among its three cells.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                                    .LayoutParams.WRAP_CONTENT, 1);
                    if (i * 3 + k < subCategoryList.size()) {
                        final SubCategory subCategory = subCategoryList.get(i * 3 + k);

                        // Only a "select all" cell is pre-selected, and only while no tag is
                        // selected yet.
                        content.setText(subCategory.name);
                        // 默认选中"全部"
                        if (selectedTagView == null && getString(R.string.select_all).equals
                                (subCategory.name)) {
                            selectedTagView = content;
                            selectedTagView.setSelected(true);
                            selectedTagView.setTag(subCategory);
                        }
                        // A click only moves the highlight and stores the SubCategory on the view;
                        // the list reloads when the confirm button is pressed.
                        content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //显示选中状态
                                if (selectedTagView != null) {
                                    selectedTagView.setSelected(false);
                                }
                                selectedTagView = (TextView) v;
                                selectedTagView.setSelected(true);
                                selectedTagView.setTag(subCategory);
                            }
                        });
                    } else {
                        // INVISIBLE keeps the cell's space, so short rows keep the same column
                        // widths.
                        item.setVisibility(View.INVISIBLE);

                    }
                    linearLayout.addView(item, layoutParams);

                }
                itemContainer.addView(linearLayout);

            }
        }
    }

    /**
     * Matches by the localized "select all" string, not by id.
     */
    private boolean containsSelectAll(ArrayList<SubCategory> subCategoryList) {
        for (SubCategory subCategory : subCategoryList) {
            if (getString(R.string.select_all).equals(subCategory.name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Saving the position here lets onViewCreated restore it if the fragment gets a new view.
        saveScrollPosition();
        super.onDestroyView();
    }

    private void saveScrollPosition() {
        // The cast also works in grid mode, because GridLayoutManager extends LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View topView = layoutManager.h(0);

        // With no child view, the values saved earlier are left as they are.
        if (topView != null) {
            savedOffset = topView.getTop();
            savedPosition = layoutManager.d(topView);
        }
    }
}
