/*
 * Lists matches from one of SportDataManager's lists, chosen by the type given to the constructor,
 * as rows grouped under date headers. Like MyFollowAdapter, it reads the singleton map on every
 * call, maps positions to keys by copying the key set, and binds each MatchVO to a ViewHolder. For
 * a match with matchPeriod 0, the row's button toggles follow state instead of offering a delete.
 * It updates the MatchVO in place and sends a favorite request, with 0 to follow and 1 to
 * unfollow.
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
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.homevoiceassistant.utils.glide.GlideCircleTransform;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;
import java.util.Set;

public class SportListAdapter extends BaseExpandableListAdapter {
    private static final String TAG = SportListAdapter.class.getSimpleName();
    /**
     * Passed to getSportListWithType on every lookup, so one adapter always reads the same list.
     */
    private int mType;
    private Context mContext;

    public SportListAdapter(Context context, int type) {
        mType = type;
        mContext = context;
    }

    @Override
    public int getGroupCount() {
        // The list is read from the singleton on each call rather than cached, so changes appear
        // after notifyDataSetChanged.
        return SportDataManager.getSingleton().getSportListWithType(mType).size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String key = getKey(groupPosition);
        // Assumes the key came from getKey and maps to a non-null list.
        ArrayList<MatchVO> list = SportDataManager.getSingleton().getSportListWithType(mType).get(key);
        Log.d(TAG, "list.size = " + list.size());
        return list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0, and hasStableIds is false, so the list view does not
        // rely on ids.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The head view is inflated fresh on every call and convertView is ignored. The layout
        // root must be a TextView for the cast.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.fragment_sport_item_head, null);
        TextView titleView = (TextView) itemView;
        String key = getKey(groupPosition);
        String date = TimeUtils.getFormatDate(key) + " " + TimeUtils.getWeekWithTime(key);
        titleView.setText(date);
        return itemView;
    }

    private String getKey(int groupPosition) {
        Set<String> set = SportDataManager.getSingleton().getSportListWithType(mType).keySet();
        // Group order is the key set's iteration order, and a position past the key count throws
        // IndexOutOfBoundsException.
        ArrayList<String> arrayList = new ArrayList<>(set);
        return arrayList.get(groupPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_sport_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String key = getKey(groupPosition);
        ArrayList<MatchVO> list = SportDataManager.getSingleton().getSportListWithType(mType).get(key);
        final MatchVO matchVO = list.get(childPosition);

        // The start time is formatted by TimeUtils and placed before the match description.
        holder.mMatchDescView.setText(TimeUtils.getFormatDateTime(matchVO.startTime) + " " + matchVO.matchDesc);

        // A logo loads only when its URL is non-empty. Glide caches the source image on disk and
        // crops it to a circle.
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

        // A final copy captured by the listener. The click reads the button's selected state at
        // click time, not the state from when the row was bound.
        final ViewHolder clickHolder = holder;
        holder.mFollowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selected means followed, so a click then unfollows and sends 1; otherwise it
                // follows and sends 0. isFollow is updated too, so a later rebind shows the same
                // state.
                if (clickHolder.mFollowBtn.isSelected()) {
                    clickHolder.mFollowBtn.setText(R.string.follow);
                    clickHolder.mFollowBtn.setSelected(false);
                    matchVO.isFollow = false;
                    SportDataManager.getSingleton().sendMatchFavoriteReq(matchVO.mid, 1);
                } else {
                    clickHolder.mFollowBtn.setText(R.string.already_follow);
                    clickHolder.mFollowBtn.setSelected(true);
                    matchVO.isFollow = true;
                    SportDataManager.getSingleton().sendMatchFavoriteReq(matchVO.mid, 0);
                }
            }
        });
        // The follow button appears only for matchPeriod 0. A value of 1 shows the scores with
        // quarter info, and other values show the scores with the match-over text.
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

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; the follow button handles all interaction.
        return false;
    }

    /**
     * Static, unlike MyFollowAdapter's holder, because it needs no adapter reference. It caches
     * the row's views so recycled rows skip findViewById.
     */
    public static class ViewHolder {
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

        public ViewHolder(View view) {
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
        }
    }
}
