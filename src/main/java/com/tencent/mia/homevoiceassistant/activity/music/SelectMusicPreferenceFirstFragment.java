/*
 * First step of the preference editor: shows every available genre as a toggleable three-column
 * grid and collects the user's picks. Genres, the keyed singer map and the hot-singer list come
 * from a MusicPreferenceEvent handled after reqData asks MusicPreferencePresenterImpl for tags,
 * with MiaLayout showing its loading state meanwhile. The host seeds earlier choices through
 * setSelectedStyleList and setSelectedSingerList before the view exists. The next button hands the
 * picked genres, the loaded singer data and any seeded singers to
 * SelectMusicPreferencrSecondFragment, attached to the same container.
 */
package com.tencent.mia.homevoiceassistant.activity.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.domain.music.MusicPreferencePresenterImpl;
import com.tencent.mia.homevoiceassistant.eventbus.MusicPreferenceEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;
import java.util.Map;

import jce.mia.Genre;
import jce.mia.SimpleSingerInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectMusicPreferenceFirstFragment extends BackHandleFragment {
    private static final String TAG = SelectMusicPreferenceFirstFragment.class.getSimpleName();

    private MiaActionBar miaActionBar;
    private LinearLayout itemContainer;
    private TextView nextBtn;

    /**
     * Null until the tags event arrives; onViewCreated uses it to choose between rebuilding the
     * grid and requesting again.
     */
    private ArrayList<Genre> musicStyleList = null;
    private Map<String, ArrayList<SimpleSingerInfo>> singersList = null;
    private ArrayList<SimpleSingerInfo> hotSingerList;
    private ArrayList<SimpleSingerInfo> selectedSingerList;

    /**
     * Created up front so setSelectedStyleList can add to it before onViewCreated; this same list
     * object is what the next button passes on.
     */
    private ArrayList<Genre> selectedStyleList = new ArrayList<>();

    private MiaLayout miaLayout;

    public static SelectMusicPreferenceFirstFragment newInstance() {
        SelectMusicPreferenceFirstFragment fragment = new SelectMusicPreferenceFirstFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_select_music_preference_first, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        itemContainer = (LinearLayout) view.findViewById(R.id.view_container);
        miaActionBar = (MiaActionBar) view.findViewById(R.id.mia_action_bar);
        nextBtn = (TextView) view.findViewById(R.id.next_btn);

        setSupportMiaActionBar(miaActionBar);


        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectMusicPreferencrSecondFragment selectMusicPreferencrSecondFragment = SelectMusicPreferencrSecondFragment.newInstance();
                // If pressed before the tags event arrives, singersList and hotSingerList are
                // still null when handed over. Seeded singers are forwarded only when non-empty.
                selectMusicPreferencrSecondFragment.setData(selectedStyleList, singersList, hotSingerList);
                if(selectedSingerList != null && selectedSingerList.size() > 0) {
                    selectMusicPreferencrSecondFragment.setSelectedSingerList(selectedSingerList);
                }
                selectMusicPreferencrSecondFragment.attach(fragmentManager, SelectMusicPreferenceFirstFragment.this.container);
            }
        });

        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                reqData();
            }
        });


        // Registered here and unregistered in onDestroyView, so each view lifetime registers once;
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);

        // A view created again while this instance still holds a loaded list is rebuilt from it
        // without a new request.
        if (musicStyleList != null && musicStyleList.size() > 0) {
            generateItem();
        } else {
            reqData();
        }
    }

    public void setSelectedStyleList(ArrayList<Genre> selectedStyleList) {
        // Adds to the current selection rather than replacing it; the host shown calls it only
        // with a non-empty list.
        this.selectedStyleList.addAll(selectedStyleList);
    }

    public void setSelectedSingerList(ArrayList<SimpleSingerInfo> selectedSingerList){
        // Keeps the given reference; this step never changes the list and only forwards it to the
        // second step.
        this.selectedSingerList = selectedSingerList;
    }

    private void reqData() {
        miaLayout.showLoading();
        MusicPreferencePresenterImpl musicPreferencePresenter = new MusicPreferencePresenterImpl();
        musicPreferencePresenter.getMusicPreferenceTags();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPreferenceEvent(MusicPreferenceEvent event) {
        // On success the loaded data replaces any earlier load and the grid is rebuilt; on failure
        // the error view offers retry through reqData.
        if (event.errorCode == 0) {
            miaLayout.showResult();
            musicStyleList = event.musicStyleList;
            singersList = event.singersList;
            hotSingerList = event.hotSingerList;
            generateItem();
        } else {
            miaLayout.showNetError();
        }
    }

    /**
     * 生成音乐风格
     */
    private void generateItem() {
        itemContainer.removeAllViews();
        // Same rounded-up row count as the display screen: 5 genres give 2 rows, and cell index 5
        // is hidden.
        for (int line = 0; line < Math.ceil(musicStyleList.size() / 3.0); line++) {

            LinearLayout ll = new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            for (int pos = 0; pos < 3; pos++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.text_item, null);

                TextView textView = (TextView) view.findViewById(R.id.content);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

                int index = line * 3 + pos;
                if (index < musicStyleList.size()) {
                    final Genre genre = musicStyleList.get(index);
                    textView.setText(genre.name);
                    // Seeded selections are matched by name, since they come from the intent
                    // rather than from the objects of this load.
                    if (isAlreadySelected(genre)) {
                        view.setSelected(true);
                    } else {
                        view.setSelected(false);
                    }
                    // The view's selected flag and selectedStyleList are toggled together, so the
                    // list tracks which cells are highlighted.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.isSelected()) {
                                v.setSelected(false);
                                removeSelectedGenre(genre);
                            } else {
                                v.setSelected(true);
                                selectedStyleList.add(genre);
                            }
                        }
                    });
                } else {
                    view.setVisibility(View.INVISIBLE);
                }

                ll.addView(view, layoutParams);
            }

            itemContainer.addView(ll);
        }
    }

    /**
     * True when any selected genre has the same name; object identity is not used.
     */
    private boolean isAlreadySelected(Genre genre) {
        for (Genre selectedGenre : selectedStyleList) {
            if (selectedGenre.name.equals(genre.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the first entry whose name matches; break stops the loop right after the removal, so
     * indexes shifted by it are never read and only one entry goes.
     */
    private void removeSelectedGenre(Genre genre) {
        for (int i = 0; i < selectedStyleList.size();i++) {
            Genre selectedGenre = selectedStyleList.get(i);
            if (genre.name.equals(selectedGenre.name)) {
                selectedStyleList.remove(selectedGenre);
                break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        Log.d(TAG, "onBackPressed");
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
