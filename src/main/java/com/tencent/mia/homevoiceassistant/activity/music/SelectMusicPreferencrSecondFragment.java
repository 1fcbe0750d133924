/*
 * Runs the second step of choosing music preferences. It shows a three-column grid of singers,
 * drawn from the chosen genres or from the hot list when no genre was chosen, and lets the user
 * toggle singers into a scrollable strip of picked avatars. It then sends the genres and picked
 * singers through MusicPreferencePresenterImpl. setData and setSelectedSingerList must run before
 * onViewCreated, which builds the first grid and strip from those lists. The outcome arrives as a
 * SetMusicPreferenceResultEvent on EventBus, which is registered in onViewCreated and unregistered
 * in onDestroyView.
 */
package com.tencent.mia.homevoiceassistant.activity.music;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.music.MusicPreferencePresenterImpl;
import com.tencent.mia.homevoiceassistant.eventbus.SetMusicPreferenceResultEvent;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.TaskExcutor;
import com.tencent.mia.homevoiceassistant.utils.glide.GlideCircleTransform;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaDialog;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jce.mia.Genre;
import jce.mia.SimpleSingerInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectMusicPreferencrSecondFragment extends BackHandleFragment {

    private static final String TAG = SelectMusicPreferencrSecondFragment.class.getSimpleName();

    private LinearLayout selectedViewContainer;
    private HorizontalScrollView scrollView;
    private LinearLayout itemContainer;
    /**
     * Genres from the previous step; filterData uses each Genre.name as a key into singersList.
     */
    private ArrayList<Genre> selectedStyleList = new ArrayList<>();
    private Map<String, ArrayList<SimpleSingerInfo>> singersList = new HashMap<>();
    private ArrayList<SimpleSingerInfo> hotSingerList = new ArrayList<>();
    /**
     * Every singer that filterData has already put into a batch, matched by singerId. Because of
     * this list, each press of the change button yields singers not yet shown, until the pool runs
     * out and the list is reset.
     */
    private ArrayList<SimpleSingerInfo> selectedStyleSingerList = new ArrayList<>();
    /**
     * The user's picks. The grid matches them by singerId, while a click in the strip removes an
     * entry with List.remove(Object).
     */
    private ArrayList<SimpleSingerInfo> selectedSingerList = new ArrayList<>();
    /**
     * The batch now shown in the grid, kept so that removing a pick from the strip can redraw the
     * same batch with updated marks.
     */
    private ArrayList<SimpleSingerInfo> currentSingerList;

    public static SelectMusicPreferencrSecondFragment newInstance() {
        SelectMusicPreferencrSecondFragment fragment = new SelectMusicPreferencrSecondFragment();
        return fragment;
    }

    /**
     * A null argument keeps the current list, which is empty unless set before. Non-null arguments
     * are stored as given, not copied.
     */
    public void setData(ArrayList<Genre> list, Map<String, ArrayList<SimpleSingerInfo>> map, ArrayList<SimpleSingerInfo> hotList) {
        if (list != null) {
            selectedStyleList = list;
        }
        if (map != null) {
            singersList = map;
        }
        if (hotList != null) {
            hotSingerList = hotList;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_music_preferencr_second, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectedViewContainer = (LinearLayout) view.findViewById(R.id.selected_container);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.scroll_view);
        itemContainer = (LinearLayout) view.findViewById(R.id.container);
        view.findViewById(R.id.change_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new batch of up to nine singers. selectedStyleSingerList persists
                // across calls, so the batch skips singers already shown.
                currentSingerList = generateSingerData(false);
                generateItem(currentSingerList);
            }
        });

        view.findViewById(R.id.finish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no picks, a confirmation dialog is shown instead; its confirm button still
                // sends the preference.
                if (selectedSingerList.size() <= 0) {
                    showDialogTip();
                } else {
                    setMusicPreference();
                }

            }
        });
        // Order matters: the placeholder comes first, then the grid, then onSelectedSingerChange,
        // which swaps the placeholder for avatars if setSelectedSingerList supplied any.
        showNothingView();
        currentSingerList = generateSingerData(false);
        generateItem(currentSingerList);

        onSelectedSingerChange();
        EventBus.getDefault().register(this);
    }

    private void setMusicPreference() {
        MusicPreferencePresenterImpl musicPreferencePresenterImpl = new MusicPreferencePresenterImpl();
        musicPreferencePresenterImpl.setMusicPreference(selectedStyleList, selectedSingerList);
    }

    /**
     * Appends without a duplicate check. Call it before onViewCreated so the first grid and strip
     * show these singers as picked.
     */
    public void setSelectedSingerList(ArrayList<SimpleSingerInfo> list) {
        selectedSingerList.addAll(list);
    }

    /**
     * Clears the strip and centres a placeholder text. refreshSinger switches the container
     * gravity back to LEFT.
     */
    private void showNothingView() {
        selectedViewContainer.removeAllViews();
        TextView textView = new TextView(mContext);
        textView.setText("暂未添加歌手");
        textView.setTextColor(getResources().getColor(R.color.color_c2));
        textView.setTextSize(16);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        selectedViewContainer.addView(textView);
        selectedViewContainer.setGravity(Gravity.CENTER);
    }


    /**
     * Lays singers out in rows of three, using ceil(n / 3) rows. For example, seven singers give
     * three rows and nine cells; the last two cells are inflated but INVISIBLE, so each row keeps
     * the same three weighted columns.
     */
    private void generateItem(final ArrayList<SimpleSingerInfo> list) {
        int size = 3;
        itemContainer.removeAllViews();
        for (int i = 0; i < Math.ceil(list.size() / (float) size); i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < size; j++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.music_preference_item,
                        null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PixelTool.dip2px(mContext, 56),
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                ImageView singerImg = (ImageView) view.findViewById(R.id.singer_img);
                TextView singerName = (TextView) view.findViewById(R.id.singer_name);
                final ImageView selectMark = (ImageView) view.findViewById(R.id.select_mark);
                final View coverView = view.findViewById(R.id.singer_img_cover);
                linearLayout.addView(view, layoutParams);
                if (i * size + j < list.size()) {
                    final SimpleSingerInfo info = list.get(i * size + j);
                    if (!TextUtils.isEmpty(info.image)) {
                        Glide.with(mContext).load(info.image).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .centerCrop().transform(new GlideCircleTransform(mContext)).into(singerImg);
                    }
                    // setSingerItemStatus takes an inverted flag: true clears the mark and
                    // unselects the view, false shows the mark and selects it.
                    if (isSelectedSinger(info, selectedSingerList)) {
                        setSingerItemStatus(false, view, selectMark, coverView, info);
                    } else {
                        setSingerItemStatus(true, view, selectMark, coverView, info);
                    }

                    Log.d(TAG, "info.name =  " + info.name + "info.image = " + info.image);
                    singerName.setText(info.name);
                    view.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The view's selected state mirrors membership in
                                    // selectedSingerList. Passing the old state to
                                    // setSingerItemStatus flips it: a selected item gets true and
                                    // becomes unmarked, and an unselected item gets false and
                                    // becomes marked.
                                    if (view.isSelected()) {
                                        removeSelectedSinger(info);
                                    } else {
                                        selectedSingerList.add(info);
                                    }
                                    setSingerItemStatus(view.isSelected(), view, selectMark, coverView, info);
                                    onSelectedSingerChange();
                                }
                            });
                } else {
                    view.setVisibility(View.INVISIBLE);
                }

            }
            itemContainer.addView(linearLayout);
        }
    }

    /**
     * Removes only the first entry with the same singerId. The break stops the loop right after
     * the removal, so indexes never shift under it.
     */
    private void removeSelectedSinger(SimpleSingerInfo info) {
        for (int i = 0; i < selectedSingerList.size(); i++) {
            SimpleSingerInfo simpleSingerInfo = selectedSingerList.get(i);
            if (simpleSingerInfo.singerId == info.singerId) {
                selectedSingerList.remove(simpleSingerInfo);
                break;
            }
        }
    }

    /**
     * Compares singerId rather than object identity, so the same singer from different lists, such
     * as the hot list and a genre list, counts as a match.
     */
    private boolean isSelectedSinger(SimpleSingerInfo info, ArrayList<SimpleSingerInfo> list) {
        for (SimpleSingerInfo simpleSingerInfo : list) {
            if (simpleSingerInfo.singerId == info.singerId) {
                return true;
            }
        }
        return false;
    }

    private void setSingerItemStatus(boolean select, final View view, ImageView selectMark, View coverView, final SimpleSingerInfo info) {

        if (select) {
            selectMark.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
            view.setSelected(false);
        } else {
            selectMark.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.VISIBLE);
            view.setSelected(true);
        }
    }

    private void onSelectedSingerChange() {
        if (selectedSingerList.size() <= 0) {
            showNothingView();
        } else {
            refreshSinger();
        }

    }

    /**
     * Rebuilds the strip as 54dp circular avatars with 12dp side margins, in pick order.
     */
    private void refreshSinger() {
        selectedViewContainer.removeAllViews();
        for (int i = 0; i < selectedSingerList.size(); i++) {
            final SimpleSingerInfo info = selectedSingerList.get(i);
            ImageView singerImg = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PixelTool.dip2px(mContext, 54),
                    PixelTool.dip2px(mContext, 54));
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMargins(PixelTool.dip2px(mContext, 12), 0, PixelTool.dip2px(mContext, 12), 0);
            singerImg.setLayoutParams(layoutParams);
            selectedViewContainer.addView(singerImg);
            selectedViewContainer.setGravity(Gravity.LEFT);
            if (!TextUtils.isEmpty(info.image)) {
                Glide.with(mContext).load(info.image).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .centerCrop().transform(new GlideCircleTransform(mContext)).into(singerImg);
            }
            singerImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes this exact entry, updates the strip the same way
                    // onSelectedSingerChange does, then redraws the current grid so the singer's
                    // mark clears.
                    selectedSingerList.remove(info);
                    if (selectedSingerList.size() <= 0) {
                        showNothingView();
                    } else {
                        refreshSinger();
                    }
                    generateItem(currentSingerList);
                }
            });
            // Scrolls the strip to its right end, where the newest avatar sits. The scroll is
            // queued through TaskExcutor once per avatar in the loop.
            TaskExcutor.executeOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_RIGHT);
                }
            }, 100);
        }
    }


    /**
     * Every call in this class passes false, so no shuffling happens here.
     */
    private ArrayList<SimpleSingerInfo> generateSingerData(boolean isShuffle) {
        ArrayList<SimpleSingerInfo> singerList = new ArrayList<>();
        filterData(singerList, isShuffle);
        Log.d(TAG, "singerList.size = " + singerList.size());
        return singerList;
    }

    // Picks up to 9 singers, one per pass, cycling through the selected styles (or the hot list if none).
    private void filterData(ArrayList<SimpleSingerInfo> singerList, boolean isShuffle) {
        // Pass counter; each pass reads the genre at i modulo the genre count.
        int i = 0;
        int size = 9;
        // Total singers in the pool. For genres, the sizes are summed only during the first round
        // (i below the genre count), so each genre is counted once; with no genres, this is the
        // hot list size.
        int selectedSingerSize = 0;
        // Consecutive passes that added nothing; reset whenever a singer is added.
        int idlePasses = 0;
        while (true) {
            ArrayList<SimpleSingerInfo> list;
            if (selectedStyleList.size() <= 0) {
                list = hotSingerList;
                selectedSingerSize = hotSingerList.size();
            } else {
                list = singersList.get(selectedStyleList.get(i % selectedStyleList.size()).name);
                if (i < selectedStyleList.size()) {
                    selectedSingerSize = selectedSingerSize + list.size();
                }
            }
            Log.d(TAG, "list.size = " + list.size());
            // Shuffles only on the first pass. Collections.shuffle reorders the stored list
            // itself, so the new order persists.
            if (isShuffle &&i == 0) {
                Collections.shuffle(list);
            }
            Log.d(TAG, "==list.size = " + list.size());
            idlePasses++;
            // Takes the first singer in this list not yet shown and stops at one per pass, so
            // genres interleave. For example, with A = (a1, a2) and B = (b1), passes give a1, b1,
            // a2, and then B adds nothing.
            for (SimpleSingerInfo info : list) {
                Log.d(TAG, "===11111");
                if (!isSelectedSinger(info, selectedStyleSingerList)) {
                    idlePasses = 0;
                    singerList.add(info);
                    Log.d(TAG, "===222222");
                    selectedStyleSingerList.add(info);
                    break;
                }
            }
            if (singerList.size() == size) {
                return;
            } else {
                // The pool counts as exhausted once a full round has run and every pooled singer
                // has been shown, or once a full round of passes (at least one) added nothing.
                if ((i >= selectedStyleList.size() - 1 && selectedStyleSingerList.size() == selectedSingerSize)
                        || idlePasses >= Math.max(1, selectedStyleList.size())) {
                    // With more than nine shown, the shown set becomes just the current batch and
                    // the loop continues, wrapping to the earliest singers. For example, with 12
                    // hot singers, the second call picks h10 to h12, resets, then adds h1 to h6 to
                    // fill nine.
                    if (selectedStyleSingerList.size() > size) {
                        selectedStyleSingerList.clear();
                        selectedStyleSingerList.addAll(singerList);
                        idlePasses = 0;
                    } else {
                        // With nine or fewer in the whole pool, the shown set is cleared and a
                        // partial batch is returned, so the next call starts again from the first
                        // singers.
                        selectedStyleSingerList.clear();
                        return;
                    }
                }
            }
            i++;
        }
    }

    /**
     * Runs on the main thread, and it casts mContext to Activity, so the host must be an Activity.
     * Code 0 shows a toast, sets result code 200 and finishes the host; -7 gets its own toast; any
     * other code gets a generic failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetMusicPreferenceResultEvent(SetMusicPreferenceResultEvent setMusicPreferenceResultEvent) {
        if (setMusicPreferenceResultEvent.errorCode == 0) {
            Toast.makeText(mContext.getApplicationContext(), "设置成功", Toast.LENGTH_LONG).show();
            ((Activity) mContext).setResult(200);
            ((Activity) mContext).finish();
        } else if (setMusicPreferenceResultEvent.errorCode == -7) {
            Toast.makeText(mContext.getApplicationContext(), "未连接音箱", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext.getApplicationContext(), "设置失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Cancel only dismisses the dialog. Confirm sends the genres with the empty singer list and
     * then dismisses it.
     */
    private void showDialogTip() {
        final MiaDialog miaDialog = new MiaDialog.Builder(mContext).content(R.string.no_add_music_preference_tip).leftButton(R.string.cancel)
                .rightButton(R.string.sure).build();
        miaDialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                miaDialog.dismiss();
            }
        });
        miaDialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMusicPreference();
                miaDialog.dismiss();
            }
        });
        miaDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so a recreated view registers only once.
        EventBus.getDefault().unregister(this);
    }
}
