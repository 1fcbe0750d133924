/*
 * Turns JSON objects into chat and ticket model objects: message status results, ticket fields,
 * chat messages with their uploads, and agents. Every field is read through the inherited safe
 * getters, so a missing key leaves that field at the getter's fallback instead of aborting the
 * build. buildMessages and buildHistoryMessages differ only in the array key they read, and both
 * hand each element to buildMessage, which calls buildUpload for upload messages. The list
 * builders return empty lists for absent arrays but differ in how they handle a bad element.
 */
package com.cyvelix.model.service;

import android.text.TextUtils;

import com.zaldarix.model.Agent;
import com.zaldarix.model.IMMessage;
import com.zaldarix.model.MessageType;
import com.zaldarix.model.Upload;
import com.cyvelix.model.MessageResult;
import com.cyvelix.model.TicketField;
import com.cyvelix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KFSDKEntityBuilder extends EntityBuilder {

    /**
     * status falls back to -100 when absent or non-numeric, and the whole JSON object is kept on
     * the result alongside the two parsed fields.
     */
    public static MessageResult buildMessageStatus(JSONObject jsonObject) throws JSONException {
        MessageResult messageResult = new MessageResult();
        messageResult.setErrorStatus(safeInt(jsonObject, "status"));
        messageResult.setMessage(safeGet(jsonObject, "message"));
        messageResult.setJsonObject(jsonObject);
        return messageResult;
    }

    public static TicketField buildTicketField(JSONObject json) throws JSONException {
        TicketField ticketField = new TicketField();
        ticketField.setId(safeInt(json, "id"));
        ticketField.setFieldName(safeGet(json, "name"));
        ticketField.setRequired(safeBoolean(json, "enduser_required"));
        ticketField.setTitle(safeGet(json, "title"));
        ticketField.setType(safeGet(json, "type"));
        return ticketField;
    }

    /**
     * A null array gives an empty list; a non-object element throws JSONException out of the
     * method, and the fields already built are discarded.
     */
    public static List<TicketField> buildTicketFields(JSONArray jsonArray) throws JSONException {
        List<TicketField> list = new ArrayList<>();
        if (jsonArray != null) {
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                list.add(buildTicketField(jsonArray.getJSONObject(i)));
            }
        }
        return list;
    }

    public static IMMessage buildMessage(JSONObject messageJson) {
        IMMessage message = new IMMessage();
        try {
            if (messageJson != null) {
                message.setChatId(safeInt(messageJson, "chat_id"));
                message.setCreated(safeLong(messageJson, "created"));
                message.setId(safeInt(messageJson, "id"));
                message.setMessage(safeGet(messageJson, "msg"));
                message.setName(safeGet(messageJson, "name"));
                // is_read maps to false only when it is exactly 0; a missing key gives safeInt's
                // -100 and so counts as read.
                message.setRead(safeInt(messageJson, "is_read") == 0 ? false : true);
                message.setRole(safeGet(messageJson, "role"));
                message.setType(safeGet(messageJson, "type"));
                message.setUserId(safeInt(messageJson, "user_id"));
                // Status is reset to 0 here regardless of the JSON.
                message.setStatus(0);
                message.setValue(safeGet(messageJson, "v"));
                // Only the role "agent" sets com to true; a null or any other role gives false.
                if (TextUtils.equals("agent", message.getRole())) {
                    message.setCom(true);
                } else {
                    message.setCom(false);
                }
                // Upload messages take their kind from the nested Upload object's type: VOICE when
                // Utils.isAMR accepts it, otherwise IMAGE when Utils.isImage does, otherwise FILE.
                // The nested key is the capitalised "Upload", and when it is absent buildUpload
                // returns an empty Upload.
                if (TextUtils.equals("chat.upload", message.getType())) {
                    message.setUploadId(safeInt(messageJson, "upload_id"));
                    JSONObject jsonObject = safeObject(messageJson, "Upload");
                    Upload upload = buildUpload(jsonObject);
                    message.setUpload(upload);
                    String type = upload.getType();
                    if (Utils.isAMR(type)) {
                        message.setMessageType(MessageType.VOICE);
                    } else if (Utils.isImage(type)) {
                        message.setMessageType(MessageType.IMAGE);
                    } else {
                        message.setMessageType(MessageType.FILE);
                    }
                } else if (TextUtils.equals("chat.system", message.getType())) {
                    message.setMessageType(MessageType.SYSTEM);
                } else {
                    message.setMessageType(MessageType.TEXT);
                }
            }
        } catch (Exception e) {
            // Any exception stops filling in fields, but the partly filled message is still
            // returned, never null.
            e.printStackTrace();
        }
        return message;
    }

    public static List<IMMessage> buildMessages(JSONObject jsonObject) {
        List<IMMessage> messages = new ArrayList<>();
        try {
            JSONArray array = safeArray(jsonObject, "messages");
            // A JSONException from any element ends the loop, so the list keeps only the messages
            // before it.
            if (array != null && array.length() > 0) {
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    JSONObject messageJson = array.getJSONObject(i);
                    IMMessage message = buildMessage(messageJson);
                    messages.add(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messages;
    }

    /**
     * Same as buildMessages but reads the "history" array.
     */
    public static List<IMMessage> buildHistoryMessages(JSONObject jsonObject) {
        List<IMMessage> messages = new ArrayList<>();
        try {
            JSONArray array = safeArray(jsonObject, "history");
            if (array != null && array.length() > 0) {
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    JSONObject message = array.getJSONObject(i);
                    IMMessage iMsg = buildMessage(message);
                    messages.add(iMsg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messages;
    }

    public static Upload buildUpload(JSONObject jsonObject) {
        Upload upload = new Upload();
        // A null object yields an Upload with no fields set; created is read as an int, so a value
        // beyond int range falls back to -100.
        if (jsonObject != null) {
            upload.setId(safeInt(jsonObject, "id"));
            upload.setName(safeGet(jsonObject, "name"));
            upload.setType(safeGet(jsonObject, "type"));
            upload.setUrl(safeGet(jsonObject, "url"));
            upload.setSize(safeInt(jsonObject, "size"));
            upload.setCreated(safeInt(jsonObject, "created"));
        }
        return upload;
    }

    public static Agent buildAgent(JSONObject jsonObject) {
        Agent agent = new Agent();
        if (jsonObject != null) {
            agent.setDisplayName(safeGet(jsonObject, "display_name"));
            agent.setId(safeInt(jsonObject, "id"));
            agent.setName(safeGet(jsonObject, "name"));
            agent.setStatus(safeGet(jsonObject, "status"));
        }
        return agent;
    }

    public static List<Agent> buildAgents(JSONObject jsonObject) {
        List<Agent> agents = new ArrayList<>();
        JSONArray array = safeArray(jsonObject, "agents");
        // Each element has its own try, so a non-object entry is skipped and the rest are still
        // built, unlike buildMessages, where one bad entry ends the loop.
        if (array != null && array.length() > 0) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject agentJson = array.getJSONObject(i);
                    Agent agent = buildAgent(agentJson);
                    agents.add(agent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return agents;
    }
}
