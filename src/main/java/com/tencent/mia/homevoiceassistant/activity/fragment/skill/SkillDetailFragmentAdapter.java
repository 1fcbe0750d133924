/*
 * Builds the list for one skill's detail screen from a SkillInfo: an optional header from
 * stSplitInfo1, one row per command example in stSplitInfo2, and an optional footer from
 * stSplitInfo3. getItemCount, getItemViewType and getSkillCmdExample all share one position
 * layout, with the header at 0 and the footer last, so example rows are offset by the header
 * count. The header shows either the auth button or a progress bar, depending on isLoading. The
 * button is styled from the auth color, and a click hands the auth link to SchemeTaskManager.
 * Example rows substitute the stored wake-up word into each example text.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.skill;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.jumpcenter.SchemeTaskManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportManager;
import com.tencent.mia.homevoiceassistant.manager.report.ReportParams;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.utils.PixelTool;

import java.util.ArrayList;

import jce.mia.SkillAuthState;
import jce.mia.SkillCmdExample;
import jce.mia.SkillInfo;
import jce.mia.SplitInfo1;
import jce.mia.SplitInfo2;
import jce.mia.SplitInfo3;

public class SkillDetailFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static String TAG = SkillDetailFragmentAdapter.class.getSimpleName();
    /**
     * Source of every row; null means an empty list. It is replaced by setDataList without a
     * notify.
     */
    private SkillInfo skillInfo;
    private static final int TYPE_HEADER = 1;    //头布局VIEW
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_FOOT = 3;
    /**
     * Substituted for each ${WAKE_UP_WORD} in the example rows.
     */
    private String wakeupWord;
    private Context mContext;
    /**
     * When true, the header shows loadingView instead of the auth button; it is read only while
     * the header is bound.
     */
    private boolean isLoading = false;

    public SkillDetailFragmentAdapter(Context context) {
        this.mContext = context;
    }

    public SkillInfo getSkillInfo() {
        return skillInfo;
    }

    /**
     * Only stores the info; the list redraws on the next notify, such as the one setWakeupWord
     * sends.
     */
    public void setDataList(SkillInfo skillInfo) {
        this.skillInfo = skillInfo;
    }

    public void setWakeupWord(String wakeupWord) {
        this.wakeupWord = wakeupWord;
        notifyDataSetChanged();
    }

    /**
     * Takes effect the next time the header is bound; no notify is sent here.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    public int getItemCount() {
        // With no SkillInfo the count returns before any section is read. Example: a header, three
        // examples and a footer give 1 + 1 + 3 = 5 rows.
        if (null == skillInfo) return 0;
        return getSkillHeadCount() + getSkillFootCount() + getSkillItemCount();
    }

    public int getSkillHeadCount() {
        SplitInfo1 splitInfo1 = skillInfo.stSplitInfo1;
        return splitInfo1 == null ? 0 : 1;
    }

    public int getSkillFootCount() {
        SplitInfo3 splitInfo3 = skillInfo.stSplitInfo3;
        return splitInfo3 == null ? 0 : 1;
    }

    /**
     * Precondition: stSplitInfo2 is non-null whenever skillInfo is. A null example list counts as
     * zero rows.
     */
    public int getSkillItemCount() {
        SplitInfo2 splitInfo2 = skillInfo.stSplitInfo2;
        int itemCount = splitInfo2.vSkillCmdExamples == null ? 0 : splitInfo2.vSkillCmdExamples.size();
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The header takes position 0 when present, and the footer takes the last position only
        // when present; every other position is an example row. With no header, three examples and
        // a footer, the count is 4: positions 0 to 2 are rows and 3 is the footer.
        if (position == 0 && getSkillHeadCount() > 0)
            //第一个item应该加载Header
            return TYPE_HEADER;
        else if (position == getItemCount() - 1 && getSkillFootCount() > 0)
            return TYPE_FOOT;
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skill_detail_head, parent, false);
            holder = new HeadViewHolder(headerView);
        } else if (viewType == TYPE_FOOT) {
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skill_detail_foot, parent, false);
            holder = new FootViewHolder(footView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skill_detail_item, parent, false);
            holder = new ItemViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the position, so each cast below matches the holder that
        // onCreateViewHolder built for that type.
        if (getItemViewType(position) == TYPE_HEADER) {
            SplitInfo1 splitInfo1 = skillInfo.stSplitInfo1;
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            showAuthState(headViewHolder, skillInfo.stAuthState);
            headViewHolder.skillName.setText(splitInfo1.sName);
            // An empty provider text collapses its view with GONE instead of leaving a blank line.
            if (TextUtils.isEmpty(splitInfo1.sText)) {
                headViewHolder.provider.setVisibility(View.GONE);
            } else {
                headViewHolder.provider.setVisibility(View.VISIBLE);
                headViewHolder.provider.setText(splitInfo1.sText);
            }
            // Glide loads the icon asynchronously; SOURCE keeps the fetched original on disk.
            Glide.with(mContext).load(splitInfo1.sIconUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().into(headViewHolder.skillImg);

        } else if (getItemViewType(position) == TYPE_FOOT) {
            SplitInfo3 splitInfo3 = skillInfo.stSplitInfo3;
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            footViewHolder.skillIntroduce.setText(splitInfo3.sTitle);
            footViewHolder.skillDesc.setText(splitInfo3.sText);

        } else {
            SkillCmdExample cmdExample = getSkillCmdExample(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.skillName.setText(cmdExample.sPurpose);
            // Each literal ${WAKE_UP_WORD} in the example becomes the current wake-up word.
            itemViewHolder.skillDesc.setText(cmdExample.sExample.replace("${WAKE_UP_WORD}", wakeupWord));
        }
    }

    /**
     * Maps an adapter position to an example index by subtracting the header count. With a header,
     * position 1 gives index 0; without one, position 0 does.
     */
    private SkillCmdExample getSkillCmdExample(int position) {
        SplitInfo2 splitInfo2 = skillInfo.stSplitInfo2;
        SkillCmdExample cmdExample = splitInfo2.vSkillCmdExamples.get(position - getSkillHeadCount());
        return cmdExample;
    }

    /**
     * With no auth state or an empty link, both the button and the progress bar are hidden.
     * Otherwise the button is styled and labelled, and isLoading decides which of the two is
     * visible. The listener captures this auth state's link.
     */
    private void showAuthState(HeadViewHolder headViewHolder, final SkillAuthState skillAuthState) {
        if (skillAuthState == null || TextUtils.isEmpty(skillAuthState.sLink)) {
            headViewHolder.goDetail.setVisibility(View.GONE);
            headViewHolder.loadingView.setVisibility(View.GONE);
        } else {
            setButtonStyle(headViewHolder.goDetail, skillAuthState.sColor);
            if (isLoading) {
                headViewHolder.goDetail.setVisibility(View.GONE);
                headViewHolder.loadingView.setVisibility(View.VISIBLE);
            } else {
                headViewHolder.goDetail.setVisibility(View.VISIBLE);
                headViewHolder.loadingView.setVisibility(View.GONE);
            }
            headViewHolder.goDetail.setText(skillAuthState.sName);
            headViewHolder.goDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeTaskManager.getInstance().handleScheme(mContext, skillAuthState.sLink);
                }
            });
        }
    }

    /**
     * Draws an outlined button with a transparent fill, a 1dp stroke, 3dp corners, and text in the
     * stroke color. authColor is hex without the '#': "FF6600" becomes "#FF6600", and
     * Color.parseColor throws IllegalArgumentException on text it cannot parse. An empty color
     * leaves the button's style untouched.
     */
    private void setButtonStyle(Button button, String authColor) {
        if (TextUtils.isEmpty(authColor)) return;
        Log.d(TAG, "color = " + authColor);
        int strokeWidth = PixelTool.dip2px(mContext, 1f);
        int mCornerRadius = PixelTool.dip2px(mContext, 3f);
        int strokeColor = Color.parseColor("#" + authColor);
        int bgColor = mContext.getResources().getColor(R.color.transparent);

        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(bgColor);
        gd.setCornerRadius(mCornerRadius);
        gd.setStroke(strokeWidth, strokeColor);
        button.setBackground(gd);
        button.setTextColor(strokeColor);
    }

    /**
     * Holds the purpose and example text views of one command example row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public final View itemView;
        public TextView skillName;
        public TextView skillDesc;

        public ItemViewHolder(View view) {
            super(view);
            itemView = view;
            skillName = (TextView) view.findViewById(R.id.skill_name);
            skillDesc = (TextView) view.findViewById(R.id.skill_desc);
        }
    }

    /**
     * Caches the header's views, including the auth button and the progress bar that replaces it
     * while loading.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        public final View headerView;
        public TextView skillName;
        public TextView provider;
        public Button goDetail;
        public ImageView skillImg;
        public ProgressBar loadingView;

        public HeadViewHolder(View view) {
            super(view);
            headerView = view;
            skillName = (TextView) view.findViewById(R.id.skill_name);
            provider = (TextView) view.findViewById(R.id.provider);
            goDetail = (Button) view.findViewById(R.id.go_detail);
            skillImg = (ImageView) view.findViewById(R.id.skill_img);
            loadingView = (ProgressBar) view.findViewById(R.id.loading_pb);
        }

    }

    /**
     * Holds the footer's title and description views.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {

        public final View footView;
        public TextView skillIntroduce;
        public TextView skillDesc;

        public FootViewHolder(View view) {
            super(view);
            footView = view;
            skillIntroduce = (TextView) view.findViewById(R.id.skill_introduce);
            skillDesc = (TextView) view.findViewById(R.id.skill_desc);
        }
    }

    /**
     * Sends the skill_more_enter event with this skill's id; skillInfo must already be set.
     */
    private void reportAuth() {
        ReportManager.getInstance().reportEventToBeacon(new ReportParams("skill_more_enter")
                .add("skill_id", skillInfo.iId));
    }
}
