/*
 * Lists the members of one family group and lets the user add members, remove members or leave the
 * group. The group id comes from the launching intent. onCreate builds the list from
 * GroupManager's current members, registers on EventBus and asks GroupManager for fresh group
 * info. Results arrive as main-thread events: group info and successful kicks rebuild the list
 * through fresh(), a successful quit closes the screen, and failures show a network toast. The
 * adapter shows one row per member plus a trailing add row, and it is wrapped so that a footer
 * holding the quit button follows them; member rows slide only for the owner.
 */
package com.tencent.mia.homevoiceassistant.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.account.UserInfo;
import com.tencent.mia.homevoiceassistant.BuildConfig;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.eventbus.group.GroupInfoEvent;
import com.tencent.mia.homevoiceassistant.eventbus.group.KickGroupMemberEvent;
import com.tencent.mia.homevoiceassistant.eventbus.group.QuitGroupEvent;
import com.tencent.mia.homevoiceassistant.manager.GroupManager;
import com.tencent.mia.homevoiceassistant.manager.MiaAccountManager;
import com.tencent.mia.homevoiceassistant.manager.StatusManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportHelper;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.BaseSlideAdapter;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.SlidingButtonView;
import com.tencent.mia.homevoiceassistant.ui.recyclerview.HeaderAndFooterWrapper;
import com.tencent.mia.homevoiceassistant.utils.IntentUtils;
import com.tencent.mia.homevoiceassistant.utils.PreferenceHelper;
import com.tencent.mia.widget.MiaDialog;
import com.tencent.mia.widget.MiaToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyGroupActivity extends BaseActivity {
    /**
     * Once the member count reaches this value, fresh and initView pass false to the action bar's
     * setEnable; below 11 they pass true.
     */
    public static final int MAX_MEMBER = 11;
    public static final String GROUP_ID = "GROUP_ID";
    private static final String TAG = FamilyGroupActivity.class.getSimpleName();
    /**
     * Member rows backing the adapter, with index 0 shown as the admin. The list is cleared and
     * refilled rather than replaced, so the adapter always reads this same list object.
     */
    private List<MemberItemBean> data = new ArrayList<>();

    private RecyclerView recyclerView;
    private MiaActionBar miaActionBar;
    private HeaderAndFooterWrapper wrapperAdapter;
    /**
     * Footer views swapped while a quit request is pending: the spinner is shown and the text
     * hidden, and this is reversed when the quit fails.
     */
    private View quitLoading;
    private View quitTextView;

    /**
     * Holds -1 until it is read from the intent in onCreate; a value below 1 triggers a toast in
     * debug builds.
     */
    private long gid = -1;

    public static void startActivity(Context context, long groupId) {
        Intent intent = new Intent(context, FamilyGroupActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Makes getIntent return the newest intent. gid is read only in onCreate, so the list
        // keeps using the group id it started with.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_group);
        gid = IntentUtils.getIntentLongExtra(getIntent(), GROUP_ID, -1L);

        if (BuildConfig.DEBUG && gid < 1) {
            Toast.makeText(this, "gid not init", Toast.LENGTH_SHORT).show();
        }

        // Views must exist before registering, because the event handlers touch miaActionBar,
        // wrapperAdapter and the quit views. The group info request is sent after registering so
        // that its GroupInfoEvent is received.
        initView();
        EventBus.getDefault().register(this);
        GroupManager.getSingleton().getGroupInfo();
        StatusManager.getSingleton().lowVersionDialogTip(this, "KEY.BOOLEAN.UPDATE_LOW_FAMILY");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReportManager.getInstance().reportEventToBeacon(new ReportParams("family_memberlist_enter").add("group_id", "" + gid));
    }

    @Override
    public String getReportPageName() {
        return "family_memberlist";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that events stop reaching this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupInfoEvent event) {
        fresh();
    }

    /**
     * Reloads the members for gid and redraws the list; if GroupManager reports the user is no
     * longer in a group, the screen closes instead.
     */
    private void fresh() {
        if (GroupManager.getSingleton().isInGroup()) {
            data.clear();
            data.addAll(GroupManager.getSingleton().getGroupMembers(gid));
            miaActionBar.setEnable(data.size() < MAX_MEMBER);
            wrapperAdapter.notifyDataSetChanged();
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickGroupMemberEvent event) {
        // A kick counts as successful only with ret 0 and a non-empty member list. Otherwise group
        // info is requested again so the list follows the server's state, and a toast is shown.
        if (event.ret == 0 && event.members.size() > 0) {
            fresh();
        } else {
            GroupManager.getSingleton().getGroupInfo();
            showNetErrorToast();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuitGroupEvent event) {
        // On failure the quit button is restored so the user can try again.
        if (event.ret == 0) {
            finish();
        } else {
            showNetErrorToast();
            quitLoading.setVisibility(View.GONE);
            quitTextView.setVisibility(View.VISIBLE);
        }
    }

    private void reportQuit() {
        ReportParams reportParams = new ReportParams("click_member_list_quit");
        reportParams.add("membernumber", data.size()).add("account_type", ReportHelper.getAccountType())
                .add("member_name", getNickName());
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }

    private String getNickName() {
        UserInfo userInfo = MiaAccountManager.getSingleton().getMainUserInfo();
        // A nickname stored in preferences wins; otherwise the main account's nickname is used, or
        // null when there is no account info.
        return PreferenceHelper.getSingleton(this).getSp().getString("KEY.STRING.NICKNAME", userInfo == null ? null : userInfo.nickName);
    }

    private void reportAdd() {
        ReportParams reportParams = new ReportParams("click_member_list_addmember");
        reportParams.add("membernumber", data.size()).add("account_type", ReportHelper.getAccountType())
                .add("member_name", getNickName());
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }

    private void showNetErrorToast() {
        MiaToast.show(this, "网络有点问题，稍后再试吧", 0);
    }

    private void initView() {
        recyclerView = findViewById(R.id.content);
        miaActionBar = findViewById(R.id.mia_action_bar);
        MiaLayout miaLayout = findViewById(R.id.mia_layout);
        miaLayout.showResult();

        miaActionBar.setTitle(R.string.settings_group_title);

        miaActionBar.setBackEnabled(true);
        // Fills the list from GroupManager's current data so the screen is populated before the
        // requested GroupInfoEvent arrives.
        data.clear();
        data.addAll(GroupManager.getSingleton().getGroupMembers(gid));

        miaActionBar.setEnable(data.size() < MAX_MEMBER);
        LinearLayoutManager linearLayoutManager = new MiaLinearLayoutManager(this);
        GroupAdapter groupAdapter = new GroupAdapter();
        // The member adapter is wrapped so that a footer can follow its rows; the footer's quit
        // button and loading views are wired below.
        wrapperAdapter = new HeaderAndFooterWrapper<>(groupAdapter);
        View foot = LayoutInflater.from(this).inflate(R.layout.family_group_foot, null);
        wrapperAdapter.addFootView(foot);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(wrapperAdapter);

        foot.findViewById(R.id.quit_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitDialog();
            }
        });
        quitLoading = foot.findViewById(R.id.quit_loading);
        quitTextView = foot.findViewById(R.id.quit_text_view);
        // The spinner starts hidden, and only the confirm button in showQuitDialog shows it.
        quitLoading.setVisibility(View.GONE);
    }


    private void showQuitDialog() {
        int res;
        // Picks the message by member count: one text for more than one member, another when the
        // user is the only member left.
        if (data.size() > 1) {
            res = R.string.quit_from_group;
        } else {
            res = R.string.quit_from_group_one;
        }

        final MiaDialog dialog = new MiaDialog.Builder(this).content(res).leftButton(R.string.cancel).rightButton(R.string.confirm_quit).build();
        dialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming first dismisses the dialog and then sends the quit request; the
                // result arrives later as a QuitGroupEvent.
                dialog.dismiss();
                GroupManager.getSingleton().quitGroup(gid);
                quitLoading.setVisibility(View.VISIBLE);
                quitTextView.setVisibility(View.GONE);
            }
        });

        dialog.show();
        // The quit click is reported as soon as the dialog opens, whether or not the user
        // confirms.
        reportQuit();
    }

    private void showDeleteDialog(final int position, final GroupAdapter.ViewHolder viewHolder) {
        final MiaDialog dialog = new MiaDialog.Builder(this).content(R.string.delete_title_from_group).leftButton(R.string.cancel).rightButton(R.string.confirm_delete).build();
        dialog.leftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling snaps the row closed without animation.
                viewHolder.slidingButtonView.closeMenuImmediately();
            }
        });
        dialog.rightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The request is sent, and the row then switches to its spinner until a
                // KickGroupMemberEvent leads to a refresh.
                delete(position);
                viewHolder.deleteProgress.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setVisibility(View.GONE);
            }
        });
        dialog.show();
    }

    private void delete(int position) {
        // The bean is marked as deleting so that rebinding this position keeps showing the spinner
        // with the menu open.
        GroupManager.getSingleton().kickGroupMember(gid, data.get(position).id);
        data.get(position).deleting = true;
    }

    /**
     * The item count is the number of members plus one. The last position is always the add row,
     * so every other position is a direct index into data.
     */
    private class GroupAdapter extends BaseSlideAdapter {
        /**
         * Distinct view type for the add row; all other positions use the base adapter's type.
         */
        private static final int ADD_ITEM_TYPE = 10000;

        @Override
        public int getItemViewType(int position) {
            // With two members, position 2 (getItemCount() - 1) is the add row.
            if (position == getItemCount() - 1) {
                return ADD_ITEM_TYPE;
            }
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ADD_ITEM_TYPE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_item, parent, false);
                return new AddViewHolder(view);
            }
            // Member rows are inflated as SlidingButtonView so the holder can open and close the
            // slide menu.
            SlidingButtonView view = (SlidingButtonView) LayoutInflater.from(parent.getContext()).inflate(R.layout.family_group_slide_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            int itemCount = getItemCount();
            if (position == itemCount - 1) {
                AddViewHolder viewHolder = (AddViewHolder) holder;
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportAdd();
                        // Opens the QR code screen for this group id.
                        QRCodeShowActivity.startActivity(FamilyGroupActivity.this, gid);
                    }
                });
            } else {
                MemberItemBean bean = data.get(position);
                final ViewHolder viewHolder = (ViewHolder) holder;

                viewHolder.name.setText(bean.name);
                // The first member is labelled admin, and all others get an empty label so that
                // recycled rows don't keep the label.
                viewHolder.admin.setText(position == 0 ? getString(R.string.admin) : "");
                viewHolder.deleteProgress.setVisibility(bean.deleting ? View.VISIBLE : View.GONE);
                ((SlidingButtonView) viewHolder.itemView).setEnableSliding(GroupManager.getSingleton().isOwner() && position > 0);
                viewHolder.deleteButton.setVisibility(!bean.deleting ? View.VISIBLE : View.GONE);
                // A deleting row is bound with its menu open and the spinner in place of the
                // delete button. Other rows are closed immediately so that a recycled view doesn't
                // stay open.
                if (bean.deleting) {
                    viewHolder.slidingButtonView.openMenu();
                } else {
                    viewHolder.slidingButtonView.closeMenuImmediately();
                }
                viewHolder.deleteButton.setTag(position);
                viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time and is the index later passed to
                        // delete.
                        showDeleteDialog(position, viewHolder);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return data.size() + 1;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView name;
            TextView admin;
            View deleteButton;
            View deleteProgress;
            SlidingButtonView slidingButtonView;

            public ViewHolder(SlidingButtonView itemView) {
                super(itemView);
                // The adapter receives this row's sliding callbacks.
                itemView.setSlidingButtonListener(GroupAdapter.this);
                slidingButtonView = itemView;
                icon = itemView.findViewById(R.id.icon);
                name = itemView.findViewById(R.id.name);
                admin = itemView.findViewById(R.id.admin);
                deleteButton = itemView.findViewById(R.id.delete_button);
                deleteProgress = itemView.findViewById(R.id.delete_loading);
            }
        }

        class AddViewHolder extends RecyclerView.ViewHolder {
            final View itemView;

            public AddViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                TextView add = itemView.findViewById(R.id.add_title);
                add.setText(R.string.add_family_member);
            }
        }
    }

    /**
     * Plain holder for one member row. deleting is set by delete() and read when the row is bound.
     */
    public static class MemberItemBean {
        long id;
        String icon;
        String name;
        boolean deleting = false;

        public MemberItemBean(long id, String name, String icon) {
            this.id = id;
            this.icon = icon;
            this.name = name;
        }
    }
}
