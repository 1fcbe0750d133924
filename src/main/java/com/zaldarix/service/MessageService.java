/*
 * Android bound service that sits between the chat screens and a socket client. onBind builds the
 * client and hands it one listener per event name, and each inbound event or ack ends up as a
 * SocketConnectMessage with a numeric status, passed to eventBus.d or c.a().d. Outgoing text,
 * image and voice sends go through sendMessage, each paired with a 60-second Timer keyed by the
 * message tag. A successful ack cancels that timer and updates the stored row; otherwise the timer
 * marks the row with status -1. The isReconnect flag is shared by reconnectListener,
 * messageListener and connectListener, and welComeMsg is filled by getSDKSetting and read by
 * getWelComeMsg.
 */
package com.zaldarix.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.zaldarix.internet.SocketRequestParams;
import com.zaldarix.model.Agent;
import com.zaldarix.model.IMMessage;
import com.zaldarix.model.MessageType;
import com.zaldarix.model.SocketConnectMessage;
import com.zaldarix.model.Upload;
import com.cyvelix.db.IMSQLManager;
import com.cyvelix.model.service.EntityBuilder;
import com.cyvelix.model.service.KFSDKEntityBuilder;
import com.cyvelix.model.service.ModelManager;
import com.cyvelix.utils.SDKPreference;
import com.cyvelix.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.support.event.c;
import org.support.socket.b.a;
import org.support.socket.client.b;
import org.support.socket.client.d;

public class MessageService extends BaseService {

    private static final String TAG = "KF5";

    /**
     * The same binder instance is returned from every onBind call, so all bound clients reach this
     * one service object through MyBinder.
     */
    private IBinder mBinder = new MyBinder();

    /**
     * Assigned from c.a() in onBind; every status message built by the listeners and acks below
     * goes out through its d method.
     */
    private c eventBus;

    /**
     * Null until onBind creates it. sendMessage and sendRequest do nothing while it is null, and
     * the other senders that call socket.a directly rely on their catch blocks.
     */
    private d socket;

    /**
     * Read from the "url" intent extra in onBind and copied into opts.m before the socket is
     * created.
     */
    private String url;

    /** 欢迎语 */
    private String welComeMsg;

    /**
     * Holds one Timer per tag of a message waiting for its ack. addTimerTask adds entries,
     * removeTimerTask drops one on a successful ack, and removeAllTask clears all of them. An
     * entry stays here after its timer fires.
     */
    private TreeMap<String, Timer> timerMap = new TreeMap<String, Timer>();

    /**
     * Tags whose 60-second timer fired before an ack arrived; a later successful ack for the same
     * tag removes the tag again in sendMessage.
     */
    private List<String> listFailureTag = new ArrayList<String>();

    /**
     * Set true by reconnectListener and cleared by the next incoming message or by
     * connectListener. It decides whether a connect event requests settings or reports status 11.
     */
    private boolean isReconnect = false;

