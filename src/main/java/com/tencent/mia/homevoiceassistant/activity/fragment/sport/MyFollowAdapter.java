/*
 * Shows the user's followed matches as an expandable list, reading the follow map held by the
 * SportDataManager singleton on every call, so counts and rows track that map's current contents.
 * Groups are the map's keys, shown as a date and weekday, and children are the MatchVO entries
 * under each key. Each row is a SlidingButtonView whose delete button removes the match locally,
 * sends an unfollow request and calls notifyDataSetChanged. The adapter is also every row's
 * sliding listener and keeps at most one open row in currentSlidingButton.
 */
package com.tencent.mia.homevoiceassistant.activity.fragment.sport;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.MatchVO;
import com.tencent.mia.homevoiceassistant.domain.sport.SportDataManager;
import com.tencent.mia.homevoiceassistant.ui.SlidingButtonView;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.homevoiceassistant.utils.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.Set;

public class MyFollowAdapter extends BaseExpandableListAdapter implements SlidingButtonView.IonSlidingButtonListener {

    private static final String TAG = MyFollowAdapter.class.getSimpleName();
    private Context mContext;

    public MyFollowAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getGroupCount() {
        // The group count is the number of keys in the follow map, and MyFollowFragment treats
        // zero as the empty state.
        int size = SportDataManager.getSingleton().getFollowList().size();
        return size;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String key = getKey(groupPosition);
        // Assumes the key from getKey maps to a non-null list. The delete handler drops keys whose
        // list empties, so a group with zero children is not left behind.
        ArrayList<MatchVO> list = SportDataManager.getSingleton().getFollowList().get(key);
        return list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Group and child objects are only their positions; rows look up the MatchVO themselves
        // through getKey.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are built from positions, so they shift after a delete, which matches
        // hasStableIds returning false.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The head layout's root is a TextView, which is why convertView is cast directly and
        // recycled without a holder.
        if (convertView == null) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.fragment_sport_item_head, null);
            convertView = itemView;
        }

        TextView titleView = (TextView) convertView;
        String key = getKey(groupPosition);
        // The group key is passed to TimeUtils for both the date text and the weekday text.
        String date = TimeUtils.getFormatDate(key) + " " + TimeUtils.getWeekWithTime(key);
        titleView.setText(date);
        return convertView;
    }

    /**
     * This is the row whose sliding menu was touched last. onDownOrMove sets it, the delete
     * handler closes and clears it, and getSlideButtonView hands it back to the rows.
     */
    protected SlidingButtonView currentSlidingButton;

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_follow_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These are final so the delete listener below captures the key, list and match bound to
        // this position.
        final String key = getKey(groupPosition);
        final ArrayList<MatchVO> list = SportDataManager.getSingleton().getFollowList().get(key);
        final MatchVO matchVO = list.get(childPosition);

        holder.mMatchDescView.setText(TimeUtils.getFormatDateTime(matchVO.startTime) + " " + matchVO.matchDesc);

        // A logo loads only when its URL is non-empty. Glide keeps the source image in its disk
        // cache and crops it to a circle.
        if (!TextUtils.isEmpty(matchVO.leftLogo)) {
            Glide.with(mContext)
                    .load(matchVO.leftLogo)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.mLeftLogo);
        }

        if (!TextUtils.isEmpty(matchVO.rightLogo)) {
            Glide.with(mContext)
                    .load(matchVO.rightLogo)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .transform(new GlideCircleTransform(mContext))
                    .into(holder.mRightLogo);
        }

        // A fresh listener is set on each bind, so a recycled row deletes the match it currently
        // shows.
        holder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This changes the shared list inside SportDataManager in place. Removing the key
                // once the list is empty keeps getChildrenCount from reporting an empty group.
                list.remove(matchVO);
                if (list.size() <= 0) {
                    SportDataManager.getSingleton().getFollowList().remove(key);
                }
                // The open menu closes without animation and is forgotten, because
                // notifyDataSetChanged rebinds rows and that row may now show a different match.
                if (null != currentSlidingButton) {
                    currentSlidingButton.closeMenuImmediately();
                    currentSlidingButton = null;
                }

                // 1 is also the value SportListAdapter's follow toggle sends when unfollowing.
                SportDataManager.getSingleton().sendMatchFavoriteReq(matchVO.mid, 1);
                // This fires the fragment's DataSetObservers, which re-expand the groups and show
                // the empty state if the map is now empty.
                notifyDataSetChanged();
            }
        });

        // With matchPeriod 0 the row shows the follow button and the not-started text. With 1 it
        // shows the scores plus quarter and quarter time. Any other value shows the scores and the
        // match-over text.
        if (matchVO.matchPeriod == 0) {
            holder.mDivider.setVisibility(View.GONE);
            holder.mLeftGoal.setVisibility(View.GONE);
            holder.mRightGoal.setVisibility(View.GONE);
            holder.mFollowBtn.setVisibility(View.VISIBLE);
            if (matchVO.isFollow) {
                holder.mFollowBtn.setText(R.string.already_follow);
                holder.mFollowBtn.setSelected(true);
            } else {
                holder.mFollowBtn.setText(R.string.follow);
                holder.mFollowBtn.setSelected(false);
            }
            holder.mMatchState.setText(R.string.match_no_start);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
            holder.mLeftGoal.setVisibility(View.VISIBLE);
            holder.mRightGoal.setVisibility(View.VISIBLE);
            holder.mFollowBtn.setVisibility(View.GONE);
            // Prefixing "" hands setText a String whatever type the goal fields have.
            holder.mLeftGoal.setText("" + matchVO.leftGoal);
            holder.mRightGoal.setText("" + matchVO.rightGoal);
            if (matchVO.matchPeriod == 1) {
                holder.mMatchState.setText(matchVO.quarter + " " + matchVO.quarterTime);
            } else {
                holder.mMatchState.setText(R.string.match_over);
            }
        }

        holder.mLeftName.setText(matchVO.leftName);
        holder.mRightName.setText(matchVO.rightName);

        return convertView;
    }

    private String getKey(int groupPosition) {
        // The key set is copied into a list on each call so it can be indexed. Group order is the
        // map's iteration order, and a position past the key count throws
        // IndexOutOfBoundsException.
        Set<String> set = SportDataManager.getSingleton().getFollowList().keySet();
        ArrayList<String> arrayList = new ArrayList<>(set);
        return arrayList.get(groupPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; interaction goes only through the sliding menu and the delete
        // button.
        return false;
    }

    @Override
    public void onMenuIsOpen(SlidingButtonView view) {

    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // When a different row is touched, the previously open menu closes, so at most one row
        // shows its menu at a time.
        if (null != currentSlidingButton && currentSlidingButton != slidingButtonView) {
            currentSlidingButton.closeMenu();
        }
        currentSlidingButton = slidingButtonView;
    }

    @Override
    public SlidingButtonView getSlideButtonView() {
        return currentSlidingButton;
    }

    /**
     * Inner rather than static so it can register the enclosing adapter as each row's sliding
     * listener.
     */
    public class ViewHolder {
        public final TextView mMatchDescView;
        public final ImageView mLeftLogo;
        public final ImageView mRightLogo;
        public final TextView mDivider;
        public final TextView mRightGoal;
        public final TextView mLeftGoal;
        public final TextView mFollowBtn;
        public final TextView mLeftName;
        public final TextView mRightName;
        public final TextView mMatchState;
        public final TextView mDeleteBtn;
        public final SlidingButtonView mView;

        public ViewHolder(View view) {
            // The root of my_follow_item must be a SlidingButtonView, or this cast fails.
            mView = (SlidingButtonView) view;
            mView.setSlidingButtonListener(MyFollowAdapter.this);
            mMatchDescView = view.findViewById(R.id.match_desc);
            mLeftLogo = view.findViewById(R.id.left_logo);
            mRightLogo = view.findViewById(R.id.right_logo);
            mDivider = view.findViewById(R.id.divide);
            mRightGoal = view.findViewById(R.id.right_goal);
            mLeftGoal = view.findViewById(R.id.left_goal);
            mFollowBtn = view.findViewById(R.id.follow);
            mLeftName = view.findViewById(R.id.left_name);
            mRightName = view.findViewById(R.id.right_name);
            mMatchState = view.findViewById(R.id.period);
            mDeleteBtn = view.findViewById(R.id.delete_button);
        }
    }

}
