/*
 * Wraps the custom-command server calls (list, save, delete, text check, labels, ranked chosen
 * commands, sharing and added-status checks) in one process-wide instance. Each public method
 * builds a request and runs it through NetworkManager's proxy on the computation scheduler. The
 * reply is handled on the Android main thread, and the outcome is reported only by posting an
 * EventBus event, never by a return value. Transport errors become events with a negative code
 * (-2, or -1 for the added-status check), so listeners get one event per call either way. Saving
 * and deleting chain into requestList, which runs only after setNeedNotify(true) and is the only
 * place the shared Config limits are filled.
 */
package com.tencent.mia.homevoiceassistant.domain.cmd;

import com.google.gson.Gson;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.ChosenCmdListEvent;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.ChosenCmdStatusEvent;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.CmdCheckEvent;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.CmdDeleteEvent;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.CmdLabelEvent;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.CmdListEvent;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.CmdSaveEvent;
import com.tencent.mia.homevoiceassistant.eventbus.cmd.CmdShareEvent;
import com.tencent.mia.homevoiceassistant.manager.NetworkManager;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;

import jce.mia.AddOrUpdateCustomSkillReq;
import jce.mia.AddOrUpdateCustomSkillResp;
import jce.mia.CheckCustomSkillReq;
import jce.mia.CheckCustomSkillResp;
import jce.mia.CheckRankCustomSkillReq;
import jce.mia.CheckRankCustomSkillResp;
import jce.mia.Custom;
import jce.mia.DeleteCustomSkillReq;
import jce.mia.DeleteCustomSkillResp;
import jce.mia.GetCustomSkillReq;
import jce.mia.GetCustomSkillResp;
import jce.mia.GetLabelCustomSkillReq;
import jce.mia.GetLabelCustomSkillResp;
import jce.mia.GetRankCustomSkillReq;
import jce.mia.GetRankCustomSkillResp;
import jce.mia.UpdateCustomSkillShareReq;
import jce.mia.UpdateCustomSkillShareResp;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CmdManager {
    private static final String TAG = CmdManager.class.getSimpleName();

    /**
     * Page size sent with every chosen-command request; the start position comes from the caller.
     */
    private static final int PER_PAGE = 20;
    /**
     * Server-supplied limits for questions, answers and the number of custom commands. All fields
     * stay 0 until a list request succeeds, because they are copied only from a ret == 0 list
     * response.
     */
    public static class Config {
        public int answerMaxLen;
        public int answerMaxNum;
        public int customMaxNum;
        public int questMaxLen;
        public int questMaxNum;
    }
    /**
     * Gate for requestList; it is false by default, so list refreshes after save or delete are
     * skipped until a caller turns it on.
     */
    private boolean needNotify = false;

    /**
     * Returns the live shared object, not a copy, so readers see whatever the latest successful
     * list request wrote.
     */
    public Config getConfig() {
        return config;
    }

    private Config config;

    /**
     * Holder class: the JVM creates INSTANCE only when getInstance first touches Inner, which
     * gives lazy, thread-safe creation without locking.
     */
    private static class Inner {
        private static final CmdManager INSTANCE = new CmdManager();
    }

    private CmdManager() {
        config = new Config();
    }

    public static CmdManager getInstance() {
        return Inner.INSTANCE;
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }

    /**
     * Deletes one command and posts a CmdDeleteEvent with the server ret and msg, then reloads the
     * list on both the success and error paths. The request carries the id narrowed to int, while
     * the event keeps the caller's long value.
     */
    public void delete(final long id) {
        DeleteCustomSkillReq req = new DeleteCustomSkillReq((int) id);
        NetworkManager.getSingleton().getProxy().deleteCmd(req).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<DeleteCustomSkillResp>() {
            @Override
            public void onNext(DeleteCustomSkillResp resp) {
                super.onNext(resp);

                EventBus.getDefault().post(new CmdDeleteEvent(id, resp.ret, resp.msg));

                requestList();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // -2 with an empty message marks a transport failure rather than a server answer.
                EventBus.getDefault().post(new CmdDeleteEvent(id, -2, ""));

                requestList();
            }
        });
    }

    /**
     * Fetches the user's commands. On ret == 0 it first copies the five limits into config and
     * then posts the list, so a CmdListEvent listener already sees the updated limits. Any other
     * ret, a null response or an error posts a failed CmdListEvent with no list.
     */
    public void requestList() {
        // Returns without posting any event while needNotify is false.
        if (!needNotify) {
            return;
        }
        GetCustomSkillReq req = new GetCustomSkillReq();
        NetworkManager.getSingleton().getProxy().getCmds(req).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<GetCustomSkillResp>() {
            @Override
            public void onNext(GetCustomSkillResp resp) {
                super.onNext(resp);
                Log.v(TAG, "requestCmdList = " + new Gson().toJson(resp));
                if (resp != null && resp.ret == 0) {
                    config.answerMaxNum = resp.answerMaxNum;
                    config.questMaxNum = resp.questMaxNum;
                    config.questMaxLen = resp.questMaxLen;
                    config.answerMaxLen = resp.answerMaxLen;
                    config.customMaxNum = resp.customMaxNum;

                    EventBus.getDefault().post(new CmdListEvent(true, resp.customList));
                } else {
                    EventBus.getDefault().post(new CmdListEvent(false));
                    Log.e(TAG, "requestCmdList error:" + (resp != null ? resp.msg : null) + ";  check why?????");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                EventBus.getDefault().post(new CmdListEvent(false));
            }
        });
    }

    public void save(Custom custom) {
        AddOrUpdateCustomSkillReq req = new AddOrUpdateCustomSkillReq(custom);
        // Captured before the async call so the CmdSaveEvent can name the question alongside the
        // server's ret, msg, repeatList and new id.
        final String question = custom.question;
        NetworkManager.getSingleton().getProxy().saveCmd(req).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<AddOrUpdateCustomSkillResp>() {
            @Override
            public void onNext(AddOrUpdateCustomSkillResp resp) {
                super.onNext(resp);
                EventBus.getDefault().post(new CmdSaveEvent(resp.ret, resp.msg, resp.repeatList, question, resp.id));
                requestList();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error event uses the shorter constructor, so it carries no question or id.
                // The list is still refreshed afterwards.
                EventBus.getDefault().post(new CmdSaveEvent(-2, "", null));
                requestList();
            }
        });
    }

    /**
     * Asks the server to validate text for a command id and type. The verdict comes back only as
     * CmdCheckEvent(ret, msg), with -2 on transport failure; nothing is cached or refreshed.
     */
    public void checkText(long id, int type, String text) {
        CheckCustomSkillReq req = new CheckCustomSkillReq(text, (int) id, type);
        NetworkManager.getSingleton().getProxy().checkCmd(req).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<CheckCustomSkillResp>() {
            @Override
            public void onNext(CheckCustomSkillResp resp) {
                super.onNext(resp);
                EventBus.getDefault().post(new CmdCheckEvent(resp.ret, resp.msg));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                EventBus.getDefault().post(new CmdCheckEvent(-2, ""));
            }
        });
    }

    /**
     * Loads the label set. All outcomes use postSticky, so a screen that subscribes later still
     * receives the latest result. A null response and an error both report failure with an empty
     * message; a non-zero ret keeps the server message.
     */
    public void requestCmdLabels() {
        GetLabelCustomSkillReq req = new GetLabelCustomSkillReq();
        NetworkManager.getSingleton().getProxy().getCmdLabels(req).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<GetLabelCustomSkillResp>() {
            @Override
            public void onNext(GetLabelCustomSkillResp resp) {
                super.onNext(resp);
                if (resp == null) {
                    CmdLabelEvent event = new CmdLabelEvent(false, "", null);
                    EventBus.getDefault().postSticky(event);
                } else if (resp.ret == 0) {
                    CmdLabelEvent event = new CmdLabelEvent(true, resp.msg, resp.labels);
                    EventBus.getDefault().postSticky(event);
                } else {
                    EventBus.getDefault().postSticky(new CmdLabelEvent(false, resp.msg, null));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CmdLabelEvent event = new CmdLabelEvent(false, "", null);
                EventBus.getDefault().postSticky(event);

            }
        });
    }

    //获取精选命令
    public void reqChosenCmds(int startId, String label, final boolean isRefresh) {
        // Requests one page of PER_PAGE (20) ranked commands for the label, starting at startId.
        // isRefresh is not sent to the server but is echoed in every ChosenCmdListEvent so the
        // receiver can match the result to its request. Only ret == 0 delivers customList and
        // addedList.
        GetRankCustomSkillReq req = new GetRankCustomSkillReq(startId, PER_PAGE, label);
        NetworkManager.getSingleton().getProxy().getChosenCmds(req).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<GetRankCustomSkillResp>() {
            @Override
            public void onNext(GetRankCustomSkillResp resp) {
                super.onNext(resp);
                if (resp == null) {
                    EventBus.getDefault().post(new ChosenCmdListEvent(isRefresh, false, ""));
                } else if (resp.ret == 0) {
                    ChosenCmdListEvent event = new ChosenCmdListEvent(isRefresh, true, resp.msg, resp.customList, resp.addedList);

                    EventBus.getDefault().post(event);
                } else {
                    EventBus.getDefault().post(new ChosenCmdListEvent(isRefresh, false, resp.msg));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                EventBus.getDefault().post(new ChosenCmdListEvent(isRefresh, false, ""));

            }
        });
    }

    public void shareCmd(long id, boolean isShare) {
        // The share flag is sent as 1 for sharing and 0 otherwise; the CmdShareEvent reduces the
        // reply to success when ret == 0.
        UpdateCustomSkillShareReq req = new UpdateCustomSkillShareReq(id, isShare ? 1 : 0);
        NetworkManager.getSingleton().getProxy().shareCmd(req).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<UpdateCustomSkillShareResp>() {
            @Override
            public void onNext(UpdateCustomSkillShareResp resp) {
                super.onNext(resp);

                EventBus.getDefault().post(new CmdShareEvent(resp.ret == 0, resp.msg));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                EventBus.getDefault().post(new CmdShareEvent(false, ""));
            }
        });
    }

    /**
     * Sends the same add-or-update request as save and posts the same CmdSaveEvent, but never
     * calls requestList, so the user's list is not reloaded here.
     */
    public void addChosenCmd(Custom custom) {
        AddOrUpdateCustomSkillReq req = new AddOrUpdateCustomSkillReq(custom);
        final String question = custom.question;
        NetworkManager.getSingleton().getProxy().saveCmd(req).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<AddOrUpdateCustomSkillResp>() {
            @Override
            public void onNext(AddOrUpdateCustomSkillResp resp) {
                super.onNext(resp);
                EventBus.getDefault().post(new CmdSaveEvent(resp.ret, resp.msg, resp.repeatList, question, resp.id));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                EventBus.getDefault().post(new CmdSaveEvent(-2, "", null));
            }
        });
    }

    /**
     * Asks whether the chosen command with custom.sourceId is already added. The raw ret arrives
     * in a ChosenCmdStatusEvent; a transport error uses -1 with a null message instead of the -2
     * used elsewhere.
     */
    public void checkIsAdded(Custom custom) {
        CheckRankCustomSkillReq req = new CheckRankCustomSkillReq(custom.sourceId);
        NetworkManager.getSingleton().getProxy().checkChosenCmdAdded(req).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<CheckRankCustomSkillResp>() {
            @Override
            public void onNext(CheckRankCustomSkillResp resp) {
                super.onNext(resp);
                EventBus.getDefault().post(new ChosenCmdStatusEvent(resp.ret, resp.msg));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                EventBus.getDefault().post(new ChosenCmdStatusEvent(-1, null));
            }
        });
    }
}
