/*
 * Parses JSON strings into model objects through one shared d instance reached via getInstance.
 * Each list method builds a Type from an anonymous subclass of a and passes it with the text to
 * gson.a, returning an empty list if that throws. Each single-object method returns a newly
 * constructed default object on failure instead of null. getCommentList is the one method that
 * walks an org.json array, parsing each comment and then its attachments separately.
 */
package com.cyvelix.model.service;

import com.zaldarix.model.AIRobot;
import com.zaldarix.model.Agent;
import com.cyvelix.model.Attachment;
import com.cyvelix.model.Comment;
import com.cyvelix.model.HelpCenterItem;
import com.cyvelix.model.IMUser;
import com.cyvelix.model.MessageStatu;
import com.cyvelix.model.Post;
import com.cyvelix.model.Requester;
import com.cyvelix.model.UserField;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.support.gson.JsonSyntaxException;
import org.support.gson.b.a;
import org.support.gson.d;

public class ModelManager {

    /**
     * gson is static and assigned only inside getInstance, so the parse methods rely on
     * getInstance having run at least once before they are called.
     */
    private static ModelManager gsonManager;
    private static d gson;

    public static ModelManager getInstance() {
        // Double-checked locking: the unsynchronised first check skips the lock once the instance
        // exists, and the second check inside the lock stops two threads that both saw null from
        // creating two instances.
        if (gsonManager == null) {
            synchronized (ModelManager.class) {
                //若保存的对象为空，则创建新的ModelManager实例
                if (gsonManager == null) {
                    gsonManager = new ModelManager();
                    gson = new d();
                }
            }
        }
        return gsonManager;
    }

    /**
     * The empty list is kept when gson.a throws, so a failed parse gives the caller an empty list
     * rather than an exception.
     */
    public List<HelpCenterItem> getHelpCenterItemList(String result) {
        List<HelpCenterItem> list = new ArrayList<>();
        try {
            Type type = new a<ArrayList<HelpCenterItem>>() {
            }.getType();
            list = gson.a(result, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<Requester> getRequesterList(String result) {
        List<Requester> list = new ArrayList<>();
        try {
            Type type = new a<ArrayList<Requester>>() {
            }.getType();
            list = gson.a(result, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /** 解析UserField */
    public List<UserField> getUserFieldList(String result) {
        List<UserField> list = new ArrayList<>();
        try {
            Type type = new a<ArrayList<UserField>>() {
            }.getType();
            list = gson.a(result, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Each comment's attachments are parsed from its own "attachments" array and set on the
     * comment. An element without that key throws, which ends the loop with only the earlier
     * comments kept, and a null array gives an empty list.
     */
    public List<Comment> getCommentList(JSONArray comments) {
        List<Comment> list = new ArrayList<>();
        try {
            for (int i = 0; i < comments.length(); i++) {
                JSONObject commentObj = comments.getJSONObject(i);
                Comment comment = buildComment(commentObj.toString());
                JSONArray jsonArray = commentObj.getJSONArray("attachments");
                List<Attachment> attachments = buildAttachmentList(jsonArray.toString());
                comment.setList(attachments);
                list.add(comment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Only JsonSyntaxException is caught here, so other failures propagate to the caller; a
     * successful parse is marked MessageStatu.SUCCESS, while the fallback Comment is left without
     * that status.
     */
    public Comment buildComment(String result) {
        Comment comment;
        try {
            comment = gson.a(result, Comment.class);
            comment.setMessageStatu(MessageStatu.SUCCESS);
        } catch (JsonSyntaxException e) {
            comment = new Comment();
            e.printStackTrace();
        }
        return comment;
    }

    public Requester buildRequester(String result) {
        Requester requester;
        try {
            requester = gson.a(result, Requester.class);
        } catch (Exception e) {
            requester = new Requester();
            e.printStackTrace();
        }
        return requester;
    }

    public List<Attachment> buildAttachmentList(String result) {
        List<Attachment> list = new ArrayList<>();
        try {
            Type type = new a<ArrayList<Attachment>>() {
            }.getType();
            list = gson.a(result, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public IMUser buildIMUser(String result) {
        IMUser user;
        try {
            user = gson.a(result, IMUser.class);
        } catch (Exception e) {
            user = new IMUser();
            e.printStackTrace();
        }
        return user;
    }

    public AIRobot buildAIRobot(String result) {
        AIRobot aiRobot;
        try {
            aiRobot = gson.a(result, AIRobot.class);
        } catch (Exception e) {
            aiRobot = new AIRobot();
            e.printStackTrace();
        }
        return aiRobot;
    }

    public Agent buildAgent(String result) {
        Agent agent;
        try {
            agent = gson.a(result, Agent.class);
        } catch (Exception e) {
            agent = new Agent();
            e.printStackTrace();
        }
        return agent;
    }

    public Post buildPost(String result) {
        Post post;
        try {
            post = gson.a(result, Post.class);
        } catch (Exception e) {
            post = new Post();
            e.printStackTrace();
        }
        return post;
    }
}
