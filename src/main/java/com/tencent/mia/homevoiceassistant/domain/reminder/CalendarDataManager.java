/*
 * Keeps an in-memory copy of the calendar reminders and the people they are for, loaded from the
 * server, and posts EventBus events that report each result. loadCalendarList fills remindList,
 * userSet and remindMemberMap, and getCalendarSync must run after it, because it reads only those
 * caches and never goes to the network. getCalendarSync walks reminder occurrences forwards or
 * backwards in time through the shared remindStack work list and groups them by day. The add,
 * modify and delete methods send one request each and report the outcome through
 * CalendarOperationEvent or RemindObjectEvent; only the member operations also update the local
 * member cache.
 */
package com.tencent.mia.homevoiceassistant.domain.reminder;

import com.google.gson.Gson;
import com.tencent.mia.homevoiceassistant.data.CalendarGroupVO;
import com.tencent.mia.homevoiceassistant.data.CalendarSubVO;
import com.tencent.mia.homevoiceassistant.data.CalendarVO;
import com.tencent.mia.homevoiceassistant.eventbus.CalendarDataEvent;
import com.tencent.mia.homevoiceassistant.eventbus.CalendarOperationEvent;
import com.tencent.mia.homevoiceassistant.eventbus.CalendarRemindEvent;
import com.tencent.mia.homevoiceassistant.eventbus.RemindObjectEvent;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.CalendarUtils;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.homevoiceassistant.utils.TimeUtils;
import com.tencent.mia.mutils.Log;
import com.tencent.voice.deviceconnector.Callback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

