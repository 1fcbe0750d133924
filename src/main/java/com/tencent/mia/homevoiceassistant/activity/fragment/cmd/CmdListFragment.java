/*
 * Lists the user's custom question-and-answer commands, with an add row at the top and
 * swipe-to-delete rows below. requestData asks CmdManager for the list, and the reply arrives as a
 * CmdListEvent that rebuilds data from customList. Deletes go through CmdManager.delete and come
 * back as a CmdDeleteEvent. After initData, data holds a placeholder at index 0 for the add row,
 * so command rows start at 1 and a size of 1 means there are no commands. customList and
 * id2CustomMap keep the full Custom objects, and each row's ItemBean refers to its Custom by id.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.cmd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;
import com.tencent.mia.homevoiceassistant.domain.cmd.CmdManager;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.ChosenCmdStatusChangeEvent;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.CmdDeleteEvent;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.CmdListEvent;
import com.tencent.mia.homevoiceassistant.interfaceImpl.IOnScrollListener;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.homevoiceassistant.ui.BaseSlideAdapter;
import com.tencent.mia.homevoiceassistant.ui.MiaLayout;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.ui.SlidingButtonView;
import com.tencent.mia.homevoiceassistant.ui.fragment.BackHandleFragment;
import com.tencent.mia.homevoiceassistant.utils.CmdUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import jce.mia.Custom;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CmdListFragment extends BackHandleFragment {
    private static final String TAG = CmdListFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private CmdListAdaptor adaptor;
    /**
     * Row models: index 0 is the add placeholder and each index above 0 shows one command.
     */
    private List<ItemBean> data = new ArrayList<ItemBean>();
    private ArrayList<Custom> customList = new ArrayList<Custom>();
    /**
     * Lets a clicked row reach its full Custom through the id stored in its ItemBean.
     */
    private Map<Long, Custom> id2CustomMap = new HashMap<Long, Custom>();
    private MiaLayout miaLayout;
    private TextView nothingCmdTextView;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CmdDeleteEvent event) {
        // getPosition returns -1 for an id not in the list, so a delete result for a row that is
        // no longer shown is ignored.
        int position = getPosition(event.id);
        if (position > 0) {
            if (event.ret == 0) {
                data.remove(position);
                adaptor.notifyItemRemoved(position);
                // When only the add placeholder is left the list is empty, so the empty tip
                // appears.
                nothingCmdTextView.setVisibility(data.size() == 1 ? View.VISIBLE : View.GONE);
                MiaToast.show(getContext(), "删除成功");
                // customList is not changed here, so the deleted Custom is still found. A command
                // with a sourceId has its status turned off through CmdUtils, and a sticky
                // ChosenCmdStatusChangeEvent is posted.
                Custom custom = getCustom(event.id);
                if (custom != null && !TextUtils.isEmpty(custom.sourceId)) {
                    CmdUtils.addStatus(custom.sourceId, false);
                    EventBus.getDefault().postSticky(new ChosenCmdStatusChangeEvent());
                }
            } else {
                // On failure the flag is cleared and the row rebound, which brings the delete
                // button back in place of the spinner.
                data.get(position).deleting = false;
                adaptor.notifyItemChanged(position);
                MiaToast.show(getContext(), "删除失败，请稍后再试");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CmdListEvent event) {
        if (event.success) {
            // A success with a null or empty list still clears customList, which leaves only the
            // add row.
            customList.clear();
            if (event.customs != null && event.customs.size() > 0) {
                customList.addAll(event.customs);
            }
            initData();
            miaLayout.showResult();
            nothingCmdTextView.setVisibility(data.size() == 1 ? View.VISIBLE : View.GONE);
            adaptor.notifyDataSetChanged();
            // Restores the scroll position that the scroll listener recorded before the reload.
            recyclerView.scrollToPosition(firstVisibleItemPosition);
        } else {
            miaLayout.showNetError();
        }
    }

    /**
     * Builds the new rows in a separate list, then copies them into data, the list the adapter
     * reads.
     */
    private void initData() {
        List<ItemBean> list = new LinkedList<>();
        list.add(new ItemBean());
        for (Custom custom : customList) {
            // Only the first part of a question is shown, and answer parts are joined with
            // slashes; e.g. question "hi|hello" shows "hi" and answer "a|b" shows "a/b".
            ItemBean bean = new ItemBean(custom.id, custom.question.split("\\|")[0], custom.answer.replace("|", "/"));
            list.add(bean);
            id2CustomMap.put(custom.id, custom);
        }
        data.clear();
        data.addAll(list);
    }

    private int getPosition(long id) {
        // Starts at 1 to skip the add placeholder, whose id is 0.
        for (int i = 1; i < data.size(); i++) {
            if (data.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    private Custom getCustom(long id) {
        for (int i = 0; i < customList.size(); i++) {
            Custom custom = customList.get(i);
            if (custom.id == id) {
                return custom;
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set when the fragment is created and cleared again in onDestroy.
        CmdManager.getInstance().setNeedNotify(true);
        isShowSmartBar = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cmd_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        miaLayout = (MiaLayout) view.findViewById(R.id.mia_layout);
        // The retry action of the network error state reloads the list.
        miaLayout.setNetOperation(new MiaLayout.INetOperation() {
            @Override
            public void retryLoad() {
                requestData();
            }
        });
        nothingCmdTextView = (TextView) view.findViewById(R.id.nothing_cmd_tip);
        nothingCmdTextView.setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.content);
        adaptor = new CmdListAdaptor();
        // Fills data with just the add row, so the adapter has that row before the first list
        // reply.
        initData();
        recyclerView.setLayoutManager(new MiaLinearLayoutManager(getContext()));
        recyclerView.setAdapter(adaptor);
        recyclerView.addOnScrollListener(new IOnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Saved so onEvent(CmdListEvent) can scroll back to this row after a reload.
                firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                Log.v(TAG, "firstVisibleItemPosition = " + firstVisibleItemPosition);
            }
        });
        requestData();
    }

    private void requestData() {
        miaLayout.showLoading();
        CmdManager.getInstance().requestList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CmdManager.getInstance().setNeedNotify(false);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Adapter over data: position 0 uses TYPE_ADD with an AddHolder, and every other position uses
     * TYPE_ITEM with a sliding ViewHolder.
     */
    private class CmdListAdaptor extends BaseSlideAdapter {
        private static final int TYPE_ADD = 1;
        private static final int TYPE_ITEM = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            if (viewType == TYPE_ADD) {
                AddHolder addHolder = new AddHolder(layoutInflater.inflate(R.layout.cmd_list_item_add, parent, false));
                return addHolder;
            } else {
                ViewHolder holder = new ViewHolder((SlidingButtonView) layoutInflater.inflate(R.layout.cmd_list_slide_item, parent, false));
                return holder;
            }
        }

        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position comes from the row's holder. Position 0 leaves custom null, which
                // means add, while other rows edit the Custom found by their id.
                RecyclerView.ViewHolder clickedHolder = recyclerView.findContainingViewHolder(view);
                int position = clickedHolder == null ? RecyclerView.NO_POSITION : clickedHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Log.v(TAG, "onClick  position = " + position);
                MyCustom custom = null;
                if (position != 0) {
                    // The row's id selects the Custom in id2CustomMap, which MyCustom.fromCustom
                    // receives.
                    custom = new MyCustom().fromCustom(id2CustomMap.get(data.get(position).id));
                }
                if (mContext instanceof MainActivity) {
                    ((MainActivity) mContext).gotoAddCmd(custom);
                }
                // Logs an add event for the top row and an edit event for any other row.
                report(position == 0);
            }
        };

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            if (position > 0) {
                final ViewHolder holder = (ViewHolder) viewHolder;
                final ItemBean itemBean = data.get(position);
                holder.ask.setText(itemBean.ask);
                holder.answer.setText(itemBean.answer);
                // The deleting flag outlasts rebinding and recycling, so a row with a pending
                // delete keeps its menu open and its spinner showing.
                holder.deleteProgress.setVisibility(itemBean.deleting ? View.VISIBLE : View.GONE);
                holder.deleteButton.setVisibility(itemBean.deleting ? View.GONE : View.VISIBLE);
                if (itemBean.deleting) {
                    holder.slidingButtonView.openMenu();
                } else {
                    holder.slidingButtonView.closeMenuImmediately();
                }
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, not bind time, because earlier
                        // removals can shift rows; pos <= 0 covers NO_POSITION and the add row.
                        int pos = holder.getAdapterPosition();
                        if (pos <= 0) {
                            return;
                        }
                        holder.deleteProgress.setVisibility(View.VISIBLE);
                        holder.deleteButton.setVisibility(View.GONE);
                        ItemBean itemBean1 = data.get(pos);
                        reportDelete(itemBean1.ask, itemBean1.answer);
                        CmdManager.getInstance().delete(data.get(pos).id);
                        // Set after the request is sent, so any later rebind keeps the spinner
                        // until CmdDeleteEvent arrives.
                        data.get(pos).deleting = true;
                    }
                });
                holder.layout.setOnClickListener(onClickListener);
            } else {
                viewHolder.itemView.setOnClickListener(onClickListener);
                // The add row is dimmed and disabled once the command count reaches the configured
                // maximum; e.g. with customMaxNum 20, 19 commands leave it enabled and 20 disable
                // it.
                boolean enable = customList.size() < CmdManager.getInstance().getConfig().customMaxNum;
                viewHolder.itemView.setEnabled(enable);
                viewHolder.itemView.setAlpha(enable ? 1.0f : 0.5f);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_ADD;
            } else {
                return TYPE_ITEM;
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView ask, answer;
            View deleteButton, deleteProgress, layout;
            SlidingButtonView slidingButtonView;

            public ViewHolder(SlidingButtonView itemView) {
                super(itemView);
                // Each sliding row reports to this adapter, which is passed in as the row's
                // sliding listener.
                itemView.setSlidingButtonListener(CmdListAdaptor.this);
                slidingButtonView = itemView;
                ask = (TextView) itemView.findViewById(R.id.ask);
                answer = (TextView) itemView.findViewById(R.id.answer);
                deleteButton = itemView.findViewById(R.id.delete_button);
                deleteProgress = itemView.findViewById(R.id.delete_loading);
                layout = itemView.findViewById(R.id.layout);
            }
        }

        class AddHolder extends RecyclerView.ViewHolder {
            public AddHolder(View itemView) {
                super(itemView);
            }
        }
    }

    private void report(boolean addOp) {
        if (addOp) {
            ReportManager.getInstance().reportEventToBeacon("click_qa_list_add_begin");
        } else {
            ReportManager.getInstance().reportEventToBeacon("click_qa_list_edit_begin");
        }
    }

    /**
     * Reports a delete click together with the row's displayed question and answer texts.
     */
    private void reportDelete(String ask, String answer) {
        ReportParams reportParams = new ReportParams("click_qa_list_delete")
                .add("content_q_list", ask)
                .add("content_a_list", answer);
        ReportManager.getInstance().reportEventToBeacon(reportParams);
    }


    public static class ItemBean {
        long id;
        String ask, answer;
        boolean deleting = false;

        /**
         * Used for the add placeholder, which has id 0 and null texts.
         */
        public ItemBean() {
        }

        public ItemBean(long id, String ask, String answer) {
            this.id = id;
            this.ask = ask;
            this.answer = answer;
        }
    }

    /**
     * The last first-visible row seen by the scroll listener; it starts at 0, so the first load
     * shows the top.
     */
    private int firstVisibleItemPosition = 0;
}