    /**
     * The connection and reconnection listeners share one shape: they log their status number and,
     * when at least one argument arrives, wrap objects[0] in a SocketConnectMessage carrying that
     * same number (10 here). A call with no arguments forwards nothing.
     */
    private a.a_2 reconnectingListener = new a.a_2() {
        @Override
        public void call(Object... objects) {
            Log.i(TAG, "10");
            if (objects != null && objects.length > 0) {
                try {
                    eventBus.d(new SocketConnectMessage(10, objects[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Same shape as reconnectingListener, forwarding the first argument with status 9.
     */
    private a.a_2 reconnectFailedListener = new a.a_2() {
        @Override
        public void call(Object... objects) {
            Log.i(TAG, "9");

            if (objects != null && objects.length > 0) {
                try {
                    eventBus.d(new SocketConnectMessage(9, objects[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Same shape as reconnectingListener, forwarding the first argument with status 8.
     */
    private a.a_2 reconnectErrorListener = new a.a_2() {
        @Override
        public void call(Object... objects) {
            Log.i(TAG, "8");

            if (objects != null && objects.length > 0) {
                try {
                    eventBus.d(new SocketConnectMessage(8, objects[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Same shape as reconnectingListener, forwarding the first argument with status 7.
     */
    private a.a_2 reconnectAttemptListener = new a.a_2() {
        @Override
        public void call(Object... objects) {
            Log.i(TAG, "7");
            if (objects != null && objects.length > 0) {
                try {
                    eventBus.d(new SocketConnectMessage(7, objects[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Forwards the first argument with status 6. It sets isReconnect even when no argument
     * arrives, because the assignment sits outside the length check, so the next connect event
     * reports status 11 instead of requesting settings.
     */
    private a.a_2 reconnectListener = new a.a_2() {
        @Override
        public void call(Object... objects) {
            //重连成功后，回调此方法
            Log.i(TAG, "6" + "+" + socket.e());
            try {
                if (objects != null && objects.length > 0) {
                    eventBus.d(new SocketConnectMessage(6, objects[0]));
                }
                isReconnect = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Parses the text of objects[0] as JSON, takes its "value" object and dispatches on keys.
     * "queue_update" is checked on its own; after it, agents, messages, agent and rating form one
     * chain, and only the first of these present is handled. For example, a value holding both
     * queue_update and agents sends status 3500 and then status 200.
     */
    private a.a_2 messageListener = new a.a_2() {
        @Override
        public void call(Object... objects) {
            // Any incoming message clears the flag. So if a message arrives after a reconnect but
            // before the connect event, connectListener takes the getSDKSetting path again.
            if (isReconnect) {
                isReconnect = false;
            }
            if (objects[0] != null) {
                try {
                    JSONObject object = new JSONObject(objects[0].toString());
                    // If safeObject yields null for "value", the whole message is dropped without
                    // any status event.
                    JSONObject json = EntityBuilder.safeObject(object, "value");
                    if (json == null) {
                        return;
                    }
                    if (json.has("queue_update")) {
                        JSONObject updateJson = json.getJSONObject("queue_update");
                        SocketConnectMessage connectMessage = new SocketConnectMessage();
                        connectMessage.setObject(updateJson);
                        connectMessage.setStatus(3500);
                        eventBus.d(connectMessage);
                    }
                    //接收到坐席信息
                    if (json.has("agents")) {
                        List<Agent> agents = KFSDKEntityBuilder.buildAgents(json);
                        SocketConnectMessage connectMessage = new SocketConnectMessage();
                        connectMessage.setStatus(200);
                        connectMessage.setObject(agents);
                        eventBus.d(connectMessage);
                    }
                    //接收到消息以及坐席已接入
                    else if (json.has("messages")) {
                        // Messages arriving together with an agent. A null agent returns before
                        // any message in the batch is looked at.
                        if (json.has("agent")) {
                            JSONObject jsonObject = json.getJSONObject("agent");
                            Agent agent = ModelManager.getInstance().buildAgent(jsonObject.toString());
                            if (agent == null) {
                                return;
                            }
                            // Only a positive agent id is reported, as status 3300 carrying the
                            // agent; an id of zero or below skips the report but the batch below
                            // is still processed.
                            if (agent.getId() > 0) {
                                SocketConnectMessage msMessage = new SocketConnectMessage();
                                msMessage.setStatus(3300);
                                msMessage.setObject(agent);
                                eventBus.d(msMessage);

                                // Only the presence of the key matters here. getWelComeMsg shows
                                // the text saved earlier by getSDKSetting, not the welcome_msg
                                // value in this object.
                                if (jsonObject.has("welcome_msg")) {
                                    //在聊天界面显示欢迎语
                                    getWelComeMsg(MessageType.TEXT);
                                }
                            }
                            List<IMMessage> msgs = KFSDKEntityBuilder.buildMessages(json);
                            int size = msgs.size();
                            if (size < 1) {
                                return;
                            }
                            for (int i = 0; i < size; i++) {
                                IMMessage immMessage = msgs.get(i);
                                // Only messages whose value equals SDKPreference.getQueueTag are
                                // stored, which ties this branch to sendMessageWhenInQueue. After
                                // each match, insertQueueMessage is called with two empty strings.
                                // No status event is sent for these messages.
                                if (TextUtils.equals(SDKPreference.getQueueTag(getApplicationContext()), immMessage.getValue())) {
                                    IMSQLManager.insertMessage(getApplicationContext(), immMessage);
                                    SDKPreference.insertQueueMessage(getApplicationContext(), "", "");
                                }
                            }
                        } else {
                            List<IMMessage> messages = KFSDKEntityBuilder.buildMessages(json);
                            int size = messages.size();
                            if (size < 1) {
                                return;
                            }
                            for (int i = 0; i < size; i++) {
                                IMMessage iMessage = messages.get(i);
                                // Only chat.msg, chat.upload and chat.system messages are stored;
                                // a message of any other type is skipped without an event.
                                if (TextUtils.equals("chat.msg", iMessage.getType())) {
                                    IMSQLManager.insertMessage(getApplicationContext(), iMessage);
                                    SocketConnectMessage msMessage = new SocketConnectMessage();
                                    msMessage.setStatus(300);
                                    msMessage.setObject(iMessage);
                                    eventBus.d(msMessage);
                                } else if (TextUtils.equals("chat.upload", iMessage.getType())) {
                                    Upload upload = iMessage.getUpload();
                                    String type = upload.getType();
                                    // The upload's type picks the status. An image gives 400,
                                    // while AMR and every other upload type give 300. All three
                                    // branches store the message before or while building the
                                    // event.
                                    if (Utils.isImage(type)) {
                                        SocketConnectMessage msMessage = new SocketConnectMessage();
                                        IMSQLManager.insertMessage(getApplicationContext(), iMessage);
                                        msMessage.setStatus(400);
                                        msMessage.setObject(iMessage);
                                        eventBus.d(msMessage);
                                    } else if (Utils.isAMR(type)) {
                                        IMSQLManager.insertMessage(getApplicationContext(), iMessage);
                                        SocketConnectMessage msMessage = new SocketConnectMessage();
                                        msMessage.setStatus(300);
                                        msMessage.setObject(iMessage);
                                        eventBus.d(msMessage);
                                    } else { //有可能是文件，当做文本消息处理
                                        IMSQLManager.insertMessage(getApplicationContext(), iMessage);
                                        SocketConnectMessage msMessage = new SocketConnectMessage();
                                        msMessage.setStatus(300);
                                        msMessage.setObject(iMessage);
                                        eventBus.d(msMessage);
                                    }
                                } else if (TextUtils.equals("chat.system", iMessage.getType())) {
                                    // A system message sends status 1700 carrying the whole outer
                                    // JSON object rather than the built message. It goes out
                                    // through c.a().d before the message is stored.
                                    SocketConnectMessage msMessage = new SocketConnectMessage();
                                    msMessage.setStatus(1700);
                                    msMessage.setObject(object);
                                    c.a().d(msMessage);
                                    IMSQLManager.insertMessage(getApplicationContext(), iMessage);
                                }
                            }
                        }
                    }
                    //会话开始
                    else if (json.has("agent")) {
                        // Session start without messages: only status events are sent here, and
                        // nothing is written through IMSQLManager.
                        JSONObject jsonObject = json.getJSONObject("agent");
                        Agent agent = ModelManager.getInstance().buildAgent(jsonObject.toString());
                        if (agent == null)
                            return;
                        if (agent.getId() > 0) {
                            SocketConnectMessage msMessage = new SocketConnectMessage();
                            msMessage.setStatus(3300);
                            msMessage.setObject(agent);
                            eventBus.d(msMessage);

                            if (jsonObject.has("welcome_msg")) {
                                // Unlike the messages branch, this uses the welcome_msg text
                                // carried in this agent object. It is shown as a status 300 text
                                // message that is neither stored nor given a created time, and an
                                // empty string sends nothing.
                                String welcome_msg = jsonObject.getString("welcome_msg");
                                if (!TextUtils.isEmpty(welcome_msg)) {
                                    IMMessage imMessage = new IMMessage();
                                    imMessage.setCom(true);
                                    imMessage.setMessageType(MessageType.TEXT);
                                    imMessage.setMessage(welcome_msg);
                                    SocketConnectMessage connectMessage = new SocketConnectMessage();
                                    connectMessage.setStatus(300);
                                    connectMessage.setObject(imMessage);
                                    eventBus.d(connectMessage);
                                }
                            }

                        } else {
                            // An agent id of zero or below is reported as status 2200 with no
                            // object.
                            SocketConnectMessage msMessage = new SocketConnectMessage();
                            msMessage.setStatus(2200);
                            eventBus.d(msMessage);
                        }
                    } else if (json.has("rating")) {
                        // The path is read from the outer object, not from "value". A missing path
                        // makes getString throw; the catch below absorbs it, so no status is sent.
                        // Only the exact path "sdk.push" produces status 2400.
                        String path = object.getString("path");
                        if (!TextUtils.isEmpty(path) && TextUtils.equals("sdk.push", path)) {//接收到坐席发送的满意度调查显示
                            SocketConnectMessage message = new SocketConnectMessage();
                            message.setStatus(2400);
                            eventBus.d(message);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private a.a_2 errorListener = new a.a_2() {
        @Override
        public void call(Object... objects) {
            Log.i(TAG, "5" + objects[0].toString());
            try {
                // Forwards the first argument's text with status 5, the same status getSDKSetting
                // uses when its settings request returns an error.
                eventBus.d(new SocketConnectMessage(5, objects[0].toString()));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private a.a_2 disconnectListener = new a.a_2() {
        @Override
        public void call(Object... objects) {
            Log.i(TAG, "4");

            if (objects != null && objects.length > 0) {
                try {
                    // Same shape as reconnectingListener, forwarding the first argument with
                    // status 4.
                    eventBus.d(new SocketConnectMessage(4, objects[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private a.a_2 timeoutListener = new a.a_2() {
        @Override
        public void call(Object... objects) {
            Log.i(TAG, "3");

            if (objects != null && objects.length > 0) {
                try {
                    // Same shape as reconnectingListener, forwarding the first argument with
                    // status 3.
                    eventBus.d(new SocketConnectMessage(3, objects[0]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private a.a_2 connectListener = new a.a_2() {
        @Override
        public void call(Object... objects) {
            Log.i(TAG, "1");
            try {
                // On a first connection (isReconnect false) settings are requested. After
                // reconnectListener has set the flag, the listener instead reports status 11 with
                // a fixed text and clears the flag, so settings are not requested again for that
                // reconnection.
                if (!isReconnect) {
                    getSDKSetting();
                } else {
                    SocketConnectMessage msMessage = new SocketConnectMessage();
                    msMessage.setStatus(11);
                    msMessage.setObject("重连成功");
                    eventBus.d(msMessage);
                    isReconnect = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private a.a_2 connectErrorListener = new a.a_2() {
        @Override
        public void call(Object... objects) {
            Log.i(TAG, "2");

            try {
                // Forwards the first argument with status 2 when at least one argument arrives.
                if (objects.length > 0) {
                    eventBus.d(new SocketConnectMessage(2, objects[0]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "service onbind");
        try {
            // The url extra goes into opts.m, and the socket is created from a fixed base address
            // together with this options object.
            url = intent.getStringExtra("url");
            b.a opts = new b.a();
            opts.a = true;
            opts.m = url;
            opts.e = 5000L;
            socket = b.a("https://chat-sdk.example", opts);
            // All eleven event and listener pairs are handed to socket.a before socket.b() is
            // called. offConnect hands the same pairs to socket.c, so the two lists must be kept
            // in step when an event is added or renamed.
            socket.a("connect", connectListener);
            socket.a("connect_error", connectErrorListener);
            socket.a("connect_timeout", timeoutListener);
            socket.a("disconnect", disconnectListener);
            socket.a("error", errorListener);
            socket.a("message", messageListener);

            socket.a("reconnect", reconnectListener);
            socket.a("reconnect_attempt", reconnectAttemptListener);
            socket.a("reconnect_error", reconnectErrorListener);
            socket.a("reconnect_failed", reconnectFailedListener);
            socket.a("reconnecting", reconnectingListener);

            socket.b();

            // eventBus comes from c.a(), the same call several ack handlers use directly as
            // c.a().d.
            eventBus = c.a();

            IMSQLManager.getLastMessageId(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The binder is returned even when the try block failed, in which case socket or eventBus
        // can still be null.
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "service destroy");
        try {
            // The offline message is handed to sendMessage before offConnect runs, while the
            // socket still holds its listeners. Timers are cancelled afterwards so none can mark a
            // message -1 after the service is gone, and then the store is reset.
            sendMessage(SocketRequestParams.getOffLineMessageParams());
            //关闭连接
            offConnect();
            removeAllTask();
            IMSQLManager.reset(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送文本消息实现方法
     *
     * @param imMessage
     */
    public void sendTextMessage(IMMessage imMessage) {
        if (imMessage == null) {
            Log.e(TAG, "IMMessage can not be null");
            return;
        }
        try {
            // The message is sent, then a 60-second timer is started on its value as tag, then the
            // row is stored. The ack handler in sendMessage uses that same tag to cancel the timer
            // and update the row.
            sendMessage(SocketRequestParams.getSendMessagesParams(imMessage.getMessage(), imMessage.getValue()));
            addTimerTask(imMessage.getValue());
            IMSQLManager.insertMessage(getApplicationContext(), imMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新发送一条消息
     *
     * @param imMessage
     */
    public void resendTextMessage(IMMessage imMessage) {
        if (imMessage == null) {
            Log.e(TAG, "IMMessage can not be null");
            return;
        }
        try {
            // No insert is made here, so the row already stored under this value is the one the
            // ack later updates through updateMessageByTag, or the one the timer marks -1.
            sendMessage(SocketRequestParams.getSendMessagesParams(imMessage.getMessage(), imMessage.getValue()));
            addTimerTask(imMessage.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片消息到数据库
     *
     * @param iMMessage
     */
    public void saveImageMessageToDB(IMMessage iMMessage) {
        // sendImageMessage only updates the upload token of the row with its tag; this is the
        // method shown that writes such an image row.
        IMSQLManager.insertMessage(getApplicationContext(), iMMessage);
    }

    /**
     * 保存语音消息到数据库
     *
     * @param iMMessage
     */
    public void saveVoiceMessageToDB(IMMessage iMMessage) {
        // sendVoiceMessage only updates the upload token of the row with its tag; this is the
        // method shown that writes such a voice row.
        IMSQLManager.insertMessage(getApplicationContext(), iMMessage);
    }

    /**
     * 重新发送语音消息
     *
     * @param localFile
     */
    public void resendVoiceMessage(IMMessage localFile, String token, String tag) {
        // The guard checks token and localFile's value, not the tag parameter. The steps run in
        // order: delete the old row by tag, send using localFile's value as the new tag, store
        // localFile, then start the timer on that value.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(localFile.getValue())) {
            Log.e(TAG, "token or tag can not be null");
            return;
        }

        try {
            IMSQLManager.deleteMessageByTag(getApplicationContext(), tag);
            sendMessage(SocketRequestParams.getSendVoiceUploadParams(token, localFile.getValue()));
            IMSQLManager.insertMessage(getApplicationContext(), localFile);
            addTimerTask(localFile.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取sdk的配置信息
     */
    public void getSDKSetting() {
        try {
            // The ack treats a non-null args[0] as an error and sends status 5 with its text.
            // Otherwise args[1] is parsed, any welcome_msg is kept in welComeMsg for
            // getWelComeMsg, and the whole JSON is sent as status 1. If welcome_msg is absent,
            // welComeMsg keeps its earlier value.
            socket.a("message", SocketRequestParams.getSettingParams(), new org.support.socket.client.a() {
                @Override
                public void call(Object... args) {
                    if (args[0] != null) {
                        eventBus.d(new SocketConnectMessage(5, args[0].toString()));
                    } else if (args[1] != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(args[1].toString());
                            if (jsonObject.has("welcome_msg")) {
                                welComeMsg = jsonObject.getString("welcome_msg");
                            }

                            SocketConnectMessage connectMessage = new SocketConnectMessage();
                            connectMessage.setStatus(1);
                            connectMessage.setObject(jsonObject);
                            eventBus.d(connectMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取欢迎语消息
     */
    public void getWelComeMsg(MessageType type) {
        try {
            // Nothing happens while no welcome text has arrived from getSDKSetting, or when type
            // is null. The created time is in whole seconds; for example, 12345 ms gives 12.
            if (!TextUtils.isEmpty(welComeMsg) && type != null) {
                IMMessage imMessage = new IMMessage();
                imMessage.setCom(true);
                imMessage.setMessageType(type);
                imMessage.setMessage(welComeMsg);
                imMessage.setCreated(System.currentTimeMillis() / 1000);
                // TEXT is sent as status 300 and AI_MESSAGE as status 2700; any other type builds
                // the message but sends nothing.
                switch (type) {
                    case TEXT:
                        SocketConnectMessage connectMessage = new SocketConnectMessage();
                        connectMessage.setStatus(300);
                        connectMessage.setObject(imMessage);
                        eventBus.d(connectMessage);
                        break;
                    case AI_MESSAGE:
                        SocketConnectMessage msMessage = new SocketConnectMessage();
                        msMessage.setStatus(2700);
                        msMessage.setObject(imMessage);
                        eventBus.d(msMessage);
                        break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送消息给机器人
     *
     * @param content
     */
    public void sendAIMessage(final String content, final IMMessage imMessage) {
        try {
            // Both ack paths set the passed message's status to 0 and send status 2700. An error
            // sends an empty string as the object. A success builds a new IMMessage from
            // Utils.dealAIMessage applied to args[1]; after its declaration, the name imMessage
            // refers to that reply, so the setters fill the reply and not the sent message.
            socket.a("message", SocketRequestParams.getAIMessageParams(content), new org.support.socket.client.a() {
                @Override
                public void call(Object... args) {
                    if (args[0] != null) {
                        imMessage.setStatus(0);
                        SocketConnectMessage msMessage = new SocketConnectMessage();
                        msMessage.setStatus(2700);
                        msMessage.setObject("");
                        eventBus.d(msMessage);
                    } else {
                        try {
                            imMessage.setStatus(0);
                            IMMessage imMessage = new IMMessage();
                            imMessage.setMessageType(MessageType.AI_MESSAGE);
                            imMessage.setCreated(System.currentTimeMillis() / 1000);
                            imMessage.setCom(true);
                            imMessage.setMessage(Utils.dealAIMessage(args[1].toString()));
                            SocketConnectMessage msMessage = new SocketConnectMessage();
                            msMessage.setStatus(2700);
                            msMessage.setObject(imMessage);
                            eventBus.d(msMessage);
                            //在聊天界面显示机器人返回的消息
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送一条图片消息
     *
     * @param token
     * @param tag
     */
    public void sendImageMessage(String token, String tag) {
        // The message is sent under tag, the stored row's upload token is set by tag, and then the
        // timer starts on tag. An empty token or tag logs an error and sends nothing.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(tag)) {
            Log.e(TAG, "token or tag can not be null");
            return;
        }
        try {
            sendMessage(SocketRequestParams.getSendImageUploadParams(token, tag));
            updateUploadTokenByTag(token, tag);
            addTimerTask(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送一条语音消息
     *
     * @param token
     * @param tag
     */
    public void sendVoiceMessage(String token, String tag) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(tag)) {
            Log.e(TAG, "token or tag can not be null");
            return;
        }

        try {
            sendMessage(SocketRequestParams.getSendVoiceUploadParams(token, tag));
            updateUploadTokenByTag(token, tag);
            addTimerTask(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 重新发送图片消息
     *
     * @param token
     * @param tag
     */
    public void resendImageMessage(String token, String oldTag, String tag) {
        // The guard checks oldTag, not the new tag. The upload is sent and timed under the new
        // tag, and only afterwards is the row under oldTag deleted.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(oldTag)) {
            Log.e(TAG, "token or tag can not be null");
            return;
        }
        try {
            sendMessage(SocketRequestParams.getSendImageUploadParams(token, tag));
            addTimerTask(tag);
            IMSQLManager.deleteMessageByTag(getApplicationContext(), oldTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送评分请求
     */
    public void sendRatingRequest(int rating) {
        try {
            String ratingParam = SocketRequestParams.getRatingParams(rating);
            socket.a("message", ratingParam, new org.support.socket.client.a() {
                @Override
                public void call(Object... args) {
                    // Only a successful ack (args[0] null) sends status 2500 through c.a().d; an
                    // error ack sends nothing.
                    if (args[0] == null) {
                        SocketConnectMessage msMessage = new SocketConnectMessage();
                        msMessage.setStatus(2500);
                        c.a().d(msMessage);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据tag删除消息
     *
     * @param tag
     */
    public void deleteMessageByTag(String tag) {
        IMSQLManager.deleteMessageByTag(getApplicationContext(), tag);
    }

    /**
     * 重新发送一条消息
     *
     * @param imMessage
     * @param oldTag
     */
    public void resendTextMessage(IMMessage imMessage, String oldTag) {
        if (imMessage == null) {
            Log.e(TAG, "IMMessage can not be null");
            return;
        }
        try {
            // The old row is matched by content and oldTag and deleted before sending; if the
            // delete throws, nothing is sent or stored. The new row is stored under imMessage's
            // own value, which is also the timer tag.
            IMSQLManager.deleteMessageByMarkAndContent(getApplicationContext(), imMessage.getMessage(), oldTag);
            sendMessage(SocketRequestParams.getSendMessagesParams(imMessage.getMessage(), imMessage.getValue()));
            addTimerTask(imMessage.getValue());
            IMSQLManager.insertMessage(getApplicationContext(), imMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取上一页消息
     *
     * @param beforeSQLIndex
     * @return
     */
    public List<IMMessage> getLastPagesMessage(long beforeSQLIndex) {
        // Paging is done by IMSQLManager using beforeSQLIndex as the cut-off for the page.
        return IMSQLManager.getPageMessages(getApplicationContext(), beforeSQLIndex);
    }

    /**
     * 根据tag更新消息的发送状态
     *
     * @param tag
     * @param status
     */
    public void updateSendStatusByTag(String tag, int status) {
        IMSQLManager.updateMessageSendStatu(getApplicationContext(), tag, status);
    }


    /**
     * 根据tag更新上传文件的token
     *
     * @param value
     * @param tag
     */
    public void updateUploadTokenByTag(String value, String tag) {
        // The arguments are handed to IMSQLManager in swapped order, tag first and then the token
        // value.
        IMSQLManager.updateUploadTokenByTag(getApplicationContext(), tag, value);
    }

    private void addTimerTask(final String tag) {
        try {
            // A tag that already has an entry keeps its first timer, so a repeat send does not
            // restart the countdown. A null tag makes TreeMap.containsKey throw; the catch absorbs
            // it, so no timer is set.
            if (!timerMap.containsKey(tag)) {
                Timer timer = new Timer();
                timerMap.put(tag, timer);
                // Each tag gets its own java.util.Timer, whose task runs on that Timer's
                // background thread. After 60 * 1000 = 60000 ms without a cancel, it sends status
                // 500 with the tag, records the tag in listFailureTag and sets the stored send
                // status to -1.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        SocketConnectMessage msMessage = new SocketConnectMessage();
                        msMessage.setStatus(500);
                        msMessage.setObject(tag);
                        eventBus.d(msMessage);
                        listFailureTag.add(tag);
                        IMSQLManager.updateMessageSendStatu(getApplicationContext(), tag, -1);
                    }
                }, 60 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeTimerTask(String tag) {
        Log.i(TAG, "移除计时器");
        try {
            if (timerMap == null)
                return;
            // An unknown tag is ignored. cancel stops a timer that has not yet fired, and removing
            // the entry lets addTimerTask time the same tag again.
            if (timerMap.containsKey(tag)) {
                Timer timer = timerMap.get(tag);
                timer.cancel();
                timerMap.remove(tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeAllTask() {
        try {
            // Every timer is cancelled while iterating, and the map is cleared only after the
            // loop, because removing entries inside the keySet iteration would break the iterator.
            Iterator<String> keys = timerMap.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                Timer timer = timerMap.get(key);
                timer.cancel();
                Log.i(TAG, "移除所有计时器" + key);
            }
            timerMap.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public, and also called from onDestroy. It hands each event and listener pair from onBind to
     * socket.c and then calls socket.d(). A null socket throws inside the try and is only printed.
     */
    public void offConnect() {
        try {
            socket.c("connect", connectListener);
            socket.c("connect_error", connectErrorListener);
            socket.c("connect_timeout", timeoutListener);
            socket.c("disconnect", disconnectListener);
            socket.c("error", errorListener);
            socket.c("message", messageListener);

            socket.c("reconnect", reconnectListener);
            socket.c("reconnect_attempt", reconnectAttemptListener);
            socket.c("reconnect_error", reconnectErrorListener);
            socket.c("reconnect_failed", reconnectFailedListener);
            socket.c("reconnecting", reconnectingListener);
            socket.d();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消排队请求
     */
    public void cancelQueueWaiting() {
        try {
            // An error ack is parsed as JSON and sent as status 3200 through c.a().d, carrying its
            // "message" text or a fixed fallback text. A success sends status 3600 with an empty
            // string. Error text that is not JSON only prints the JSONException.
            sendRequest(SocketRequestParams.getCancelQueueParams(), new org.support.socket.client.a() {
                @Override
                public void call(Object... objects) {
                    if (objects[0] != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(objects[0].toString());
                            SocketConnectMessage connectMessage = new SocketConnectMessage();
                            if (jsonObject.has("message")) {
                                connectMessage.setObject(jsonObject.getString("message"));
                            } else {
                                connectMessage.setObject("取消排队失败");
                            }
                            connectMessage.setStatus(3200);
                            c.a().d(connectMessage);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (objects[1] != null) {
                        //取消排队成功
                        SocketConnectMessage message = new SocketConnectMessage();
                        message.setStatus(3600);
                        message.setObject("");
                        eventBus.d(message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取人工坐席的请求
     */
    public void sendGetAgentsRequest() {
        try {
            // An error ack with a "message" field sends status 2900 carrying that text, and one
            // without it sends nothing. A success sends status 3100 carrying the "index" value,
            // defaulting to -1; for example, {"index":3} sends 3 and {} sends -1.
            sendRequest(SocketRequestParams.getAgentsAssignParams(null, false), new org.support.socket.client.a() {
                @Override
                public void call(Object... objects) {
                    if (objects != null && objects.length > 0) {
                        try {
                            JSONObject jsonObject;
                            if (objects[0] != null) {
                                jsonObject = new JSONObject(objects[0].toString());
                                if (jsonObject.has("message")) {
                                    String message = jsonObject.getString("message");
                                    SocketConnectMessage connectMessage = new SocketConnectMessage();
                                    connectMessage.setStatus(2900);
                                    connectMessage.setObject(message);
                                    c.a().d(connectMessage);
                                }
                            } else {
                                jsonObject = new JSONObject(objects[1].toString());
                                int index = -1;
                                if (jsonObject.has("index")) {
                                    index = jsonObject.getInt("index");
                                }
                                SocketConnectMessage connectMessage = new SocketConnectMessage();
                                connectMessage.setStatus(3100);
                                connectMessage.setObject(index);
                                c.a().d(connectMessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 同步聊天记录
     *
     * @param id    最新消息的id
     * @param value uid
     * @param page  分页 1, 2, 3....
     */
    public void sendSynchronizationMessagesRequest(int id, String value, int page) {
        try {
            // Only a successful ack is handled. The full history list is sent as status 2600
            // before anything is stored. Stored rows are then skipped by id, and uploads of type
            // "amr" are never stored; for example, with three messages of which one id already
            // exists, the event carries three and two are inserted.
            sendRequest(SocketRequestParams.getHistoryMessagesParams(id, value, page).toString(), new org.support.socket.client.a() {
                @Override
                public void call(Object... objects) {
                    if (objects != null && objects.length > 0 && objects[0] == null) {
                        try {
                            JSONObject json = new JSONObject(objects[1].toString());
                            List<IMMessage> messages = KFSDKEntityBuilder.buildHistoryMessages(json);
                            if (messages == null)
                                return;
                            int size = messages.size();
                            if (size > 0) {
                                SocketConnectMessage msMessage = new SocketConnectMessage();
                                msMessage.setStatus(2600);
                                msMessage.setObject(messages);
                                c.a().d(msMessage);
                            }
                            for (int i = 0; i < size; i++) {
                                IMMessage message = messages.get(i);
                                if (message != null) {
                                    if (TextUtils.equals("chat.upload", message.getType())) {
                                        Upload upload = message.getUpload();
                                        if (upload == null)
                                            return;
                                        if (TextUtils.equals("amr", upload.getType()) || IMSQLManager.isContainThisMessage(getApplicationContext(), message.getId()))
                                            continue;
                                        IMSQLManager.insertMessage(getApplicationContext(), message);
                                    } else {
                                        if (IMSQLManager.isContainThisMessage(getApplicationContext(), message.getId()))
                                            continue;
                                        IMSQLManager.insertMessage(getApplicationContext(), message);
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 排队期间发送消息
     *
     * @param imMessage
     */
    public void sendMessageWhenInQueue(final IMMessage imMessage) {
        try {
            // The message and its value are saved through SDKPreference before sending, which is
            // what messageListener later compares incoming values against. Both ack paths send
            // status 3400 with object 1 and differ only in the status set on imMessage: -1 for an
            // error, 0 for a success.
            String sendParam = SocketRequestParams.getSendMsgParamsWhenInQueue(imMessage.getMessage(), imMessage.getValue());
            SDKPreference.insertQueueMessage(getApplicationContext(), imMessage.getMessage(), imMessage.getValue());
            sendRequest(sendParam, new org.support.socket.client.a() {
                @Override
                public void call(Object... objects) {
                    if (objects[0] != null) {
                        imMessage.setStatus(-1);
                        SocketConnectMessage connectMessage = new SocketConnectMessage();
                        connectMessage.setStatus(3400);
                        connectMessage.setObject(1);
                        eventBus.d(connectMessage);
                    } else if (objects[1] != null) {
                        imMessage.setStatus(0);

                        SocketConnectMessage connectMessage = new SocketConnectMessage();
                        connectMessage.setStatus(3400);
                        connectMessage.setObject(1);
                        eventBus.d(connectMessage);

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送消息
     */
    public void sendMessage(Object... args) {
        // The whole varargs array is handed to socket.a as one argument. With a null socket
        // nothing is sent and no ack comes, so a timer added by the caller will still fire after
        // 60 s. An error ack is ignored, so the timer keeps running and later marks the message
        // -1.
        if (socket != null) {
            socket.a("message", args, new org.support.socket.client.a() {
                @Override
                public void call(Object... args) {
                    if (args[0] == null) {
                        //发送消息成功
                        try {
                            // On success the ack's "message" object is rebuilt as an IMMessage,
                            // and its value is the tag that removes the failure mark, cancels the
                            // timer and selects the row to update. The updated message is then
                            // sent as status 1400.
                            JSONObject json = new JSONObject(args[1].toString());
                            JSONObject leaveObject = EntityBuilder.safeObject(json, "message");
                            IMMessage iMMessage = KFSDKEntityBuilder.buildMessage(leaveObject);
                            if (listFailureTag.contains(iMMessage.getValue())) {
                                listFailureTag.remove(iMMessage.getValue());
                            }
                            removeTimerTask(iMMessage.getValue());
                            IMSQLManager.updateMessageByTag(getApplicationContext(), iMMessage.getValue(), iMMessage);
                            SocketConnectMessage imMessage = new SocketConnectMessage();
                            imMessage.setStatus(1400);
                            imMessage.setObject(iMMessage);
                            eventBus.d(imMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends args with the caller's ack; when socket is null nothing is sent and the ack is never
     * called.
     */
    public void sendRequest(Object args, org.support.socket.client.a ack) {
        if (socket != null) {
            socket.a("message", args, ack);
        }
    }

    /**
     * Lets a bound client get this service instance and call its public methods directly.
     */
    public class MyBinder extends Binder {
        public MessageService getService() {
            return MessageService.this;
        }
    }
}
