/*
 * Renders sports data as rows of inflated views inside a RelativeLayout: match score cards, team
 * rank tables, player rank tables, one team-versus-team stat comparison for a match, one player's
 * stat panel, and per-stat leading-player rows. setSport is the main entry. It picks a renderer by
 * dataType, and by matchType for team tables. Each renderer inflates a title row where needed and
 * one row per list item, then appends them all to the shared matchContent container; the provider
 * footer is filled in afterwards. A highlight index on each data object decides which row, side or
 * stat stays at full opacity while the rest drop to alpha 0.5, with -1 meaning no highlighting.
 * Rows are only ever appended, so every call adds to what earlier calls drew.
 */
package com.tencent.mia.homevoiceassistant.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.data.MatchVO;
import com.tencent.mia.homevoiceassistant.data.PlayerMatchTechdataVO;
import com.tencent.mia.homevoiceassistant.data.PlayerRankItemVO;
import com.tencent.mia.homevoiceassistant.data.PlayerRankVO;
import com.tencent.mia.homevoiceassistant.data.SportDataVO;
import com.tencent.mia.homevoiceassistant.data.TeamMatchMaxPlayerItemVO;
import com.tencent.mia.homevoiceassistant.data.TeamMatchMaxPlayerVO;
import com.tencent.mia.homevoiceassistant.data.TeamMatchTechdataItemVO;
import com.tencent.mia.homevoiceassistant.data.TeamMatchTechdataVO;
import com.tencent.mia.homevoiceassistant.data.TeamRankItemVO;
import com.tencent.mia.homevoiceassistant.data.TeamRankVO;
import com.tencent.mia.homevoiceassistant.domain.sport.SportDataManager;
import com.tencent.mia.homevoiceassistant.utils.glide.GlideCircleTransform;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.utils.PixelTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatchCard extends RelativeLayout {
    private static final String TAG = "MatchCard";

    /**
     * Context kept from construction; used for the circle-crop transform and for string lookups,
     * while other calls use getContext().
     */
    private Context mContext;
    /**
     * Container every renderer appends its rows to; assigned in initView, so it is set before any
     * public method can run.
     */
    private LinearLayout matchContent;

    /**
     * Every constructor chains to the three-argument form, so the content layout is inflated once
     * whichever one is used.
     */
    public MatchCard(Context context) {
        this(context, null);
    }

    public MatchCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated views become children of this card and
        // findViewById on the card reaches match_content and provider.
        LayoutInflater.from(getContext()).inflate(R.layout.stub_match_list, this, true);
        matchContent = findViewById(R.id.match_content);
    }

    /**
     * Appends one match card per element with index -1, so none is dimmed; a null element is
     * skipped by setMatch, while a null list throws on iteration.
     */
    public void setupMatch(ArrayList<MatchVO> matchVOs) {
        for (MatchVO matchVO : matchVOs) {
            setMatch(matchVO, -1);
        }
    }

    /**
     * dataType 0 draws a match list, 1 a team rank table, 2 a player rank table, 3 one player's
     * match stats, 4 a team comparison for one match, and 5 per-stat leading players. Any other
     * value draws no rows but still updates the provider footer. A null argument returns before
     * anything is touched.
     */
    public void setSport(SportDataVO mSportDataVO) {
        if (mSportDataVO == null) return;
        Log.d(TAG, "sportDataVO.dataType: " + mSportDataVO.dataType);
        // An empty or null match list returns early and skips the footer. When only the first
        // match has an empty rightName, nothing is drawn but the footer is still set, since only
        // element 0 is checked.
        if (mSportDataVO.dataType == 0) {
            if (mSportDataVO.matchVOList != null
                    && mSportDataVO.matchVOList.size() > 0) {
                MatchVO temp = mSportDataVO.matchVOList.get(0);

                if (!TextUtils.isEmpty(temp.rightName)) {
                    setupMatch(mSportDataVO.matchVOList);
                }
            } else {
                return;
            }
        } else if (mSportDataVO.dataType == 1) {
            // matchType 1 is football
            if (mSportDataVO.matchType == 1) {
                // Football uses a separate layout that reads seven title entries; every other
                // matchType uses the five-column table.
                setFootballTeamRank(mSportDataVO.teamRankVO);
            } else {
                setTeamRank(mSportDataVO.teamRankVO);
            }
        } else if (mSportDataVO.dataType == 2) {
            setPlayerRank(mSportDataVO.playerRankVO);
        } else if (mSportDataVO.dataType == 3) {
            setPlayerMatchTechdata(mSportDataVO.playerMatchTechdataVO);
        } else if (mSportDataVO.dataType == 4) {
            setTeamMatchTechdata(mSportDataVO.teamMatchTechdataVO);
        } else if (mSportDataVO.dataType == 5) {
            setTeamMatchMaxPlayer(mSportDataVO.teamMatchMaxPlayerVO);
        }
        // Reached for every dataType except the early return on an empty match list.
        setContentProvider(mSportDataVO);
    }

    /**
     * Hides the provider view when there is no provider text; otherwise formats the text into the
     * domain_provider string resource and shows it.
     */
    private void setContentProvider(SportDataVO mSportDataVO) {
        if (mSportDataVO == null || TextUtils.isEmpty(mSportDataVO.provider)) {
            findViewById(R.id.provider).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.provider).setVisibility(View.VISIBLE);
        String data = String.format(getResources().getString(R.string.domain_provider),
                mSportDataVO.provider);
        ((TextView) findViewById(R.id.provider)).setText(data);

    }

    /**
     * Inflates one match card and appends it. Index -1 keeps the whole card bright. Any other
     * value dims the score and divider; 1 also dims the right team and 2 also dims the left team.
     * For example, index 2 leaves only the right logo and name at full opacity.
     */
    private void setMatch(MatchVO matchVO, int index) {
        if (matchVO == null) return;
        // Inflated without a parent, so its size comes only from the addView call below.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.match_card_stub, null, false);
        matchContent.addView(item, ViewGroup.LayoutParams.MATCH_PARENT
                , PixelTool.dip2px(getContext(), -2));
        TextView rightName = item.findViewById(R.id.right_name);
        ImageView rightLogo = item.findViewById(R.id.right_logo);
        TextView leftName = item.findViewById(R.id.left_name);
        ImageView leftLogo = item.findViewById(R.id.left_logo);
        TextView matchDesc = item.findViewById(R.id.match_desc);
        TextView rightGoal = item.findViewById(R.id.right_goal);
        TextView leftGoal = item.findViewById(R.id.left_goal);
        TextView devide = item.findViewById(R.id.devide);
        TextView period = item.findViewById(R.id.period);
        final TextView follow = item.findViewById(R.id.follow);
        if (index != -1) {
            rightGoal.setAlpha(0.5f);
            leftGoal.setAlpha(0.5f);
            devide.setAlpha(0.5f);
            if (index == 1) {
                rightLogo.setAlpha(0.5f);
                rightName.setAlpha(0.5f);
            } else if (index == 2) {
                leftLogo.setAlpha(0.5f);
                leftName.setAlpha(0.5f);
            }
        }
        rightName.setText(matchVO.rightName);
        // Logos are requested even when the URL is empty, unlike the rank renderers. SOURCE caches
        // the downloaded original rather than the transformed bitmap.
        Glide.with(getContext())
                .load(matchVO.rightLogo)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new GlideCircleTransform(mContext))
                .into(rightLogo);
        leftName.setText(matchVO.leftName);
        Glide.with(getContext())
                .load(matchVO.leftLogo)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .transform(new GlideCircleTransform(mContext))
                .into(leftLogo);
        // The description line is the shortened start time, a space, then matchDesc. A null
        // matchDesc is appended as the text null by string concatenation.
        String timeDesc = getFormatDateTime(matchVO.startTime);
        timeDesc += " ";
        timeDesc += matchVO.matchDesc;
        matchDesc.setText(timeDesc);
        // Defaults kept by any matchPeriod not handled below: no period label, a ':' divider and
        // empty scores.
        String periodStr = "";
        String devideStr = ":";
        String rightGoalStr = "";
        String leftGoalStr = "";
        // matchPeriod picks the label and whether scores show: 0 not started, 1 live, 2 finished,
        // 3 postponed before play, 4 postponed during play, 5 cancelled.
        switch (matchVO.matchPeriod) {
            case 0:
                // Only a not-started match hides the divider and gets a working follow toggle.
                devide.setVisibility(View.GONE);
                follow.setVisibility(View.VISIBLE);
                periodStr = "未开始";
                handleFollow(matchVO, follow);
                break;
            case 1:
                // The live label is the quarter, a space, then the quarter clock with its colon
                // turned into a double quote, so quarterTime 05:20 shows as 05"20.
                periodStr = matchVO.quarter + " " + matchVO.quarterTime.replace(":", "\"");
                rightGoalStr = String.valueOf(matchVO.rightGoal);
                leftGoalStr = String.valueOf(matchVO.leftGoal);
                break;
            case 2:
                periodStr = "已结束";
                rightGoalStr = String.valueOf(matchVO.rightGoal);
                leftGoalStr = String.valueOf(matchVO.leftGoal);
                break;

            case 3:
                // Postponed before play shows VS in place of the score, with both goals left
                // empty.
                devideStr = "VS";
                periodStr = "比赛前延期";
                break;

            case 4:
                periodStr = "比赛中延期";
                rightGoalStr = String.valueOf(matchVO.rightGoal);
                leftGoalStr = String.valueOf(matchVO.leftGoal);
                break;
            case 5:
                periodStr = "比赛取消";
                // Cancelled shows a dash on both sides instead of a score.
                rightGoalStr = "-";
                leftGoalStr = "-";
                break;
            default:
                break;
        }
        period.setText(periodStr);
        devide.setText(devideStr);
        rightGoal.setText(rightGoalStr);
        leftGoal.setText(leftGoalStr);
    }

    /**
     * Wires the follow toggle to flip its selected state, its text and matchVO.isFollow together.
     * It then sends a favorite request for matchVO.mid, with 0 when following and 1 when
     * unfollowing. After the listener is installed, the initial text and selection are copied from
     * isFollow.
     */
    private void handleFollow(final MatchVO matchVO, final TextView follow) {
        follow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected flag, not matchVO.isFollow, decides which way a tap goes;
                // both branches set both values so they stay equal.
                if (follow.isSelected()) {
                    follow.setText(R.string.follow);
                    follow.setSelected(false);
                    matchVO.isFollow = false;
                    SportDataManager.getSingleton().sendMatchFavoriteReq(matchVO.mid, 1);
                } else {
                    follow.setText(R.string.already_follow);
                    follow.setSelected(true);
                    matchVO.isFollow = true;
                    SportDataManager.getSingleton().sendMatchFavoriteReq(matchVO.mid, 0);
                }
            }
        });
        if (matchVO.isFollow) {
            follow.setText(R.string.already_follow);
            follow.setSelected(true);
        } else {
            follow.setText(R.string.follow);
            follow.setSelected(false);
        }
    }

    /**
     * Draws a title row from the first five titleList entries, so get throws if there are fewer,
     * then one row per team. When teamRankVO.index is not -1, every row at a different position is
     * dimmed. With index 2 and four teams, rows 0, 1 and 3 drop to half opacity and row 2 stays
     * bright.
     */
    public void setTeamRank(TeamRankVO teamRankVO) {
        if (teamRankVO == null) return;
        View item = LayoutInflater.from(getContext()).inflate(R.layout.team_rank_title, null, false);
        matchContent.addView(item
                , ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView titleName = item.findViewById(R.id.name);
        TextView titleWin = item.findViewById(R.id.win_title);
        TextView titleLoss = item.findViewById(R.id.loss_title);
        TextView titleRate = item.findViewById(R.id.win_rate_title);
        TextView titleFail = item.findViewById(R.id.win_diff_title);
        // Entries 0 to 4 go, in order, to the name, win, loss, win-rate and win_diff title views.
        titleName.setText(teamRankVO.titleList.get(0));
        titleWin.setText(teamRankVO.titleList.get(1));
        titleLoss.setText(teamRankVO.titleList.get(2));
        titleRate.setText(teamRankVO.titleList.get(3));
        titleFail.setText(teamRankVO.titleList.get(4));
        // Counts rows from 0 so it can be compared with teamRankVO.index.
        int index = 0;
        for (TeamRankItemVO rankItemVO : teamRankVO.teamRankList) {
            item = LayoutInflater.from(getContext()).inflate(R.layout.team_rank_stub, null, false);
            matchContent.addView(item
                    , ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView rank = item.findViewById(R.id.rank);
            ImageView logo = item.findViewById(R.id.logo);
            TextView name = item.findViewById(R.id.team_name);
            TextView winingDiff = item.findViewById(R.id.winning_diff);
            TextView winingPct = item.findViewById(R.id.rate_winning);
            TextView losses = item.findViewById(R.id.loss);
            TextView wins = item.findViewById(R.id.win);
            if (teamRankVO.index != -1) {
                if (teamRankVO.index != index) {
                    rank.setAlpha(0.5f);
                    name.setAlpha(0.5f);
                    winingDiff.setAlpha(0.5f);
                    winingPct.setAlpha(0.5f);
                    losses.setAlpha(0.5f);
                    wins.setAlpha(0.5f);
                    logo.setAlpha(0.5f);
                }
            }
            rank.setText(rankItemVO.rank);
            name.setText(rankItemVO.teamName);
            winingDiff.setText(rankItemVO.gamesBack);
            winingPct.setText(rankItemVO.winingPercentage);
            losses.setText(rankItemVO.losses);
            wins.setText(rankItemVO.wins);
            // A logo is requested only for a non-empty URL; otherwise the row's ImageView is left
            // as inflated.
            if (!TextUtils.isEmpty(rankItemVO.logoUrl)) {
                Glide.with(getContext())
                        .load(rankItemVO.logoUrl)
                        .centerCrop()
                        .transform(new GlideCircleTransform(mContext))
                        .into(logo);
            }
            index++;
        }
    }


    /**
     * Reads three titleList entries for the title row, then draws one row per player. Every row
     * except the one at playerRankVO.index is dimmed, unless that index is -1. Entry 1 goes to the
     * view with id team_name and entry 2 to the view with id tech_data.
     */
    public void setPlayerRank(PlayerRankVO playerRankVO) {
        if (playerRankVO == null) return;
        View item = LayoutInflater.from(getContext()).inflate(R.layout.player_rank_title, null, false);
        matchContent.addView(item
                , ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView titleName = item.findViewById(R.id.name);
        TextView titleTeamName = item.findViewById(R.id.tech_data);
        TextView titleData = item.findViewById(R.id.team_name);
        titleName.setText(playerRankVO.titleList.get(0));
        titleData.setText(playerRankVO.titleList.get(1));
        titleTeamName.setText(playerRankVO.titleList.get(2));
        // A null playerRankList throws here, after the title row has been appended but before any
        // player row.
        Log.d(TAG, "playerRank.playerRankList size : " + playerRankVO.playerRankList.size());
        int index = 0;
        for (PlayerRankItemVO rankItemVO : playerRankVO.playerRankList) {
            item = LayoutInflater.from(getContext()).inflate(R.layout.player_rank_stub, null, false);
            matchContent.addView(item
                    , ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView rank = item.findViewById(R.id.rank);
            ImageView logo = item.findViewById(R.id.player_logo);
            TextView name = item.findViewById(R.id.player_name);
            TextView data = item.findViewById(R.id.tech_data);
            TextView teamName = item.findViewById(R.id.team_name);
            if (playerRankVO.index != -1) {
                if (playerRankVO.index != index) {
                    rank.setAlpha(0.5f);
                    name.setAlpha(0.5f);
                    logo.setAlpha(0.5f);
                    rank.setAlpha(0.5f);
                    data.setAlpha(0.5f);
                    teamName.setAlpha(0.5f);
                }
            }

            rank.setText(rankItemVO.rank);
            name.setText(rankItemVO.playerName);
            data.setText(rankItemVO.techData);
            teamName.setText(rankItemVO.teamName);
            if (!TextUtils.isEmpty(rankItemVO.logoUrl)) {
                Glide.with(getContext())
                        .load(rankItemVO.logoUrl)
                        .centerCrop()
                        .transform(new GlideCircleTransform(mContext))
                        .into(logo);
            }

            index++;
        }
    }

    /**
     * The title row takes the first two titleList entries as the left and right names, then draws
     * one row per item comparing each side's player. Each item has its own index. -1 keeps the row
     * bright. 1 keeps only the left player's logo and name bright, and 2 keeps only the right
     * player's. Any other value dims the whole row.
     */
    public void setTeamMatchMaxPlayer(TeamMatchMaxPlayerVO teamMatchMaxPlayerVO) {
        if (teamMatchMaxPlayerVO == null) return;
        View item = LayoutInflater.from(getContext()).inflate(R.layout.team_match_maxplayer_title, null, false);
        matchContent.addView(item
                , ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView leftTitleName = item.findViewById(R.id.left_team_name);
        TextView rightTitleName = item.findViewById(R.id.right_team_name);
        leftTitleName.setText(teamMatchMaxPlayerVO.titleList.get(0));
        rightTitleName.setText(teamMatchMaxPlayerVO.titleList.get(1));
        for (TeamMatchMaxPlayerItemVO teamMatchMaxPlayerItemVO : teamMatchMaxPlayerVO.teamMatchMaxPlayerList) {
            item = LayoutInflater.from(getContext()).inflate(R.layout.team_match_maxplayer_item, null, false);
            matchContent.addView(item
                    , ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView leftPlayerLogo = item.findViewById(R.id.left_player_logo);
            TextView leftPlayerName = item.findViewById(R.id.left_player_name);
            TextView leftTechData = item.findViewById(R.id.left_tech_data);
            TextView techType = item.findViewById(R.id.tech_type);
            ImageView rightPlayerLogo = item.findViewById(R.id.right_player_logo);
            TextView rightPlayerName = item.findViewById(R.id.right_player_name);
            TextView rightTechData = item.findViewById(R.id.right_tech_data);

            // Unlike the rank tables, the highlight belongs to each item, not to one position for
            // the whole list.
            if (teamMatchMaxPlayerItemVO.index != -1) {
                if (teamMatchMaxPlayerItemVO.index == 1) {
                    leftTechData.setAlpha(0.5f);
                    techType.setAlpha(0.5f);
                    rightPlayerLogo.setAlpha(0.5f);
                    rightPlayerName.setAlpha(0.5f);
                    rightTechData.setAlpha(0.5f);
                } else if (teamMatchMaxPlayerItemVO.index == 2) {
                    leftPlayerLogo.setAlpha(0.5f);
                    leftPlayerName.setAlpha(0.5f);
                    leftTechData.setAlpha(0.5f);
                    techType.setAlpha(0.5f);
                    rightTechData.setAlpha(0.5f);
                } else {
                    leftPlayerLogo.setAlpha(0.5f);
                    leftPlayerName.setAlpha(0.5f);
                    leftTechData.setAlpha(0.5f);
                    techType.setAlpha(0.5f);
                    rightPlayerLogo.setAlpha(0.5f);
                    rightPlayerName.setAlpha(0.5f);
                    rightTechData.setAlpha(0.5f);
                }
            }

            // Each side's logo is loaded only when its URL is non-empty.
            if (!TextUtils.isEmpty(teamMatchMaxPlayerItemVO.leftLogo)) {
                Glide.with(getContext())
                        .load(teamMatchMaxPlayerItemVO.leftLogo)
                        .centerCrop()
                        .transform(new GlideCircleTransform(mContext))
                        .into(leftPlayerLogo);
            }

            leftPlayerName.setText(teamMatchMaxPlayerItemVO.leftPlayer);
            leftTechData.setText(teamMatchMaxPlayerItemVO.leftTechdata);
            techType.setText(teamMatchMaxPlayerItemVO.techType);
            rightPlayerName.setText(teamMatchMaxPlayerItemVO.rightPlayer);
            rightTechData.setText(teamMatchMaxPlayerItemVO.rightTechdata);
            if (!TextUtils.isEmpty(teamMatchMaxPlayerItemVO.rightLogo)) {
                Glide.with(getContext())
                        .load(teamMatchMaxPlayerItemVO.rightLogo)
                        .centerCrop()
                        .transform(new GlideCircleTransform(mContext))
                        .into(rightPlayerLogo);
            }

        }
    }

    /**
     * Draws the match card first, passing teamIndex so that card is dimmed by the same side rule
     * as setMatch, then one comparison row per stat. With teamIndex 1 and techIndex 3, only the
     * fourth row stays bright.
     */
    public void setTeamMatchTechdata(TeamMatchTechdataVO teamMatchTechdataVO) {
        if (teamMatchTechdataVO == null) return;
        setMatch(teamMatchTechdataVO.matchVO, teamMatchTechdataVO.teamIndex);
        int index = 0;
        for (TeamMatchTechdataItemVO temp : teamMatchTechdataVO.teamMatchTechdataList) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.team_match_tech_data_item, null, false);
            matchContent.addView(item
                    , ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView leftData = item.findViewById(R.id.left_tech_data);
            TextView techType = item.findViewById(R.id.tech_type);
            TextView rightData = item.findViewById(R.id.right_tech_data);
            // Dimming depends on teamIndex, not on techIndex. With teamIndex -1 no row is dimmed.
            // With teamIndex set and techIndex -1, no position matches, so every row is dimmed.
            if (teamMatchTechdataVO.teamIndex != -1 && teamMatchTechdataVO.techIndex != index) {
                leftData.setAlpha(0.5f);
                techType.setAlpha(0.5f);
                rightData.setAlpha(0.5f);
            }
            leftData.setText(temp.left);
            techType.setText(temp.techType);
            rightData.setText(temp.right);
            index++;
        }
    }

    /**
     * Fills one stat panel for a single player. Index values 1 to 12 each keep one stat bright, in
     * the order starting, playTime, score, shooting, threePoint, foulShot, rebound, steal, foul,
     * assist, mistake, cap. -1 dims nothing, and any other value dims all twelve.
     */
    public void setPlayerMatchTechdata(PlayerMatchTechdataVO playerMatchTechdataVO) {
        if (playerMatchTechdataVO == null) return;
        View item = LayoutInflater.from(getContext()).inflate(R.layout.player_match_tech_data, null, false);
        matchContent.addView(item
                , ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView playerLogo = item.findViewById(R.id.player_logo);
        // The player logo is requested only for a non-empty URL.
        if (!TextUtils.isEmpty(playerMatchTechdataVO.logoUrl)) {
            Glide.with(getContext())
                    .load(playerMatchTechdataVO.logoUrl)
                    .centerCrop()
                    .transform(new GlideCircleTransform(mContext))
                    .into(playerLogo);
        }
        TextView playerName = item.findViewById(R.id.player_name);
        TextView startingView = item.findViewById(R.id.starting);
        TextView playTimeView = item.findViewById(R.id.playTime);
        TextView scoreView = item.findViewById(R.id.score);
        TextView shootingView = item.findViewById(R.id.shooting);
        TextView threePointView = item.findViewById(R.id.threePoint);
        TextView foulShotView = item.findViewById(R.id.foulShot);
        TextView reboundView = item.findViewById(R.id.rebound);
        TextView stealView = item.findViewById(R.id.steal);
        TextView foulView = item.findViewById(R.id.foul);
        TextView assistView = item.findViewById(R.id.assist);
        TextView mistakeView = item.findViewById(R.id.mistake);
        TextView capView = item.findViewById(R.id.cap);
        // For example, index 3 leaves only scoreView bright; the player name and logo are never
        // dimmed here.
        if (playerMatchTechdataVO.index != -1) {
            if (playerMatchTechdataVO.index != 1) startingView.setAlpha(0.5f);
            if (playerMatchTechdataVO.index != 2) playTimeView.setAlpha(0.5f);
            if (playerMatchTechdataVO.index != 3) scoreView.setAlpha(0.5f);
            if (playerMatchTechdataVO.index != 4) shootingView.setAlpha(0.5f);
            if (playerMatchTechdataVO.index != 5) threePointView.setAlpha(0.5f);
            if (playerMatchTechdataVO.index != 6) foulShotView.setAlpha(0.5f);
            if (playerMatchTechdataVO.index != 7) reboundView.setAlpha(0.5f);
            if (playerMatchTechdataVO.index != 8) stealView.setAlpha(0.5f);
            if (playerMatchTechdataVO.index != 9) foulView.setAlpha(0.5f);
            if (playerMatchTechdataVO.index != 10) assistView.setAlpha(0.5f);
            if (playerMatchTechdataVO.index != 11) mistakeView.setAlpha(0.5f);
            if (playerMatchTechdataVO.index != 12) capView.setAlpha(0.5f);
        }
        playerName.setText(playerMatchTechdataVO.playerName);
        // starting chooses between two fixed strings; every other stat is the single format
        // argument of its own string resource.
        if (playerMatchTechdataVO.starting) {
            startingView.setText(mContext.getString(R.string.starting));
        } else {
            startingView.setText(mContext.getString(R.string.no_starting));
        }
        playTimeView.setText(mContext.getString(R.string.playTime, playerMatchTechdataVO.playTime));
        scoreView.setText(mContext.getString(R.string.score, playerMatchTechdataVO.score));
        shootingView.setText(mContext.getString(R.string.shooting, playerMatchTechdataVO.shooting));
        threePointView.setText(mContext.getString(R.string.threePoint, playerMatchTechdataVO.threePoint));
        foulShotView.setText(mContext.getString(R.string.foulShot, playerMatchTechdataVO.foulShot));
        reboundView.setText(mContext.getString(R.string.rebound, playerMatchTechdataVO.rebound));
        stealView.setText(mContext.getString(R.string.steal, playerMatchTechdataVO.steal));
        foulView.setText(mContext.getString(R.string.foul, playerMatchTechdataVO.foul));
        assistView.setText(mContext.getString(R.string.assist, playerMatchTechdataVO.assist));
        mistakeView.setText(mContext.getString(R.string.mistake, playerMatchTechdataVO.mistake));
        capView.setText(mContext.getString(R.string.cap, playerMatchTechdataVO.cap));
    }

    /**
     * Football rank table: it needs at least seven titleList entries and draws one row per team,
     * dimmed like setTeamRank. Entry 0 is the team name; entries 1 to 5 go to match count, wins,
     * plan, losses and goals; entry 6 goes to the score title.
     */
    private void setFootballTeamRank(TeamRankVO teamRankVO) {
        if (teamRankVO == null) return;
        View item = LayoutInflater.from(getContext()).inflate(R.layout.football_team_rank_title, null, false);
        matchContent.addView(item
                , ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView titleTeamName = item.findViewById(R.id.team_name_title);
        TextView titleData = item.findViewById(R.id.team_score_title);
        TextView titleMatchNum = item.findViewById(R.id.match_num_title);
        TextView titleWin = item.findViewById(R.id.wins_title);
        TextView titlePlan = item.findViewById(R.id.plan_title);
        TextView titleLoss = item.findViewById(R.id.losses_title);
        TextView titleGoal = item.findViewById(R.id.goal_title);
        titleTeamName.setText(teamRankVO.titleList.get(0));
        titleMatchNum.setText(teamRankVO.titleList.get(1));
        titleWin.setText(teamRankVO.titleList.get(2));
        titlePlan.setText(teamRankVO.titleList.get(3));
        titleLoss.setText(teamRankVO.titleList.get(4));
        titleGoal.setText(teamRankVO.titleList.get(5));
        titleData.setText(teamRankVO.titleList.get(6));

        // Row positions start at 0 to line up with teamRankVO.index.
        int index = 0;
        for (TeamRankItemVO rankItemVO : teamRankVO.teamRankList) {
            item = LayoutInflater.from(getContext()).inflate(R.layout.football_team_rank_stub, null, false);
            matchContent.addView(item
                    , ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView rank = item.findViewById(R.id.rank);
            ImageView logo = item.findViewById(R.id.logo);
            TextView name = item.findViewById(R.id.team_name);
            TextView score = item.findViewById(R.id.team_score);
            TextView matchNum = item.findViewById(R.id.match_num);
            TextView losses = item.findViewById(R.id.losses);
            TextView wins = item.findViewById(R.id.wins);
            TextView plan = item.findViewById(R.id.plan);
            TextView goal = item.findViewById(R.id.goal);
            if (teamRankVO.index != -1) {
                if (teamRankVO.index != index) {
                    rank.setAlpha(0.5f);
                    name.setAlpha(0.5f);
                    score.setAlpha(0.5f);
                    matchNum.setAlpha(0.5f);
                    losses.setAlpha(0.5f);
                    wins.setAlpha(0.5f);
                    logo.setAlpha(0.5f);
                    plan.setAlpha(0.5f);
                    goal.setAlpha(0.5f);
                }
            }
            rank.setText(rankItemVO.rank);
            name.setText(rankItemVO.teamName);
            losses.setText(rankItemVO.losses);
            wins.setText(rankItemVO.wins);
            goal.setText(rankItemVO.goals);
            plan.setText(rankItemVO.plan);
            matchNum.setText(rankItemVO.matchCount);
            score.setText(rankItemVO.score);
            // As in the other tables, a row without a logo URL skips the image request.
            if (!TextUtils.isEmpty(rankItemVO.logoUrl)) {
                Glide.with(getContext())
                        .load(rankItemVO.logoUrl)
                        .centerCrop()
                        .transform(new GlideCircleTransform(mContext))
                        .into(logo);
            }
            index++;
        }
    }

    /**
     * Reformats only strings that contain a yyyy-MM-dd date followed by whitespace somewhere in
     * them, because find is used rather than matches. Anything else, and any string the parser
     * rejects, comes back unchanged. A null dateTime throws from Pattern.matcher.
     */
    private String getFormatDateTime(String dateTime) {
        String temp = dateTime;
        String pat1 = "(\\d{4}-\\d{2}-\\d{2}\\s)";
        Pattern p = Pattern.compile(pat1);
        Matcher m = p.matcher(dateTime);
        if (m.find()) {
            try {
                temp = getformat(dateTime);
            } catch (ParseException e) {
                // A parse failure is only printed; temp still holds the input, so the caller shows
                // the raw text.
                e.printStackTrace();
            }
        }
        return temp;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default time zone and picks a form by how close the moment
     * is. A time within today shows HH:mm, so a match at 19:30 today shows 19:30. Another day this
     * calendar year shows month, day and time. Any other year shows the full year as well.
     */
    private String getformat(String yymmdd) throws ParseException {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = format.parse(yymmdd);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date);
        Calendar today = Calendar.getInstance();

        // start1 and e1 are rebuilt for the year test below, so the day test has to run first.
        Calendar start1 = Calendar.getInstance();
        Calendar e1 = Calendar.getInstance();
        // 获取本日
        start1.set(Calendar.YEAR, today.get(Calendar.YEAR));
        start1.set(Calendar.MONTH, today.get(Calendar.MONTH));
        start1.set(Calendar.DATE, today.get(Calendar.DATE));
        start1.set(Calendar.HOUR_OF_DAY, 0);
        start1.set(Calendar.MINUTE, 0);
        start1.set(Calendar.SECOND, 0);

        e1.set(Calendar.YEAR, today.get(Calendar.YEAR));
        e1.set(Calendar.MONTH, today.get(Calendar.MONTH));
        e1.set(Calendar.DATE, today.get(Calendar.DATE));
        e1.set(Calendar.HOUR_OF_DAY, 23);
        e1.set(Calendar.MINUTE, 59);
        e1.set(Calendar.SECOND, 59);
        // The end of today is set to its last millisecond, so a time at 23:59:59 still counts as
        // today.
        e1.set(Calendar.MILLISECOND, 999);

        // after and before are strict, so a time equal to either bound falls through to the year
        // test.
        if (cal2.after(start1) && cal2.before(e1)) {

            SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
            return format1.format(date);
        } else {

            // 获取本年
            start1.set(Calendar.YEAR, today.get(Calendar.YEAR));
            start1.set(Calendar.MONTH, Calendar.JANUARY);
            start1.set(Calendar.DATE, 1);
            start1.set(Calendar.HOUR_OF_DAY, 0);
            start1.set(Calendar.MINUTE, 0);
            start1.set(Calendar.SECOND, 0);

            e1.set(Calendar.YEAR, today.get(Calendar.YEAR) + 1);
            e1.set(Calendar.MONTH, Calendar.JANUARY);
            e1.set(Calendar.DATE, 1);
            e1.set(Calendar.HOUR_OF_DAY, 0);
            e1.set(Calendar.MINUTE, 0);
            e1.set(Calendar.SECOND, 0);

            if (cal2.after(start1) && cal2.before(e1)) {
                SimpleDateFormat format1 = new SimpleDateFormat("MM月dd日 HH:mm");
                return format1.format(date);
            } else {
                // Anything outside the current year, earlier or later, gets the full year form.
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                return format1.format(date);
            }
        }
    }
}
