/*
 * Keeps notebook (memo) entries in one shared instance obtained through getSingleton, holding two
 * lists: notebookList, rebuilt from the server by getCurNotebookList, and notebookSessionList,
 * filled by callers through setNotebookSessionList. Both lists are put in newest-first order with
 * NoteBookComparator when loaded. The add, delete and modify callbacks each start a fresh fetch,
 * whose pipeline clears, refills and sorts notebookList and then announces it over EventBus with a
 * NotebookEvent. Edits by id change the local entry in place and send a modify request, while
 * deletes only send a request and leave the local lists to the next fetch.
 */
package com.tencent.mia.homevoiceassistant.domain.notebook;

import com.tencent.mia.homevoiceassistant.data.NotebookVO;
import com.tencent.mia.homevoiceassistant.eventbus.NotebookAddedEvent;
import com.tencent.mia.homevoiceassistant.eventbus.NotebookEvent;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import jce.mia.DelNotebookReq;
import jce.mia.DelNotebookResp;
import jce.mia.GetNotebookListReq;
import jce.mia.GetNotebookListResp;
import jce.mia.ModifyNotebookReq;
import jce.mia.ModifyNotebookResp;
import jce.mia.Notebook;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NoteBookDataManager {
    private static final String TAG = NoteBookDataManager.class.getSimpleName();

    /**
     * Created lazily inside the synchronized getSingleton, so concurrent first calls get the same
     * instance.
     */
    private static NoteBookDataManager singleton = null;

    /**
     * One comparator gives the newest-first order for both lists.
     */
    private Comparator comp = null;
    /**
     * Replaced by each successful fetch and returned by reference from getNotebookList, so callers
     * see, and can change, the live list.
     */
    private ArrayList<NotebookVO> notebookList = new ArrayList<>();

    /**
     * Independent of notebookList: fetches and cleanup never touch it.
     */
    private ArrayList<NotebookVO> notebookSessionList = new ArrayList<>();

    private NoteBookDataManager() {
        if (comp == null) {
            comp = new NoteBookComparator();
        }
    }

    /**
     * Clears only the fetched list; the session list keeps its entries.
     */
    public void cleanup() {
        notebookList.clear();
    }

    public ArrayList<NotebookVO> getNotebookList() {
        return notebookList;
    }

    public static synchronized NoteBookDataManager getSingleton() {
        if (singleton == null) {
            singleton = new NoteBookDataManager();
        }
        return singleton;
    }

    /**
     * 添加备忘
     */
    public void onNoteBookAdded() {
        Log.d(TAG, "onNoteBookAdded");
        getCurNotebookList();
        // Posted at once, while the fetch started above is still running asynchronously, so
        // NotebookAddedEvent listeners cannot rely on notebookList being refreshed yet.
        EventBus.getDefault().post(new NotebookAddedEvent());
    }

    /**
     * 删除备忘
     */
    public void onNoteBookDeleted() {
        Log.d(TAG, "onNoteBookDeleted");
        getCurNotebookList();
    }

    /**
     * 修改备忘
     */
    public void onNoteBookModified() {
        Log.d(TAG, "onNoteBookModified");
        getCurNotebookList();
    }

    /**
     * 获取notebook列表
     */
    public void getCurNotebookList() {
        GetNotebookListReq getNotebookListReq = new GetNotebookListReq();

        // The request is subscribed on the computation scheduler, but every later stage runs on
        // the main thread, so notebookList is only cleared, filled and sorted there.
        NetworkManager.getSingleton().getProxy().getNotebookList(getNotebookListReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<GetNotebookListResp, Boolean>() {
                    @Override
                    public Boolean call(GetNotebookListResp getNotebookListResp) {
                        Log.d(TAG, "getNotebookListResp.ret : " + getNotebookListResp.ret);
                        boolean noError = AppErrorCode.handleErrorCode(getNotebookListResp.ret);
                        // The old list is cleared only after handleErrorCode accepts ret. A
                        // rejected response passes nothing on and leaves the previous entries,
                        // which onCompleted still re-sorts and announces once the request
                        // completes.
                        if (noError) {
                            notebookList.clear();
                            return true;
                        }
                        return false;
                    }
                })
                .concatMap(new Func1<GetNotebookListResp, Observable<Notebook>>() {
                    @Override
                    public Observable<Notebook> call(GetNotebookListResp getNotebookListResp) {
                        Log.d(TAG, "getNotebookListResp.notebooks.size : " + getNotebookListResp.notebooks.size());
                        // Emits one item per Notebook. concatMap keeps the server order, and the
                        // final sort then replaces it.
                        return Observable.from(getNotebookListResp.notebooks);

                    }
                })
                .map(new Func1<Notebook, NotebookVO>() {
                    @Override
                    public NotebookVO call(Notebook notebook) {
                        return new NotebookVO().parseFrom(notebook);
                    }
                })
                .subscribe(new MiaSubscriber<NotebookVO>(NotebookVO.class) {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        Log.d(TAG, "notebookList.size= " + notebookList.size());
                        // Sorted once, after all entries have arrived, and only then does
                        // NotebookEvent tell listeners the list is ready.
                        Collections.sort(notebookList, comp);
                        EventBus.getDefault().post(new NotebookEvent());
                    }

                    @Override
                    public void onNext(NotebookVO notebookVO) {
                        super.onNext(notebookVO);
                        notebookList.add(notebookVO);
                    }
                });
    }

    /**
     * 删除notebook
     * @param id 删除的notebook id
     */
    public void delNotebookItem(long id) {
        // Sends a one-element id list; notebookList itself is not changed here.
        DelNotebookReq delNotebookReq = new DelNotebookReq();
        ArrayList<Long> ids = new ArrayList<Long>();
        ids.add(id);
        delNotebookReq.ids = ids;

        NetworkManager.getSingleton().getProxy().delNotebook(delNotebookReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<DelNotebookResp, Boolean>() {

                    @Override
                    public Boolean call(DelNotebookResp delNotebookResp) {
                        return AppErrorCode.handleErrorCode(delNotebookResp.ret);
                    }
                })
                .subscribe(new MiaSubscriber(DelNotebookResp.class));
    }

    /**
     * 修改notebook
     * @param item 修改后的Notebook
     */
    private void modifyNotebookItem(NotebookVO item) {
        ModifyNotebookReq modifyNotebookReq = new ModifyNotebookReq();
        ArrayList<Notebook> notebooks = new ArrayList<>();
        // parseTo converts the view object back into the wire Notebook sent in the request.
        notebooks.add(item.parseTo(item));
        modifyNotebookReq.notebooks = notebooks;

        NetworkManager.getSingleton().getProxy().modifyNotebook(modifyNotebookReq)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<ModifyNotebookResp, Boolean>() {
                    @Override
                    public Boolean call(ModifyNotebookResp modifyNotebookResp) {
                        return AppErrorCode.handleErrorCode(modifyNotebookResp.ret);
                    }
                })
                .subscribe(new MiaSubscriber(ModifyNotebookResp.class));
    }

    /**
     * Only the first entry with a matching id is updated in place, and nothing is sent if none
     * matches. The list is not re-sorted after the time changes, so its order can be out of date
     * until the next fetch.
     */
    public void modifyNotebookItemById(long id,String event,long time) {
        for (int i = 0; i < notebookList.size(); i++) {
            long localID = notebookList.get(i).id;
            if (localID == id) {
                notebookList.get(i).event = event;
                notebookList.get(i).time = time;
                modifyNotebookItem(notebookList.get(i));
                break;
            }
        }
    }

    /**
     * Returns the event of the first entry with the given id, or an empty string when none
     * matches.
     */
    public String findNotebookItemEventById(long id) {
        String event = "";
        for (int i = 0; i < notebookList.size(); i++) {
            long flagid = notebookList.get(i).id;
            if (flagid == id) {
                event = notebookList.get(i).event;
                break;
            }
        }
        return event;
    }

    /**
     * 刷新当前SessionList中的Notebook List
     */
    public void setNotebookSessionList(ArrayList<NotebookVO> notebookVOS) {
        // Null or empty input is ignored, so the previous session list stays rather than being
        // cleared.
        if(notebookVOS == null || notebookVOS.isEmpty()) {
            return;
        }
        Log.d(TAG, "setNotebookSessionList " + notebookVOS.size());
        notebookSessionList.clear();
        // Copies references only, so the session list shares NotebookVO objects with the caller's
        // list, and edits made by modifyNotebookSessionItemById show in both.
        notebookSessionList.addAll(notebookVOS);
        //对获取到的数据重新排序
        if(notebookVOS.size() > 1) {
            Collections.sort(notebookSessionList, comp);
        }
    }

    /**
     * 获取当前session里面的备忘列表
     */
    public ArrayList<NotebookVO> getNotebookSessionList() {
        // Returned by reference, not copied.
        return notebookSessionList;
    }

    /**
     * The same lookup as findNotebookItemEventById, but over the session list; returns an empty
     * string when not found.
     */
    public String findNotebookSessionItemEventById(long id) {
        String event = "";
        for (int i = 0; i < notebookSessionList.size(); i++) {
            long flagid = notebookSessionList.get(i).id;
            if (flagid == id) {
                event = notebookSessionList.get(i).event;
                break;
            }
        }
        return event;
    }

    /**
     * Mirrors modifyNotebookItemById for the session list: it edits the first match in place and
     * sends it, leaving notebookList untouched.
     */
    public void modifyNotebookSessionItemById(long id,String event,long time) {
        for (int i = 0; i < notebookSessionList.size(); i++) {
            long localID = notebookSessionList.get(i).id;
            if (localID == id) {
                notebookSessionList.get(i).event = event;
                notebookSessionList.get(i).time = time;
                modifyNotebookItem(notebookSessionList.get(i));
                break;
            }
        }
    }
}
