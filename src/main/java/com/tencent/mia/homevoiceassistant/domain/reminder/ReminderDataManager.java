/*
 * Keeps the app's in-memory copy of reminder data and sends the reminder requests: alarms, agenda
 * items, notebook entries and countdowns, plus "session" copies of agenda and alarm lists that
 * callers set directly. getRemindList fetches one type's full list, replaces the matching cached
 * list, sorts it where a comparator exists, and announces the result on the greenrobot EventBus as
 * a ReminderEvent. Server push notifications for add, delete and modify only trigger a re-fetch of
 * the affected type; they never edit the cache themselves. The add, modify, delete, read, check
 * and uncheck calls are fire-and-forget requests whose outcome is logged, posted as an event, or
 * both. The single instance is shared, so every screen that reads the cached lists sees the same
 * objects.
 */
package com.tencent.mia.homevoiceassistant.domain.reminder;

import com.google.gson.Gson;
import com.tencent.mia.homevoiceassistant.AddReminderEvent;
import com.tencent.mia.homevoiceassistant.data.AgendaVO;
import com.tencent.mia.homevoiceassistant.data.AlarmVO;
import com.tencent.mia.homevoiceassistant.data.CountDownVO;
import com.tencent.mia.homevoiceassistant.eventbus.ModifyReminderEvent;
import com.tencent.mia.homevoiceassistant.eventbus.ReminderEvent;
import com.tencent.mia.homevoiceassistant.eventbus.ReminderReadEvent;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;
import com.tencent.voice.deviceconnector.Call;
import com.tencent.voice.deviceconnector.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import jce.mia.AddReminderNotify;
import jce.mia.AddReminderReq;
import jce.mia.AddReminderResp;
import jce.mia.CheckReminderReq;
import jce.mia.CheckReminderResp;
import jce.mia.DelReminderNotify;
import jce.mia.DelReminderReq;
import jce.mia.DelReminderResp;
import jce.mia.GetReminderListReq;
import jce.mia.GetReminderListResp;
import jce.mia.ModifyReminderNotify;
import jce.mia.ModifyReminderReq;
import jce.mia.ModifyReminderResp;
import jce.mia.ReadReminderReq;
import jce.mia.ReadReminderResp;
import jce.mia.Reminder;
import jce.mia.UnCheckReminderReq;
import jce.mia.UnCheckReminderResp;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 本地提醒数据
 */

public class ReminderDataManager {
    private static final String TAG = ReminderDataManager.class.getSimpleName();
    /**
     * Created on first call to getSingleton and never released; cleanup empties its contents but
     * keeps the instance.
     */
    private static ReminderDataManager singleton = null;

    /**
     * Cached lists filled by getRemindList; each one is cleared and rebuilt on every successful
     * fetch of its type, and the getters below hand out these same objects rather than copies.
     */
    private ArrayList<AlarmVO> alarmVOArrayList = new ArrayList<>();
    private ArrayList<AgendaVO> agendaVOArrayList = new ArrayList<>();
    private ArrayList<AgendaVO> notebookArrayList = new ArrayList<>();
    private ArrayList<CountDownVO> countdownVOArrayList = new ArrayList<>();

    // Session提醒数据
    private ArrayList<AgendaVO> agendaVOSessionList = new ArrayList<>();
    /**
     * The session lists are filled only through setAgendaSessionList and setAlarmSessionList,
     * never by a server fetch; cleanup is the only place that empties them.
     */
    private ArrayList<AlarmVO> alarmVOSessionList = new ArrayList<>();

    /**
     * Used to sort the alarm and agenda lists after a fetch, and the agenda session list when it
     * is set; the notebook and countdown lists keep the order the server returned.
     */
    private Comparator<? super AlarmVO> alarmComp = null;
    private Comparator<? super AgendaVO> agendaComp = null;
    /**
     * Set to true by delReminder for type 3 before the request is sent, and cleared only by
     * cleanup or setCountDownUserDel, so a failed delete leaves it true.
     */
    private boolean isCountDownUserDel = false;

    /**
     * Receives the last countdown of each fetched type-3 list, or null when that list comes back
     * empty.
     */
    private SingleCountDown singleCountDown;

