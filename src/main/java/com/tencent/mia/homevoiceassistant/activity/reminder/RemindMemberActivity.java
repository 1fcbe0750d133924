/*
 * Lists reminder members in a RecyclerView, either for managing them or for picking one, as chosen
 * by the ENABLE_EDIT_KEY extra. The adapter holds the list and the selected id. This activity
 * opens AddMemberActivity to add or edit a member and deletes through CalendarDataManager. Changes
 * come back as RemindObjectEvent and CalendarRemindEvent on EventBus, after which the adapter
 * reloads its data and redraws. In pick mode, back press returns the selected member id.
 */
package com.tencent.mia.homevoiceassistant.activity.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.BaseActivity;
import com.tencent.mia.homevoiceassistant.domain.reminder.CalendarDataManager;
import com.tencent.mia.homevoiceassistant.eventbus.CalendarRemindEvent;
import com.tencent.mia.homevoiceassistant.eventbus.RemindObjectEvent;
import com.tencent.mia.homevoiceassistant.ui.MiaActionBar;
import com.tencent.mia.homevoiceassistant.ui.MiaLinearLayoutManager;
import com.tencent.mia.homevoiceassistant.utils.IntentUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.mia.widget.MiaToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemindMemberActivity extends BaseActivity {
    public static final String TAG = RemindMemberActivity.class.getSimpleName();
    /**
     * Intent extra: true opens management mode, while false or absent opens pick mode.
     */
    public static final String ENABLE_EDIT_KEY = "ENABLE_EDIT_KEY";
    /**
     * Key for a member id. It is used for the preselected id coming in, the picked id going out,
     * and the member that AddMemberActivity should edit.
     */
    public static final String MEMBER_OBJECT_ID = "MEMBER_OBJECT_ID";

    private RemindMemberActivityAdapter mAdapter;
    private RecyclerView recyclerView;
    private MiaActionBar miaActionBar;

    private boolean isEnableEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_member);

        miaActionBar = (MiaActionBar) findViewById(R.id.mia_action_bar);
        isEnableEdit = IntentUtils.getIntentBooleanExtra(getIntent(), ENABLE_EDIT_KEY, false);
        if (isEnableEdit) {
            miaActionBar.setTitle(R.string.remind_member_manager);
        } else {
            miaActionBar.setTitle(R.string.pick_remind_member);
        }

        // Defaults to 0 here, whereas AddMemberActivity uses -1 to mean no id.
        long objectId = IntentUtils.getIntentLongExtra(getIntent(), RemindMemberActivity.MEMBER_OBJECT_ID, 0);
        recyclerView = findViewById(R.id.content);
        recyclerView.setLayoutManager(new MiaLinearLayoutManager(RemindMemberActivity.this));
        mAdapter = new RemindMemberActivityAdapter(this);
        mAdapter.setAddItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing -1 makes gotoAddMember leave out the id, so AddMemberActivity opens in
                // add mode.
                gotoAddMember(-1);
            }
        });
        mAdapter.setCurrentSelectObjectId(objectId);
        mAdapter.setEnableEdit(isEnableEdit);
        recyclerView.setAdapter(mAdapter);
        // Registering here lets results of saves made in AddMemberActivity reach this list while
        // it stays in the back stack.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getReportPageName() {
        return isEnableEdit?"agenda_member_list":"agenda_choose_member";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemindObjectEvent(RemindObjectEvent event) {
        Log.d(TAG, "event.errorCode = " + event.errorCode);
        if (event.errorCode == 0) {
            // 2: member added, select it
            if (event.operationType == 2) {
                // The newly added member becomes the selection, so pick mode returns it on back.
                mAdapter.setCurrentSelectObjectId(event.objectId);
            }
            // Any successful member operation reloads the adapter's data and then redraws the
            // whole list.
            mAdapter.reloadData();
            mAdapter.notifyDataSetChanged();
        } else {
            // Only errors for operation type 1 are shown here; AddMemberActivity reports the other
            // types.
            if (event.operationType == 1) {
                if (!TextUtils.isEmpty(event.errorMsg)) {
                    showToast(event.errorMsg);
                } else {
                    showToast("服务器错误，稍后再试");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalendarRemindEvent(CalendarRemindEvent event) {
        if (event.errorCode == 0) {
            mAdapter.reloadData();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showToast(String text) {
        MiaToast.show(getApplicationContext(), text, Toast.LENGTH_SHORT);
    }

    /**
     * An id of -1 opens AddMemberActivity for a new member, and any other id opens it on that
     * member. Results come back through the event handlers above.
     */
    public void gotoAddMember(long objectId) {
        Intent intent = new Intent(RemindMemberActivity.this, AddMemberActivity.class);
        if (objectId != -1) {
            intent.putExtra(RemindMemberActivity.MEMBER_OBJECT_ID, objectId);
        }
        startActivityForResult(intent, 100);
    }

    @Override
    public void onBackPressed() {
        // Only pick mode sets a result, carrying the adapter's current selection; management mode
        // returns no data.
        if (!isEnableEdit) {
            Intent intent = new Intent();
            intent.putExtra(RemindMemberActivity.MEMBER_OBJECT_ID, mAdapter.getCurrentSelectObjectId());
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * Nothing in the list changes here; the list reloads only in the event handlers above.
     */
    public void deleteRemindMember(long id) {
        CalendarDataManager.getSingleton().deleteRemindObject(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