import jce.mia.AddRemindObjectReq;
import jce.mia.AddRemindObjectResp;
import jce.mia.AddReminderReq;
import jce.mia.AddReminderResp;
import jce.mia.DelRemindObjectReq;
import jce.mia.DelRemindObjectResp;
import jce.mia.DelReminderReq;
import jce.mia.DelReminderResp;
import jce.mia.GetReminderListReq;
import jce.mia.GetReminderListResp;
import jce.mia.ModifyRemindObjectReq;
import jce.mia.ModifyRemindObjectResp;
import jce.mia.ModifyReminderReq;
import jce.mia.ModifyReminderResp;
import jce.mia.RemindObject;
import jce.mia.Reminder;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CalendarDataManager {


  /**
   * 所有群成员
   */
  public static final long ALL_USER_ID = -1;

  private static final String TAG = CalendarDataManager.class.getSimpleName();


  private HashMap<Long, ArrayList<CalendarVO>> startTimeCalendarMap = new HashMap<>();
  private HashMap<Integer, ArrayList<CalendarVO>> repeatCalendarMap = new HashMap<>();
  /**
   * Ids of the people that have at least one reminder in the last loaded list; getCalendarSync
   * uses it to answer at once for a person with no reminders.
   */
  private HashSet<Long> userSet = new HashSet<>();
  /**
   * Reminder members keyed by id; being a TreeMap, its values come out in ascending id order,
   * which fixes the order of getRemindMemberList.
   */
  private TreeMap<Long, RemindObject> remindMemberMap = new TreeMap<>();
  /**
   * The last loaded reminders for everyone; it is fully replaced on each successful load and read
   * by getCalendarSync.
   */
  private ArrayList<CalendarVO> remindList = new ArrayList<>();
  /**
   * Candidate occurrences for one getCalendarSync pass, at most one pending entry per reminder; it
   * is seeded on the first step, popped and refilled by getListNewRemind or getLateRemind, and
   * cleared at the end of each pass that reaches the day loop.
   */
  private ArrayList<CalendarSubVO> remindStack = new ArrayList<>();


  private static CalendarDataManager singleton;

  /**
   * Lazily creates the single shared instance; being synchronized, two threads calling it at once
   * still get the same object.
   */
  public static synchronized CalendarDataManager getSingleton() {
    if (singleton == null) {
      singleton = new CalendarDataManager();
    }
    return singleton;
  }

  /**
   * 根据RemindId,获取成员对象
   *
   * @param remindId
   * @return
   */
  public RemindObject getRemindObjectById(long remindId) {

    return remindMemberMap.get(remindId);
  }


  /**
   * 根据Id, 删除成员
   *
   * @param remindId
   */
  public void removeRemindObjectById(long remindId) {

    remindMemberMap.remove(remindId);
  }


  /**
   * 加载提醒列表
   */
  public void loadCalendarList() {
    Log.d(TAG, "loadCalendarList");
    GetReminderListReq getReminderListReq = new GetReminderListReq();
    getReminderListReq.type = 4;
    // subscribeOn puts the request on the computation scheduler, while observeOn moves the filter,
    // concatMap, map and subscriber steps onto the Android main thread.
    NetworkManager.getSingleton().getProxy().getReminderList(getReminderListReq)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .filter(new Func1<GetReminderListResp, Boolean>() {
          @Override
          public Boolean call(GetReminderListResp getReminderListResp) {
            // Responses for which handleErrorCode returns false are dropped. toList then still
            // emits an empty list, so remindList is cleared and -1 is posted, while the member map
            // and userSet keep their old contents.
            return AppErrorCode.handleErrorCode(getReminderListResp.ret);
          }
        })
        .concatMap(new Func1<GetReminderListResp, Observable<Reminder>>() {
          @Override
          public Observable<Reminder> call(GetReminderListResp getReminderListResp) {
            Log.d(TAG, "getReminderListResp  = " + new Gson().toJson(getReminderListResp));
            // Both caches are rebuilt from this response rather than merged, so members and users
            // that the server no longer returns disappear.
            remindMemberMap.clear();
            userSet.clear();
            remindMemberMap.putAll(getReminderListResp.remindObjectList.data);
            return Observable.from(getReminderListResp.reminders);
          }
        })
        .map(new Func1<Reminder, CalendarVO>() {
          @Override
          public CalendarVO call(Reminder reminder) {
            // userSet is filled as a side effect of the mapping, so it only lists ids that own at
            // least one reminder, not every member.
            userSet.add(reminder.objectId);
            return new CalendarVO().parseFrom(reminder);
          }
        }).toList()
        .subscribe(new MiaSubscriber<List<CalendarVO>>(GetReminderListResp.class) {
          @Override
          public void onNext(List<CalendarVO> calendarVOS) {
            super.onNext(calendarVOS);
            Log.d(TAG, "calendarVOS.size = " + calendarVOS.size());
            remindList.clear();
            remindList.addAll(calendarVOS);
            if (calendarVOS.isEmpty()) {
              // The empty result is posted sticky, so a screen that registers later still sees it;
              // the non-empty result below is not sticky.
              EventBus.getDefault().postSticky(new CalendarRemindEvent(-1));
            } else {
              EventBus.getDefault().post(new CalendarRemindEvent(0));
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            Log.d(TAG, "e = " + e);
            // Any error in the chain, including one thrown while parsing, is reported as -2 and
            // leaves remindList unchanged.
            EventBus.getDefault().postSticky(new CalendarRemindEvent(-2));
          }

          @Override
          public void onCompleted() {
            super.onCompleted();
          }
        });


  }


  /**
   * 从指定时间起向后或向前获取日程提醒,按天分组
   *
   * @param timeMillis
   */
  public void getCalendarSync(long timeMillis, long userId, boolean isAfter, boolean isScrollUp) {
    // Builds day groups of reminder occurrences from timeMillis for one person, or for everyone
    // when userId is ALL_USER_ID. It goes forwards in time when isAfter is set and backwards
    // otherwise. An empty cache or an unknown person returns at once with no groups and the third
    // event flag set to true, while a normal pass posts the flag as false.
    ArrayList<CalendarGroupVO> calendarGroupVOS = new ArrayList<>();
    ArrayList<CalendarVO> tempList = new ArrayList<>();


    if (remindList.size() == 0) {
      EventBus.getDefault().post(new CalendarDataEvent(calendarGroupVOS, isAfter, true, isScrollUp, userId));
      return;
    }

    if (!userSet.contains(userId) && userId != ALL_USER_ID) {
      EventBus.getDefault().post(new CalendarDataEvent(calendarGroupVOS, isAfter, true, isScrollUp, userId));
      return;
    }

    if (userId == ALL_USER_ID) {
      tempList.addAll(remindList);
    } else {
      for (CalendarVO calendarVO : remindList) {
        if (userId == calendarVO.objectId) {
          tempList.add(calendarVO);
        }
      }
    }

    CalendarGroupVO tempCalendarGroupVO = null;
    // Each step adds one occurrence, so the loop ends when no occurrence is left or when 30 groups
    // exist. It stops as soon as the 30th group is created, so that last group holds only its
    // first occurrence.
    while (calendarGroupVOS.size() < 30) {

      if (isAfter) {
        CalendarSubVO calendarSubVO;
        // Only the first step passes true, which seeds remindStack from tempList; later steps
        // reuse what the earlier pops left in it.
        if (tempCalendarGroupVO == null) {
          calendarSubVO = getListNewRemind(tempList, timeMillis, true);
        } else {
          calendarSubVO = getListNewRemind(tempList, timeMillis, false);
        }

        // 没有可以被添加的提醒,结束while循环
        if (calendarSubVO == null) {
          break;
        }

        if (tempCalendarGroupVO == null) {
          tempCalendarGroupVO = getCalendarGroupVO(calendarSubVO);
          calendarGroupVOS.add(tempCalendarGroupVO);
        } else {
          // Occurrences come out in time order, so a same-day check against the current group is
          // enough. For example, Mon 10:00, Mon 15:00 and Tue 10:00 give a Monday group of two and
          // a Tuesday group of one.
          if (tempCalendarGroupVO.calendarTime == TimeUtils.dayBegin(new Date(calendarSubVO.remindTime)).getTime()) { // 如果日程时间在那一天
            tempCalendarGroupVO.remindList.add(calendarSubVO.calendarVO); // 加到那一天的list
          } else {
            tempCalendarGroupVO = getCalendarGroupVO(calendarSubVO);
            calendarGroupVOS.add(tempCalendarGroupVO);
          }
        }
      } else {
        CalendarSubVO calendarSubVO;
        if (tempCalendarGroupVO == null) {
          // The backward walk yields times in falling order, so groups are added newest day first.
          calendarSubVO = getLateRemind(tempList, timeMillis, true);
        } else {
          calendarSubVO = getLateRemind(tempList, timeMillis, false);
        }
        // 没有可以被添加的提醒,结束while循环
        if (calendarSubVO == null) {
          break;
        }

        if (tempCalendarGroupVO == null) {
          tempCalendarGroupVO = getCalendarGroupVO(calendarSubVO);
          calendarGroupVOS.add(tempCalendarGroupVO);
        } else {
          if (tempCalendarGroupVO.calendarTime == TimeUtils.dayBegin(new Date(calendarSubVO.remindTime)).getTime()) {
            tempCalendarGroupVO.remindList.add(calendarSubVO.calendarVO);
          } else {
            tempCalendarGroupVO = getCalendarGroupVO(calendarSubVO);
            calendarGroupVOS.add(tempCalendarGroupVO);
          }
        }
      }
    }


    Log.d(TAG, "===CalendarDataEvent isAfter " + isAfter);
    // The stack is cleared so the next call seeds it afresh; the early returns above never touch
    // it.
    remindStack.clear();
    EventBus.getDefault().post(new CalendarDataEvent(calendarGroupVOS, isAfter, false, isScrollUp, userId));
  }

  /**
   * Starts a new day group keyed by the start of the day of the occurrence, holding just that
   * reminder.
   */
  private CalendarGroupVO getCalendarGroupVO(CalendarSubVO calendarSubVO) {
    ArrayList<CalendarVO> remindList = new ArrayList<>();
    remindList.add(calendarSubVO.calendarVO);
    CalendarGroupVO calendarGroupVO = new CalendarGroupVO(TimeUtils.dayBegin(new Date(calendarSubVO.remindTime)).getTime(), remindList);
    return calendarGroupVO;
  }

  /**
   * Returns the earliest pending occurrence, or null when none is left. When isCreatStack is true
   * it first adds one entry per reminder, skipping any for which CalendarUtils.getNewRemind
   * returns Long.MAX_VALUE, the value it uses for no occurrence. The popped entry is replaced by
   * the result of getNewRemind called with the popped time, so each reminder keeps at most one
   * entry in the stack.
   */
  private CalendarSubVO getListNewRemind(ArrayList<CalendarVO> calendarVOS, long timeMills, boolean isCreatStack) {
    if (isCreatStack) {
      for (CalendarVO calendarVO : calendarVOS) {
        long remindTime = CalendarUtils.getNewRemind(calendarVO, timeMills);
        if (remindTime == Long.MAX_VALUE) {
          continue;
        }
        remindStack.add(new CalendarSubVO(remindTime, calendarVO));
      }
    }
    if (remindStack.size() <= 0) {
      return null;
    }
    // A linear scan over the stack; each pop costs time in proportion to the number of reminders
    // still pending.
    CalendarSubVO minCalendar = getMinCalendar();
    if (minCalendar == null) {
      return null;
    }
    remindStack.remove(minCalendar);
    long exactRemindTime = CalendarUtils.getNewRemind(minCalendar.calendarVO, minCalendar.remindTime);
    if (exactRemindTime != Long.MAX_VALUE) {
      remindStack.add(new CalendarSubVO(exactRemindTime, minCalendar.calendarVO));
    }
    return minCalendar;
  }

  /**
   * 获取 添加提醒时 需要的成员列表
   *
   * @return
   */
  public ArrayList<RemindObject> getRemindMemberList() {
    // Returns a new list on each call, so callers may change the list itself, but its RemindObject
    // elements are the same objects held in the cache.
    ArrayList<RemindObject> remindMemberList = new ArrayList<>();
    Collection<RemindObject> collection = remindMemberMap.values();
    remindMemberList.addAll(collection);
    return remindMemberList;
  }

  /**
   * 获取最小的提醒
   *
   * @return
   */
  private CalendarSubVO getMinCalendar() {
    // On equal times the strict comparison keeps the entry found first in list order.
    CalendarSubVO minCalendar = null;
    for (CalendarSubVO subVO : remindStack) {
      if (minCalendar == null) {
        minCalendar = subVO;
      } else {
        if (subVO.remindTime < minCalendar.remindTime) {
          minCalendar = subVO;
        }
      }
    }
    return minCalendar;
  }

  /**
   * 获取最大的提醒
   *
   * @return
   */
  private CalendarSubVO getMaxCalendar() {
    // Uses >= so that, on equal times, the entry found last in list order wins, unlike
    // getMinCalendar.
    CalendarSubVO maxCalendar = null;
    for (CalendarSubVO subVO : remindStack) {
      if (maxCalendar == null) {
        maxCalendar = subVO;
      } else {
        if (subVO.remindTime >= maxCalendar.remindTime) {
          maxCalendar = subVO;
        }
      }
    }
    return maxCalendar;
  }


  /**
   * Mirror of getListNewRemind for walking backwards. It uses CalendarUtils.getRecentRemind, where
   * -1 means no earlier occurrence, and pops the latest pending entry instead of the earliest.
   */
  private CalendarSubVO getLateRemind(ArrayList<CalendarVO> calendarVOS, long timeMills, boolean isCreatStack) {
    if (isCreatStack) {
      for (CalendarVO calendarVO : calendarVOS) {
        long remindTime = CalendarUtils.getRecentRemind(calendarVO, timeMills);
        if (remindTime == -1) {
          continue;
        }
        remindStack.add(new CalendarSubVO(remindTime, calendarVO));
      }
    }
    if (remindStack.size() <= 0) {
      return null;
    }
    Log.d(TAG, "remindStack.size = " + remindStack.size());
    // Logs every pending entry on each step, so the log output grows with the number of reminders
    // times the number of steps.
    for (CalendarSubVO c : remindStack) {
      Log.d(TAG, "getLateRemind = " + TimeUtils.getformatDate(c.remindTime));
    }

    CalendarSubVO maxCalendar = getMaxCalendar();
    if (maxCalendar == null) {
      return null;
    }

    Log.d(TAG, "maxCalendar.remindTime = " + TimeUtils.getformatDate(maxCalendar.remindTime));
    remindStack.remove(maxCalendar);
    // The popped time is passed back in, so the reminder's next entry comes from getRecentRemind
    // called with that time.
    long exactRemindTime = CalendarUtils.getRecentRemind(maxCalendar.calendarVO, maxCalendar.remindTime);
    Log.d(TAG, "exactRemindTime = " + TimeUtils.getformatDate(exactRemindTime) + " exactRemindTime = " + exactRemindTime);
    if (exactRemindTime != -1) {
      remindStack.add(new CalendarSubVO(exactRemindTime, maxCalendar.calendarVO));
    }
    return maxCalendar;
  }

  /**
   * 修改日程提醒
   *
   * @param calendarVO
   */
  public void modifyCalendar(final CalendarVO calendarVO) {
    // Sends the edited reminder as a one-element list. The local cache is not changed here, so the
    // view stays stale until loadCalendarList runs again.
    Log.d(TAG, "modifyCalendar " + new Gson().toJson(calendarVO));
    ArrayList<Reminder> list = new ArrayList<>();
    list.add(calendarVO.parseTo());
    ModifyReminderReq req = new ModifyReminderReq();
    req.reminders = list;
    req.type = 4;
    NetworkManager.getSingleton().getProxy().modifyReminder(req).enqueue(new Callback<ModifyReminderResp>() {
      @Override
      public void onResponse(ModifyReminderResp resp) {
        Log.d(TAG, "ModifyCalendar response " + resp.ret + ", " + resp.errorMsg);
        if (resp.ret == 0) {
          // Operation code 2 marks a modify. Only success is posted sticky; a server error keeps
          // the server's ret and message, and a network failure is reported below as -1 with an
          // empty message.
          EventBus.getDefault().postSticky(new CalendarOperationEvent(resp.ret, calendarVO.objectId, 2, resp.errorMsg));
        } else {
          EventBus.getDefault().post(new CalendarOperationEvent(resp.ret, calendarVO.objectId, 2, resp.errorMsg));
        }
      }

      @Override
      public void onFailure(Throwable t) {
        Log.w(TAG, "ModifyCalendar error", t);
        EventBus.getDefault().post(new CalendarOperationEvent(-1, calendarVO.objectId, 2, ""));
      }
    });
  }

  /**
   * 删除日程提醒
   *
   * @param calendarVO
   */
  public void deleteCalendar(CalendarVO calendarVO) {
    // Sends the reminder id for deletion. The callbacks only log, so no event is posted and
    // remindList still holds the reminder until the next load.
    DelReminderReq req = new DelReminderReq();
    ArrayList<Long> reminders = new ArrayList<>();
    reminders.add(calendarVO.id);
    req.ids = reminders;
    req.type = 4;
    NetworkManager.getSingleton().getProxy().delReminder(req).enqueue(new Callback<DelReminderResp>() {
      @Override
      public void onResponse(DelReminderResp resp) {
        Log.d(TAG, "deleteCalendar response " + resp.ret + ", " + resp.errorMsg);
      }

      @Override
      public void onFailure(Throwable t) {
        Log.w(TAG, "deleteCalendar error", t);
      }
    });
  }


  /**
   * 通知提醒有变动
   */
  public void notifyRemindChanged() {
    // Reloads the whole list from the server; it is the only way the reminder cache is refreshed
    // after an add, modify or delete.
    Log.d(TAG, "notifyRemindChanged");
    loadCalendarList();
  }


  /**
   * 添加日程提醒
   *
   * @param calendarVO
   */
  public void addCalendar(final CalendarVO calendarVO) {
    Log.d(TAG, "addCalendar  = " + new Gson().toJson(calendarVO));

    // Operation code 1 marks an add. On success the event carries the reminder's objectId and is
    // sticky; server errors and network failures carry -1L instead of an id.
    AddReminderReq req = new AddReminderReq();
    req.reminders = new ArrayList<>();
    req.reminders.add(calendarVO.parseTo());
    req.type = 4;

    NetworkManager.getSingleton().getProxy().addReminder(req).enqueue(new Callback<AddReminderResp>() {
      @Override
      public void onResponse(AddReminderResp resp) {
        Log.d(TAG, "addCalendar response " + resp.ret + ", " + resp.errorMsg);
        if (resp.ret == 0) {
          EventBus.getDefault().postSticky(new CalendarOperationEvent(resp.ret, calendarVO.objectId, 1, resp.errorMsg));
        } else {
          EventBus.getDefault().post(new CalendarOperationEvent(resp.ret, -1L, 1, resp.errorMsg));
        }

      }

      @Override
      public void onFailure(Throwable t) {
        Log.w(TAG, "addCalendar error", t);
        EventBus.getDefault().post(new CalendarOperationEvent(-1, -1L, 1, ""));
      }
    });
  }

  /**
   * 删除提醒成员
   *
   * @param remindId
   */
  public void deleteRemindObject(final long remindId) {
    // RemindObjectEvent operation 1 is a delete. Results are 0 on success, the server's ret and
    // message on a server error, and -2 on network failure. Only success carries the real id.
    Log.d(TAG, "deleteRemindObject id = " + remindId);
    ArrayList<Long> list = new ArrayList<>();
    list.add(remindId);
    DelRemindObjectReq delRemindObjectReq = new DelRemindObjectReq(list);

    NetworkManager.getSingleton().getProxy().deleteRemindObjectReq(delRemindObjectReq).enqueue(new Callback<DelRemindObjectResp>() {
      @Override
      public void onResponse(DelRemindObjectResp delRemindObjectResp) {
        Log.d(TAG, "delRemindObjectResp.ret = " + delRemindObjectResp.ret);
        if (delRemindObjectResp.ret == 0) {
          //移除Object对象缓存的数据
          removeRemindObjectById(remindId);
          EventBus.getDefault().post(new RemindObjectEvent(0, null, 1, remindId));
          // 重新加载日程列表
          loadCalendarList();
        } else {
          EventBus.getDefault().post(new RemindObjectEvent(delRemindObjectResp.ret, delRemindObjectResp.errorMsg, 1, -1L));
        }
      }


      @Override
      public void onFailure(Throwable t) {
        EventBus.getDefault().post(new RemindObjectEvent(-2, null, 1, -1L));

      }
    });
  }


  /**
   * 添加提醒成员
   *
   * @param nickname
   */
  public void addRemindObject(String nickname, String headUrl) {
    // RemindObjectEvent operation 2 is an add. The new member is cached under the id the server
    // returns, without a full reload.
    Log.d(TAG, "nickName = " + nickname + " picUrl = " + headUrl);
    AddRemindObjectReq addRemindObjectReq = new AddRemindObjectReq(nickname, headUrl);

    NetworkManager.getSingleton().getProxy().addRemindObjectReq(addRemindObjectReq).enqueue(new Callback<AddRemindObjectResp>() {
      @Override
      public void onResponse(AddRemindObjectResp addRemindObjectResp) {
        Log.d(TAG, "addRemindObjectResp.ret = " + addRemindObjectResp.ret);
        if (addRemindObjectResp.ret == 0) {
          remindMemberMap.put(addRemindObjectResp.remindObject.id, addRemindObjectResp.remindObject);
          EventBus.getDefault().post(new RemindObjectEvent(0, null, 2, addRemindObjectResp.remindObject.id));
        } else {
          EventBus.getDefault().post(new RemindObjectEvent(addRemindObjectResp.ret, addRemindObjectResp.errorMsg, 2, -1L));
        }
      }

      @Override
      public void onFailure(Throwable t) {
        Log.d(TAG, "throwable = " + t);
        EventBus.getDefault().post(new RemindObjectEvent(-2, "", 2, -1L));
      }
    });
  }


  /**
   * 修改提醒成员
   *
   * @param remindObject
   */
  public void modifyRemindObject(RemindObject remindObject) {
    // RemindObjectEvent operation 3 is a modify. The final copy lets the callback see the request
    // values after the method has returned.
    final RemindObject object;
    ArrayList<RemindObject> objectArrayList = new ArrayList<>();
    objectArrayList.add(remindObject);
    object = remindObject;

    ModifyRemindObjectReq req = new ModifyRemindObjectReq(objectArrayList);

    NetworkManager.getSingleton().getProxy().modifyRemindObjectReq(req).enqueue(new Callback<ModifyRemindObjectResp>() {
      @Override
      public void onResponse(ModifyRemindObjectResp modifyRemindObjectResp) {
        if (modifyRemindObjectResp.ret == 0) {
          // The cached object is updated in place, so any list from getRemindMemberList that holds
          // it sees the new name and picture. The id must already be in remindMemberMap, since
          // getRemindObjectById returns null for an unknown id.
          RemindObject remindObject = getRemindObjectById(object.id);
          remindObject.picUrl = object.picUrl;
          remindObject.nickname = object.nickname;
          EventBus.getDefault().post(new RemindObjectEvent(0, null, 3, object.id));
        } else {
          EventBus.getDefault().post(new RemindObjectEvent(modifyRemindObjectResp.ret, modifyRemindObjectResp.errorMsg, 3, -1L));
        }
      }

      @Override
      public void onFailure(Throwable t) {
        // Network failures are reported as -2 with an empty message and -1L as the id, matching
        // addRemindObject.
        EventBus.getDefault().post(new RemindObjectEvent(-2, "", 3, -1L));
      }
    });

  }


}