    /**
     * Synchronized so two threads calling this for the first time cannot build two instances.
     */
    public static synchronized ReminderDataManager getSingleton() {
        if (singleton == null) {
            singleton = new ReminderDataManager();
        }
        return singleton;
    }

    /**
     * The agendaComp null check always passes here because the field starts as null, so both
     * comparators are always created.
     */
    private ReminderDataManager() {
        alarmComp = new AlarmComparator();
        if (agendaComp == null) {
            agendaComp = new AgendaComparator();
        }
        isCountDownUserDel = false;
        singleCountDown = new SingleCountDown();
    }

    /**
     * Empties all six lists and resets the countdown-delete flag; singleCountDown and the add
     * listener are left as they are.
     */
    public void cleanup() {
        alarmVOArrayList.clear();
        agendaVOArrayList.clear();
        countdownVOArrayList.clear();
        notebookArrayList.clear();
        agendaVOSessionList.clear();
        alarmVOSessionList.clear();
        isCountDownUserDel = false;
    }
    /**
     * Callback fired from onReminderAdded with the first reminder carried by the push and the
     * push's ret code.
     */
    public interface OnReminderAddListener {
        void onReminderAdd(Reminder reminder, int ret);
    }
    /**
     * Only one listener is held; a later set replaces the earlier one, and setting null stops the
     * callbacks.
     */
    private OnReminderAddListener onReminderAddListener;

    public void setOnReminderAddListener(OnReminderAddListener onReminderAddListener) {
        this.onReminderAddListener = onReminderAddListener;
    }

    public SingleCountDown getSingleCountDown(){
        return singleCountDown;
    }

    /**
     * Returns the live cached list; a caller that modifies it changes what every other reader
     * sees, and the next fetch of type 2 clears and refills it.
     */
    public ArrayList<AlarmVO> getAlarmVOArrayList() {
        return alarmVOArrayList;
    }

    public ArrayList<AgendaVO> getAgendaVOArrayList() {
        return agendaVOArrayList;
    }

    /**
     * Logs the current size on every call so reads of the countdown list can be traced.
     */
    public ArrayList<CountDownVO> getCountdownVOArrayList() {
        Log.d(TAG, "getCountdownVOArrayList size=" + countdownVOArrayList.size());
        return countdownVOArrayList;
    }

    public ArrayList<AgendaVO> getNotebookArrayList() { return notebookArrayList; }

