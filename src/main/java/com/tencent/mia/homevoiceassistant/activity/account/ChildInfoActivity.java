/*
 * Edits one child's profile (nickname, gender, birth month and story-preference tags) and sends it
 * to the server together with the main user's portrait and nickname. On creation it copies the
 * first stored child record into childInfo, fills the views from it and asks ChildrenStoryManager
 * for story tags. The tag categories arrive later as a StoryPreferenceEvent and are laid out as a
 * three-column grid of toggles, whose chosen entries are kept in selectedList. Saving validates
 * the input, rebuilds the account manager's shared child list and posts a SetUserInfoReq; cancel
 * and a successful save both set result code 200 and finish.
 */
package com.tencent.mia.homevoiceassistant.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mia.account.UserInfo;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.domain.audiobook.ChildrenStoryManager;
import com.tencent.mia.homevoiceassistant.eventbus.ModifyChildInfoEvent;
import com.tencent.mia.homevoiceassistant.eventbus.StoryPreferenceEvent;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.homevoiceassistant.utils.StringUtils;
import com.tencent.mia.widget.DatePickerDialog;
import com.tencent.mia.widget.GenderPickerDialog;
import com.tencent.mia.widget.MiaDialog;
import com.tencent.mia.widget.MiaToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jce.mia.Category;
import jce.mia.ChildInfo;
import jce.mia.SetUserInfoReq;
import jce.mia.SetUserInfoResp;
import jce.mia.SubCategory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChildInfoActivity extends BaseActivity {
    private LinearLayout itemContainer;
    private TextView childGender;
    private TextView childBirthday;
    private EditText childNickName;
    /**
     * Working copy of the first stored child, or null when none is stored; the gender picker,
     * birthday picker or save creates it lazily.
     */
    private ChildInfo childInfo;
    /**
     * Subcategories currently toggled on. The grid build seeds it from storyTags, taps add or
     * remove entries, save validation requires it to be non-empty, and combineStoryTag serialises
     * it.
     */
    private ArrayList<SubCategory> selectedList = new ArrayList<>();


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_info);
        // Registration comes before the tag request at the end of onCreate, so a
        // StoryPreferenceEvent posted in response finds this subscriber; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Must run before initChildInfo, which reads childInfo to fill the views.
        initData();
        itemContainer = (LinearLayout) findViewById(R.id.item_container);

        MiaActionBar miaActionBar = (MiaActionBar) findViewById(R.id.mia_action_bar);
        miaActionBar.setActivity(this);
        miaActionBar.setRightButtonText(getString(R.string.save));
        miaActionBar.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: blank nickname, then StringUtils.isChineseFilter, then at
                // least one selected tag. The first failure shows a toast and nothing is sent.
                String name = childNickName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    MiaToast.show(getApplicationContext(), R.string.child_nick_blank, Toast.LENGTH_LONG);
                    return;
                }
                if (!StringUtils.isChineseFilter(name)) {
                    MiaToast.show(getApplicationContext(), R.string.child_nick_chinese, Toast.LENGTH_LONG);
                    return;
                }
                if (selectedList.size() <= 0) {
                    MiaToast.show(getApplicationContext(), R.string.child_story_select, Toast.LENGTH_LONG);
                    return;
                }
                setUserInfo();
            }
        });
        miaActionBar.setLeftButtonText(getString(R.string.cancel));
        miaActionBar.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sets the same result code 200 that a successful save sets.
                ChildInfoActivity.this.setResult(200);
                finish();
            }
        });

        initView();
        // Runs after initView because it writes into the views that initView looks up.
        initChildInfo();
        ChildrenStoryManager.getSingleton().getStoryPreferenceTags();
    }

    @Override
    public String getReportPageName() {
        return "childinfo";
    }

    /**
     * Copies the fields into a new ChildInfo, so picker edits do not touch the stored list element
     * before save. When the list is empty, childInfo stays null.
     */
    private void initData() {
        List<ChildInfo> list = MiaAccountManager.getSingleton().getChildInfos();
        if (!list.isEmpty()) {
            childInfo = new ChildInfo();
            childInfo.nickname = list.get(0).nickname;
            childInfo.birth = list.get(0).birth;
            childInfo.gender = list.get(0).gender;
            childInfo.storyTags = list.get(0).storyTags;
        }
    }

    private void initView() {
        childGender = (TextView) findViewById(R.id.gender);
        childBirthday = (TextView) findViewById(R.id.birthday);
        childNickName = (EditText) findViewById(R.id.child_nickname);
        findViewById(R.id.gender_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the stored gender text to the picker's preset: text containing 男 gives 2,
                // text containing 女 gives 1, anything else (or no child) gives 0.
                int genderInt = 0;
                if (childInfo != null && !TextUtils.isEmpty(childInfo.gender)) {

                    if (childInfo.gender.contains("男")) {
                        genderInt = 2;
                    } else if (childInfo.gender.contains("女")) {
                        genderInt = 1;
                    }
                }
                final GenderPickerDialog dialog = new GenderPickerDialog(ChildInfoActivity.this);
                dialog.setGender(genderInt);
                dialog.leftButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.rightButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (childInfo == null) {
                            childInfo = new ChildInfo();
                        }
                        // The picker's text becomes both the stored gender and the label; save
                        // later reads the gender back from this label.
                        childInfo.gender = dialog.getGender();
                        childGender.setText(childInfo.gender);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        findViewById(R.id.birthday_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no child, the picker starts from time 0. hideDay limits the choice to year
                // and month, which matches the label format below.
                final DatePickerDialog dialog = new DatePickerDialog(ChildInfoActivity.this)
                        .setTime(childInfo != null ? childInfo.birth : 0)
                        .hideDay();
                dialog.leftButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.rightButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (childInfo == null) {
                            childInfo = new ChildInfo();
                        }
                        childInfo.birth = dialog.getTime();
                        // Only a positive time updates the label; otherwise the previous text
                        // stays although birth was overwritten. Calendar.MONTH is zero-based, so
                        // the +1 turns January's 0 into 1.
                        if (childInfo.birth > 0) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(childInfo.birth);
                            String text = calendar.get(Calendar.YEAR)
                                    + "年"
                                    + (calendar.get(Calendar.MONTH) + 1)
                                    + "月";
                            childBirthday.setText(text);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Nothing is filled unless a nickname exists; a stored gender or birth alone is not shown.
     */
    private void initChildInfo() {
        if (childInfo != null && !TextUtils.isEmpty(childInfo.nickname)) {
            childNickName.setText(childInfo.nickname);
            // Puts the cursor at the end of the nickname, but never past position 4. For example,
            // a six-character name gets the cursor at 4.
            if (childInfo.nickname.length() > 4) {
                childNickName.setSelection(4);
            } else {
                childNickName.setSelection(childInfo.nickname.length());
            }
            if (!TextUtils.isEmpty(childInfo.gender)) {
                childGender.setText(childInfo.gender);
            }
            if (childInfo.birth > 0) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(childInfo.birth);
                String text = calendar.get(Calendar.YEAR)
                        + "年"
                        + (calendar.get(Calendar.MONTH) + 1)
                        + "月";
                childBirthday.setText(text);
            }
        }
    }

    /**
     * MAIN thread delivery is needed because produceItem rebuilds views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoryPreferenceEvent(StoryPreferenceEvent event) {
        produceItem(event.list);
    }

    /**
     * Flattens every category's subcategories into one list, then replaces the grid contents with
     * rows of three tag views.
     */
    private void produceItem(ArrayList<Category> list) {
        ArrayList<SubCategory> subList = new ArrayList<>();
        for (Category c : list) {
            subList.addAll(c.subCategoryList);
        }
        itemContainer.removeAllViews();
        int numPerLine = 3;
        // Builds ceil(n/3) rows. For example, 7 tags give 3 rows: the last row holds 1 visible
        // cell and 2 invisible placeholders. With weight 1 on every cell, the visible cell keeps a
        // third of the width.
        for (int i = 0; i < Math.ceil(subList.size() / ((double) numPerLine)); i++) {
            LinearLayout lineLayout = new LinearLayout(this);
            lineLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < numPerLine; j++) {
                // Inflated without a parent; the layout params are supplied when the view is added
                // to the row.
                View view = LayoutInflater.from(this).inflate(R.layout.text_item, null);
                final TextView textView = (TextView) view.findViewById(R.id.content);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1);
                if (i * numPerLine + j < subList.size()) {
                    final SubCategory category = subList.get(i * numPerLine + j);
                    textView.setText(category.name);
                    // Initial selection is recomputed from the saved storyTags on every rebuild,
                    // not from earlier taps. isHadSelected checks by name so that a repeated event
                    // does not add the same tag twice.
                    if (judgeTagExist(category.name)) {
                        textView.setSelected(true);
                        if (!isHadSelected(category.name)) {
                            selectedList.add(category);
                        }
                    } else {
                        textView.setSelected(false);
                        if (isHadSelected(category.name)) {
                            selectedList.remove(category);
                        }
                    }
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The view's selected state is the toggle's source of truth;
                            // selectedList is kept in step with it.
                            if (v.isSelected()) {
                                v.setSelected(false);
                                selectedList.remove(category);
                            } else {
                                v.setSelected(true);
                                selectedList.add(category);
                            }
                        }
                    });
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
                lineLayout.addView(view, params);
            }
            itemContainer.addView(lineLayout);
        }
    }

    /**
     * storyTags holds names separated by "|". The pipe is escaped because split takes a regex, in
     * which a bare | means alternation. For example, "a|b" yields ["a","b"], and a tag matches
     * only on an exact, case-sensitive name.
     */
    private boolean judgeTagExist(String name) {
        if (childInfo == null || TextUtils.isEmpty(childInfo.storyTags)) {
            return false;
        }
        String[] tags = childInfo.storyTags.split("\\|");
        boolean exist = false;
        for (String tag : tags) {
            if (tag.equals(name)) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * Matches by name, so a SubCategory from a newer event counts as selected if one with the same
     * name is already in the list.
     */
    private boolean isHadSelected(String name) {
        boolean isSelected = false;
        for (SubCategory category : selectedList) {
            if (name.equals(category.name)) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    private void setUserInfo() {
        UserInfo userInfo = MiaAccountManager.getSingleton().getMainUserInfo();
        // The portrait and account nickname come from preferences first and fall back to the main
        // user info. They are null when both are absent.
        String userImage = PreferenceHelper.getSingleton(this).getSp().getString(
                "KEY.STRING.PORTRAIT", userInfo == null ? null : userInfo.img);
        String nickName = PreferenceHelper.getSingleton(this).getSp().getString("KEY.STRING.NICKNAME",
                userInfo != null ? userInfo.nickName : null);
        // Empties the account manager's shared list in place. At most one child is re-added, and
        // this same list object becomes req.childs.
        MiaAccountManager.getSingleton().getChildInfos().clear();
        String name = childNickName.getText().toString().trim();
        // Validation already rejects an empty name, so this branch runs on every save. The gender
        // is taken from the label text, which is empty if it was never set.
        if (!TextUtils.isEmpty(name)) {
            if (childInfo == null) {
                childInfo = new ChildInfo();
            }
            childInfo.nickname = name;
            childInfo.gender = childGender.getText().toString();
            combineStoryTag();
        }
        // Only a child with a nickname is added, so the request may carry an empty child list.
        if (childInfo != null && !TextUtils.isEmpty(childInfo.nickname)) {
            MiaAccountManager.getSingleton().getChildInfos().add(childInfo);
        }
        SetUserInfoReq req = new SetUserInfoReq();
        req.headPic = userImage;
        req.nickname = nickName;
        req.childs = MiaAccountManager.getSingleton().getChildInfos();
        // The request runs on the computation scheduler and callbacks come back on the main
        // thread, where finish and the dialog need to run.
        NetworkManager.getSingleton().getProxy().setUserInfo(req).
                subscribeOn(Schedulers.computation()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new MiaSubscriber<SetUserInfoResp>(SetUserInfoResp.class) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onNext(SetUserInfoResp loginResultResp) {
                        super.onNext(loginResultResp);
                        // On ret 0, the sticky post lets subscribers that register later still
                        // receive ModifyChildInfoEvent. On ret 22, the server's errorMsg is shown
                        // and the activity stays open so the user can retry. Any other ret gets no
                        // handling beyond MiaSubscriber's.
                        if (loginResultResp.ret == 0) {
                            EventBus.getDefault().postSticky(new ModifyChildInfoEvent());
                            ChildInfoActivity.this.setResult(200);
                            finish();
                        } else if (loginResultResp.ret == 22) {
                            final MiaDialog miaDialog = new MiaDialog.Builder(ChildInfoActivity.this).
                                    content(loginResultResp.errorMsg).
                                    rightButton(R.string.dialog_confirm).build();
                            miaDialog.rightButtonListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    miaDialog.dismiss();
                                }
                            });
                            miaDialog.show();
                        }
                    }
                });
    }

    /**
     * Joins the selected names in selection order. For example, ["A","B","C"] becomes "A|B|C", and
     * an empty selection gives "". The caller has already ensured childInfo is non-null.
     */
    private void combineStoryTag() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < selectedList.size(); i++) {
            if (i > 0) {
                s.append("|");
            }
            s.append(selectedList.get(i).name);
        }
        childInfo.storyTags = s.toString();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, so no further events reach the activity once it is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