    /**
     * Requests the server's full list for one type; the work is subscribed on the computation
     * scheduler and results arrive on the Android main thread, so the cache updates and event
     * posts below run there. Every outcome for types 2 to 5 posts a ReminderEvent for this type:
     * -2 for failure, -1 for an empty list, 0 after parsing.
     */
    public void getRemindList(final int type) {

        GetReminderListReq getReminderListReq = new GetReminderListReq();
        getReminderListReq.type = type;
        NetworkManager.getSingleton().getProxy().getReminderList(getReminderListReq).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<GetReminderListResp>(GetReminderListResp.class) {
            @Override
            public void onNext(GetReminderListResp getReminderListResp) {
                super.onNext(getReminderListResp);
                Log.d(TAG, "getRemindList type: " + type);
                // A null response and an error code rejected by AppErrorCode.handleErrorCode both
                // end here; the -2 event is posted non-sticky, and the cached list is left
                // untouched so screens keep showing the last good data.
                if (getReminderListResp == null || !AppErrorCode.handleErrorCode(getReminderListResp.ret)) { //失败，发送失败回调
                    if (getReminderListResp != null) {
                        Log.d(TAG, "getRemindList errormsg= " + getReminderListResp.errorMsg);
                        EventBus.getDefault().post(new ReminderEvent(type, -2));
                    } else {
                        Log.d(TAG, "getRemindList failure");
                        EventBus.getDefault().post(new ReminderEvent(type, -2));
                    }
                    return;
                }
                // An empty or null reminder list is a success with no data, so the cache is
                // cleared instead of kept. For example, getRemindList(3) with zero reminders
                // clears countdownVOArrayList, posts a sticky ReminderEvent(3, -1) and passes null
                // to refreshCountDown.
                if (getReminderListResp.reminders == null || getReminderListResp.reminders.size() <= 0) { //该项数据为空
                    clearRemindData(type);
                    EventBus.getDefault().postSticky(new ReminderEvent(type , -1));
                    // Only the countdown type drives singleCountDown, so it is told there is
                    // nothing left to show.
                    if (type ==3 ){
                        singleCountDown.refreshCountDown(null);
                    }
                    return;
                }
                // For a type outside 2 to 5, parseRemindData does nothing, so neither the cache
                // nor any event changes.
                parseRemindData(type, getReminderListResp);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d(TAG, "getRemindList onError type: " + type);
                EventBus.getDefault().post(new ReminderEvent(type, -2));
            }
        });
    }

    /**
     * Sends a non-empty response to the parser for its type; each parser posts its own success
     * event.
     */
    private void parseRemindData(int type, GetReminderListResp getReminderListResp) {
        if (type == 2) {                //设置本地提醒闹钟数据
            parseAlarmData(getReminderListResp);
        } else if (type == 4) {        //设置本地提醒日程数据
            parseAgendaData(getReminderListResp);
        } else if (type == 5) {      //设置本地提醒笔记数据
            parseNotebookData(getReminderListResp);
        } else if (type == 3) {     //设置本地提醒倒计时数据
            parseCountdownData(getReminderListResp);
        }
    }

    /**
     * Same type mapping as parseRemindData; a type outside 2 to 5 is ignored.
     */
    private void clearRemindData(int type) {
        if (type == 2) {                //清空本地提醒闹钟数据
            alarmVOArrayList.clear();
        } else if (type == 4) {        //清空本地提醒日程数据
            agendaVOArrayList.clear();
        } else if (type == 5) {      //清空本地提醒笔记数据
            notebookArrayList.clear();
        } else if (type == 3) {     //清空本地提醒倒计时数据
            countdownVOArrayList.clear();
        }
    }

    /**
     * Converts each server Reminder with AlarmVO.parseFrom, then sorts with alarmComp before
     * announcing it, so readers never see the unsorted list.
     */
    private void parseAlarmData(GetReminderListResp getReminderListResp) {
        alarmVOArrayList.clear();
        for (Reminder reminder : getReminderListResp.reminders) {
            Log.d(TAG, "reminder.status = " + reminder.status);
            alarmVOArrayList.add(new AlarmVO().parseFrom(reminder));
        }
        Collections.sort(alarmVOArrayList, alarmComp);
        // Sticky, so a screen that registers after the fetch still receives it; EventBus keeps one
        // sticky event per event class, so this replaces any earlier sticky ReminderEvent of any
        // type.
        EventBus.getDefault().postSticky(new ReminderEvent(2, 0));
    }

    private void parseAgendaData(GetReminderListResp getReminderListResp) {
        agendaVOArrayList.clear();
        for (Reminder reminder : getReminderListResp.reminders) {
            Log.d(TAG, "reminder.status = " + reminder.status);
            agendaVOArrayList.add(new AgendaVO().parseFrom(reminder));
        }
        Collections.sort(agendaVOArrayList, agendaComp);
        EventBus.getDefault().postSticky(new ReminderEvent(4, 0));
    }

    /**
     * Notebook entries reuse AgendaVO but are neither sorted nor logged per item.
     */
    private void parseNotebookData(GetReminderListResp getReminderListResp) {
        notebookArrayList.clear();
        for (Reminder reminder : getReminderListResp.reminders) {
            notebookArrayList.add(new AgendaVO().parseFrom(reminder));
        }
        EventBus.getDefault().postSticky(new ReminderEvent(5, 0));
    }

    /**
     * The whole response is serialized to JSON only for the verbose log.
     */
    private void parseCountdownData(GetReminderListResp getReminderListResp){
        Log.v(TAG,"parseCountdownData getReminderListResp:"+ new Gson().toJson(getReminderListResp));
        countdownVOArrayList.clear();
        for (Reminder reminder : getReminderListResp.reminders) {
            countdownVOArrayList.add(new CountDownVO().parseFrom(reminder));
        }
        // The list is never sorted, so "last" means last in server order. For example, with two
        // countdowns returned, the second is passed to refreshCountDown. The isEmpty check only
        // guards against the AgendaVO-style empty case, which getRemindList already handles before
        // calling this.
        if (!countdownVOArrayList.isEmpty()) {
            CountDownVO countDownVO = countdownVOArrayList.get(countdownVOArrayList.size() - 1);
            singleCountDown.refreshCountDown(countDownVO);
        }
        // Posted non-sticky, unlike the other three types, so only subscribers registered at this
        // moment receive the countdown success event.
        EventBus.getDefault().post(new ReminderEvent(3, 0));
    }

    /**
     * Negative ids short-circuit to null; otherwise this is a linear scan returning the first
     * notebook entry with that id, or null.
     */
    public AgendaVO findNotebookItemEventById(long agendaId) {
        if (agendaId < 0) {
            return null;
        }
        for (AgendaVO agendaVO : notebookArrayList) {
            if (agendaId == agendaVO.id) {
                return agendaVO;
            }
        }
        return null;
    }

    /**
     * Copies only event and status into the first cached entry with the same id; nothing is sent
     * to the server, and an id not in the cache is silently ignored.
     */
    public void saveNotebookItemEvent(AgendaVO warnVO) {
        if (warnVO == null) {
            return;
        }
        for (int i = 0; i < notebookArrayList.size(); i++) {
            if (warnVO.id == notebookArrayList.get(i).id) {
                notebookArrayList.get(i).event = warnVO.event;
                notebookArrayList.get(i).status = warnVO.status;
                break;
            }
        }
    }

    /**
     * The pushed reminders are not merged into the cache; the whole list for the pushed type is
     * fetched again, and the listener is told about the push before that fetch completes.
     */
    public void onReminderAdded(AddReminderNotify addReminderNotify) {


        Log.v(TAG, "AddReminderNotify:"+new Gson().toJson(addReminderNotify));
        getRemindList(addReminderNotify.type);
        if(null != onReminderAddListener ){
            // Only the first reminder of the push is reported; a push with a null or empty list
            // skips the listener entirely.
            if (addReminderNotify.reminders!=null && addReminderNotify.reminders.size() >0)
                onReminderAddListener.onReminderAdd( addReminderNotify.reminders.get(0),addReminderNotify.ret);
        }
    }

    /**
     * Deletion pushes are handled by re-fetching the type, so a removed item disappears from the
     * cache only when that fetch succeeds.
     */
    public void onReminderDeleted(DelReminderNotify delReminderNotify) {
        Log.d(TAG, "delReminderNotify.type = " + delReminderNotify.type);
        getRemindList(delReminderNotify.type);
    }

    /**
     * Same re-fetch approach as for deletions; the pushed content itself is not read.
     */
    public void onReminderModified(ModifyReminderNotify modifyReminderNotify) {
        Log.d(TAG, "modifyReminderNotify.type: " + modifyReminderNotify.type);
        getRemindList(modifyReminderNotify.type);
    }

    /**
     * Sends a delete for one id and only logs the result; the cache is not changed here, and the
     * removal reaches the lists through the later delete push and re-fetch.
     */
    public void delReminder(final int reminderType, long reminderId) {
        DelReminderReq req = new DelReminderReq();
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(reminderId);
        Log.d(TAG, "id=" + reminderId);
        req.ids = ids;
        req.type = reminderType;
        // The flag is raised before the request goes out, so it is already set if the server's
        // delete push arrives before this call's response.
        if (reminderType == 3) { ///< 设置用户删除倒计时的状态
            isCountDownUserDel = true;
        }

        Call<DelReminderResp> call = NetworkManager.getSingleton().getProxy().delReminder(req);
        call.enqueue(new com.tencent.voice.deviceconnector.Callback<DelReminderResp>() {
            @Override
            public void onResponse(DelReminderResp response) {
                // Success and failure are only logged here; nothing is posted, so callers learn of
                // the delete from the delete push instead.
                if (response != null && AppErrorCode.handleErrorCode(response.ret)) {
                    Log.d(TAG, "alarm del ok");
                } else {
                    if (response != null) {
                        Log.d(TAG, "alarm errormsg=" + response.errorMsg);
                    } else {
                        Log.d(TAG, "response alarm cancel failure");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Wraps a single reminder into a one-element request; the outcome is reported as an
     * AddReminderEvent keyed by the reminder's own id, while the cache refresh happens when the
     * add push arrives.
     */
    public void addReminder(final int type, final Reminder reminder) {
        AddReminderReq req = new AddReminderReq();
        ArrayList<Reminder> reminders = new ArrayList<>(1);
        reminders.add(reminder);
        req.type = type;
        req.reminders = reminders;
        Log.d(TAG, "addReminder = " + new Gson().toJson(reminder));
        Call<AddReminderResp> call = NetworkManager.getSingleton().getProxy().addReminder(req);
        call.enqueue(new com.tencent.voice.deviceconnector.Callback<AddReminderResp>() {
            @Override
            public void onResponse(AddReminderResp addReminderResp) {
                if (addReminderResp.ret == 0) { //开启成功
                    Log.d(TAG, "addReminderResp open ok");
                } else {
                    Log.d(TAG, "addReminderResp open failure errormsg=" + addReminderResp.errorMsg);
                }
                // Posted for both success and failure, carrying the server's ret and errorMsg so
                // the subscriber decides how to react; a ret of 0 means success.
                EventBus.getDefault().post(new AddReminderEvent(reminder.id, addReminderResp.ret, addReminderResp.errorMsg));
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                Log.d(TAG, "throwable = " + throwable);
                // Transport failure is reported with ret -2 and an empty message, the same code
                // getRemindList uses for failures.
                EventBus.getDefault().post(new AddReminderEvent(reminder.id, -2, ""));
            }
        });
    }

    /**
     * Sends one modified reminder; pos is not used in the request and is only passed back in the
     * event so the subscriber can find the row it changed.
     */
    public void modifyReminder(final int type, final Reminder reminder, final int pos) {
        ModifyReminderReq Req = new ModifyReminderReq();
        ArrayList<Reminder> reminders = new ArrayList<>(1);
        reminders.add(reminder);
        Req.type = type;
        Req.reminders = reminders;
        Log.d(TAG, "Reminder = " + new Gson().toJson(reminder));
        Log.d(TAG, "modifyReminder reminder.status = " + reminder.status);
        Call<ModifyReminderResp> call = NetworkManager.getSingleton().getProxy().modifyReminder(Req);
        call.enqueue(new com.tencent.voice.deviceconnector.Callback<ModifyReminderResp>() {
            @Override
            public void onResponse(ModifyReminderResp modifyReminderResp) {
                if (modifyReminderResp.ret == 0) { //开启成功
                    Log.d(TAG, "modifyReminder open ok");
                } else {
                    Log.d(TAG, "modifyReminder open failure errormsg=" + modifyReminderResp.errorMsg);
                }
                // Posted whether ret is 0 or not, with the original type, reminder and pos
                // unchanged.
                EventBus.getDefault().post(new ModifyReminderEvent(modifyReminderResp.ret,type,reminder,pos));
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                // A transport failure is reported as ret -1, unlike addReminder, which uses -2.
                EventBus.getDefault().post(new ModifyReminderEvent(-1,type,reminder,pos));
            }
        });
    }

    /**
     * Marks one reminder as read on the server; the cached read field is not updated here.
     */
    public void readReminder(int reminderType, long reminderId) {

        ReadReminderReq req = new ReadReminderReq();
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(reminderId);
        Log.d(TAG, "id=" + reminderId);
        req.ids = ids;
        req.type = reminderType;

        Call<ReadReminderResp> call = NetworkManager.getSingleton().getProxy().readReminder(req);
        call.enqueue(new com.tencent.voice.deviceconnector.Callback<ReadReminderResp>() {
            @Override
            public void onResponse(ReadReminderResp response) {
                // ReminderReadEvent is posted only on success; failures are logged and produce no
                // event.
                if (response != null && AppErrorCode.handleErrorCode(response.ret)) {
                    EventBus.getDefault().post(new ReminderReadEvent());
                } else {
                    if (response != null) {
                        Log.d(TAG, "read errormsg=" + response.errorMsg);
                    } else {
                        Log.d(TAG, "response reminder cancel failure");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Sends a check request for one id and only logs failures; no event is posted and the cache is
     * untouched.
     */
    public void checkReminder(int reminderType, long reminderId) {

        CheckReminderReq req = new CheckReminderReq();
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(reminderId);
        Log.d(TAG, "id=" + reminderId);
        req.ids = ids;
        req.type = reminderType;

        Call<CheckReminderResp> call = NetworkManager.getSingleton().getProxy().checkReminder(req);
        call.enqueue(new com.tencent.voice.deviceconnector.Callback<CheckReminderResp>() {
            @Override
            public void onResponse(CheckReminderResp response) {
                if (response == null || !AppErrorCode.handleErrorCode(response.ret)) {
                    if (response != null) {
                        Log.d(TAG, "read errormsg=" + response.errorMsg);
                    } else {
                        Log.d(TAG, "response reminder cancel failure");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Counterpart of checkReminder with the same single-id request shape and the same log-only
     * error handling.
     */
    public void unCheckReminder(int reminderType, long reminderId) {

        UnCheckReminderReq req = new UnCheckReminderReq();
        ArrayList<Long> ids = new ArrayList<>();
        ids.add(reminderId);
        Log.d(TAG, "id=" + reminderId);
        req.ids = ids;
        req.type = reminderType;

        Call<UnCheckReminderResp> call = NetworkManager.getSingleton().getProxy().unCheckReminder(req);
        call.enqueue(new com.tencent.voice.deviceconnector.Callback<UnCheckReminderResp>() {
            @Override
            public void onResponse(UnCheckReminderResp response) {
                if (response == null || !AppErrorCode.handleErrorCode(response.ret)) {
                    if (response != null) {
                        Log.d(TAG, "read errormsg=" + response.errorMsg);
                    } else {
                        Log.d(TAG, "response reminder cancel failure");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Negative ids return null at once; otherwise a linear scan returns the first alarm with a
     * matching id, or null.
     */
    public AlarmVO findAlarmItemEventById(long alarmId) {
        if (alarmId < 0) {
            return null;
        }
        AlarmVO alarmVO = null;
        for (int i = 0; i < alarmVOArrayList.size(); i++) {
            if (alarmId == alarmVOArrayList.get(i).id) {
                alarmVO = alarmVOArrayList.get(i);
                break;
            }
        }
        return alarmVO;
    }

    /**
     * Same lookup rule as findAlarmItemEventById, applied to the fetched agenda list.
     */
    public AgendaVO findAgendaItemEventById(long agendaId) {
        if (agendaId < 0) {
            return null;
        }
        for (AgendaVO agendaVO : agendaVOArrayList) {
            if (agendaId == agendaVO.id) {
                return agendaVO;
            }
        }
        return null;
    }

    /**
     * Overwrites the schedule, repeat, snooze, volume and bell fields of the first cached alarm
     * with the same id, in place. The list is not re-sorted, so after a time change its order
     * follows the last fetch until the next one.
     */
    public void saveAlarmItemEvent(AlarmVO alarmVO) {
        if (alarmVO == null) {
            return;
        }
        for (int i = 0; i < alarmVOArrayList.size(); i++) {
            if (alarmVO.id == alarmVOArrayList.get(i).id) {
                alarmVOArrayList.get(i).period = alarmVO.period;
                alarmVOArrayList.get(i).date = alarmVO.date;
                alarmVOArrayList.get(i).time = alarmVO.time;
                alarmVOArrayList.get(i).repeat = alarmVO.repeat;
                alarmVOArrayList.get(i).laterRinging = alarmVO.laterRinging;
                alarmVOArrayList.get(i).volume = alarmVO.volume;
                alarmVOArrayList.get(i).bell = alarmVO.bell;
                break;
            }
        }
    }

    /**
     * 设置Session日程数据
     */
    public void setAgendaSessionList(ArrayList<AgendaVO> agendaVOs) {
        Log.d(TAG, "setAgendaSessionList " + agendaVOs);
        // A null or empty argument leaves the previous session list in place instead of clearing
        // it.
        if (agendaVOs == null) {
            return;
        }
        if (agendaVOs.isEmpty()) {
            return;
        }
        agendaVOSessionList.clear();
        agendaVOSessionList.addAll(agendaVOs);

        // Sorting is skipped for a single element, since there is nothing to order.
        if (agendaVOs.size() > 1) {
            Collections.sort(agendaVOSessionList, agendaComp);
        }
    }

    public ArrayList<AgendaVO> getAgendaVOSessionList() {
        return agendaVOSessionList;
    }

    /**
     * Same lookup rule as the other finders, over the session agenda list.
     */
    public AgendaVO findAgendaSessionItemEventById(long agendaId) {
        if (agendaId < 0) {
            return null;
        }
        for (AgendaVO agendaVO : agendaVOSessionList) {
            if (agendaId == agendaVO.id) {
                return agendaVO;
            }
        }
        return null;
    }
    /**
     * Copies period, date, time, event and status into the first session entry with the same id;
     * an unknown id changes nothing.
     */
    public void saveAgendaSessionItemEvent(AgendaVO warnVO) {
        if (warnVO == null) {
            return;
        }
        for (int i = 0; i < agendaVOSessionList.size(); i++) {
            if (warnVO.id == agendaVOSessionList.get(i).id) {
                agendaVOSessionList.get(i).period = warnVO.period;
                agendaVOSessionList.get(i).date = warnVO.date;
                agendaVOSessionList.get(i).time = warnVO.time;
                agendaVOSessionList.get(i).event = warnVO.event;
                agendaVOSessionList.get(i).status = warnVO.status;
                break;
            }
        }
    }

    /**
     * As with the agenda variant, null or empty input keeps the old contents; unlike it, the alarm
     * session list is stored in the caller's order without sorting.
     */
    public void setAlarmSessionList(ArrayList<AlarmVO> alarmVOs) {
        if (alarmVOs == null) {
            return;
        }
        if (alarmVOs.isEmpty()) {
            return;
        }
        Log.d(TAG, "setAlarmSessionList " + alarmVOs.size());
        alarmVOSessionList.clear();
        alarmVOSessionList.addAll(alarmVOs);
    }

    public ArrayList<AlarmVO> getAlarmVOSessionList() {
        return alarmVOSessionList;
    }

    /**
     * Same lookup rule as findAlarmItemEventById, over the session alarm list.
     */
    public AlarmVO findAlarmSessionItemEventById(long alarmId) {
        if (alarmId < 0) {
            return null;
        }
        AlarmVO alarmVO = null;
        for (int i = 0; i < alarmVOSessionList.size(); i++) {
            if (alarmId == alarmVOSessionList.get(i).id) {
                alarmVO = alarmVOSessionList.get(i);
                break;
            }
        }
        return alarmVO;
    }

    /**
     * Copies the same seven fields as saveAlarmItemEvent, but into the session alarm list.
     */
    public void saveAlarmSessionItemEvent(AlarmVO alarmVO) {
        if (alarmVO == null) {
            return;
        }
        for (int i = 0; i < alarmVOSessionList.size(); i++) {
            if (alarmVO.id == alarmVOSessionList.get(i).id) {
                alarmVOSessionList.get(i).period = alarmVO.period;
                alarmVOSessionList.get(i).date = alarmVO.date;
                alarmVOSessionList.get(i).time = alarmVO.time;
                alarmVOSessionList.get(i).repeat = alarmVO.repeat;
                alarmVOSessionList.get(i).bell = alarmVO.bell;
                alarmVOSessionList.get(i).laterRinging = alarmVO.laterRinging;
                alarmVOSessionList.get(i).volume = alarmVO.volume;
                break;
            }
        }
    }

    /**
     * Counts entries whose read field is 0 in the fetched agenda list only. For example, three
     * cached items with read values 0, 1 and 0 give 2; session entries are not counted.
     */
    public int getAgendaUnReadSize(){
        int num=0;
        for(AgendaVO agendaVO: agendaVOArrayList){
            if(agendaVO.read == 0){
                num++;
            }
        }
        return num;
    }

    /**
     * Lets callers check whether the last countdown deletion came from the user.
     */
    public boolean getCountDownUserDel() {
        return isCountDownUserDel;
    }

    /**
     * The only way besides cleanup to lower the flag that delReminder raises.
     */
    public void setCountDownUserDel(boolean isCountDownUserDel) {
        this.isCountDownUserDel = isCountDownUserDel;
    }

}
