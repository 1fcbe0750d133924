/*
 * Decodes one SessionMessage record into a dialogue message. It copies the header fields, then
 * reads the content bytes with a JceInputStream into a view object picked by type, and for
 * reminders also by domain. Identity via equals and hashCode depends only on seq, sessionId and
 * sessionTime. equalsContent and isResult compare and classify the decoded content for
 * SessionGroup's grouping.
 */
package com.tencent.mia.homevoiceassistant.data;

import com.qq.taf.jce.JceInputStream;
import com.tencent.mia.homevoiceassistant.domain.reminder.ReminderDataManager;
import com.tencent.mia.mutils.Log;

import java.util.ArrayList;
import java.util.List;

import jce.mia.NewsResult;
import jce.mia.Notebook;
import jce.mia.NotebookList;
import jce.mia.Reminder;
import jce.mia.ReminderList;
import jce.mia.Resource;
import jce.mia.ResourceResult;
import jce.mia.SessionMessage;
import jce.mia.SportData;
import jce.mia.StockData;
import jce.mia.Text;
import jce.mia.Weather;

public class SessionMessageVO implements BaseVO<SessionMessage> {
    private static final String TAG = SessionMessageVO.class.getSimpleName();

    public long seq;
    public long sessionId = 0;
    public long sessionTime = 0;
    public String contextId;
    /**
     * SessionGroup treats 1 as the final piece of a reply.
     */
    public int endFlag;
    public String resultTts;
    public @SessionTypeInt
    int type = -1;
    public int domainType = 0;
    /**
     * Its class depends on type. Types 0, 1 and 12 hold a String. Types 2, 9, 11 and 13 hold an
     * ArrayList of MediaInfoVO. Type 3 depends on domain. Type 4 holds an ArrayList of NotebookVO.
     * Types 5, 7 and 10 hold WeatherVO, StockDataVO and SportDataVO. Type 8 holds a NewsVO or
     * null. Anything else is null.
     */
    public Object content = null;


    public SessionMessageVO() {
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public SessionMessageVO setSeq(long seq) {
        this.seq = seq;
        return this;
    }

    @Override
    public int hashCode() {

        // Joins the three ids as decimal text before hashing, so objects equal under equals always
        // share a hash. For example, seq 1, time 23 and id 4 hash the string 1234.
        return (String.valueOf(seq) + String.valueOf(sessionTime) + String.valueOf(sessionId)).
                hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SessionMessageVO)) {
            return false;
        }
        SessionMessageVO se = (SessionMessageVO) o;
        // type, content and endFlag play no part, so two decodings of the same seq in the same
        // session are equal.
        return !(se.seq != seq || se.sessionId != sessionId || se.sessionTime != sessionTime);
    }

    /**
     * True only for the same type and non-null content equal by content.equals. Two null contents
     * are not equal, and lists compare element by element.
     */
    public boolean equalsContent(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SessionMessageVO)) {
            return false;
        }
        SessionMessageVO se = (SessionMessageVO) o;
        Log.d(TAG, "type = " + type + " se.type = " + se.type);
        if (type != se.type) {
            return false;
        }
        if (content != null && content.equals(se.content)) {
            return true;
        }
        return false;
    }


    // 语音和文本不算结果;其他类型需有非空内容,新闻类型始终算结果
    public boolean isResult() {
        boolean hasResult = false;
        // Type 12 decodes as text but still counts as a result when its content is non-null. Type
        // 3 with an empty list does not count. The type equal to Type.NEWS's ordinal, 14, always
        // counts, even with null content.
        switch (type) {
            case 1:
            case 0:
                hasResult = false;
                break;
            default:
                hasResult = true;
                break;
        }
        if (hasResult && content == null) {
            hasResult = false;
        }

        if (hasResult && content instanceof List && ((List) content).isEmpty()) {
            hasResult = false;
        }
        if (type == SessionMessageVO.Type.NEWS.ordinal()) {
            hasResult = true;
        }
        return hasResult;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();


        stringBuilder.append(SessionMessageVO.class.getSimpleName());
        stringBuilder.append("\n seq " + seq + "\n");


        stringBuilder.append("DomainType: " + domainType + "\n");
        stringBuilder.append("SessionId: " + sessionId + "\n");
        stringBuilder.append("contextId: " + contextId + "\n");
        stringBuilder.append("SessionTime: " + sessionTime + "\n");
        if (type != -1) {
            stringBuilder.append("Type: ");
            stringBuilder.append(type + "\n");

        }
        stringBuilder.append("Content: " + content + "\n");
        stringBuilder.append("tts: " + resultTts + "\n");
        stringBuilder.append("endFlag: " + endFlag + "\n");
        return stringBuilder.toString();
    }

    /**
     * Fills this instance in place. Any exception during decoding is caught and logged, so type
     * and the header fields may be set while content stays as it was, null on a fresh object.
     */
    @Override
    public SessionMessageVO parseFrom(SessionMessage tdo) {

        try {
            domainType = tdo.domain;
            sessionId = tdo.sessionId;
            sessionTime = tdo.sessionTime;
            resultTts = tdo.tts;
            contextId = tdo.contextId;
            endFlag = tdo.flag;
            JceInputStream jceInputStream = new JceInputStream(tdo.content);
            // Set before any read so the strings inside the payload decode as UTF-8.
            jceInputStream.setServerEncoding("utf-8");

            // type is stored before decoding, so it survives a failed decode.
            type = tdo.type;
            switch (tdo.type) { // 根据解析TYPE是Struct还是List分开
                case 0:
                case 1:
                case 12:
                    Text text = new Text();
                    text.readFrom(jceInputStream);
                    // Replaces ASCII commas in the spoken text with full-width commas.
                    content = text.voiceText.replace(",","，");
                    break;
                case 2:
                case 9:
                case 11:
                case 13:
                    content = parseMedia(jceInputStream, tdo);
                    break;
                case 3:
                    content = parseReminder(jceInputStream, tdo);
                    break;
                case 4:
                    content = parseNotebook(jceInputStream, tdo);
                    break;
                case 5:
                    content = parseWeather(jceInputStream, tdo);
                    break;
                case 7:
                    content = parseStock(jceInputStream, tdo);
                    break;

                case 8:
                    content = parseNews(jceInputStream, tdo);
                    break;

                case 10:
                    content = parseSport(jceInputStream, tdo);
                    break;

                // Unknown types leave content untouched.
                default:
                    break;
            }
        } catch (Exception e) {
            Log.d(TAG, "e = " + e);
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Decodes the payload as one StockData struct and wraps it in its view object. parseWeather
     * and parseSport do the same for their own structs.
     */
    private Object parseStock(JceInputStream jceInputStream, SessionMessage tdo) {
        StockData stockData = new StockData();
        stockData.readFrom(jceInputStream);
        return new StockDataVO().parseFrom(stockData);
    }

    private Object parseWeather(JceInputStream jceInputStream, SessionMessage tdo) {

        Weather weather = new Weather();
        weather.readFrom(jceInputStream);
        return new WeatherVO().parseFrom(weather);
    }

    private Object parseSport(JceInputStream jceInputStream, SessionMessage tdo) {
        SportData sportData = new SportData();
        sportData.readFrom(jceInputStream);
        return new SportDataVO().parseFrom(sportData);
    }

    private Object parseNews(JceInputStream jceInputStream, SessionMessage tdo) {
        NewsResult newsResult = new NewsResult();
        newsResult.readFrom(jceInputStream);
        // Keeps only the first news item. A missing data block or an empty list gives null
        // content, which isResult still counts as a result for type 14 only.
        if (newsResult.data == null || newsResult.data.list.isEmpty()) {
            return null;
        }
        return new NewsVO().parseFrom(newsResult.data.list.get(0));
    }

    /**
     * One MediaInfoVO per resource, in order. An empty resource list yields an empty list, which
     * isResult treats as no result.
     */
    private Object parseMedia(JceInputStream jceInputStream, SessionMessage tdo) {
        ResourceResult resourceResult = new ResourceResult();
        resourceResult.readFrom(jceInputStream);
        ArrayList<MediaInfoVO> burnerContents = new ArrayList<>();
        for (Resource brief : resourceResult.resList) {
            MediaInfoVO content = MediaInfoVO.getMediaInfoVO(brief);
            burnerContents.add(content);
        }
        return burnerContents;
    }

    /**
     * The record's domain picks the shape. Domain 2 gives a list of AlarmVO, 3 gives a single
     * CountDownVO, and 4 or 5 give a list of AgendaVO. Any other domain returns null.
     */
    private Object parseReminder(JceInputStream jceInputStream, SessionMessage tdo) {
        ReminderList reminderList = new ReminderList();
        reminderList.readFrom(jceInputStream);
        Object object = null;
        switch (tdo.domain) {
            case 2:
                ArrayList<AlarmVO> alarmList = new ArrayList<>();
                for (Reminder reminder : reminderList.reminders) {
                    AlarmVO alarm = new AlarmVO().parseFrom(reminder);
                    alarmList.add(alarm);
                }
                object = alarmList;
                break;
            case 3:
                Reminder reminder = null;
                // Only the first reminder becomes the countdown; an empty list leaves content
                // null.
                if (!reminderList.reminders.isEmpty()) {
                    reminder = reminderList.reminders.get(0);
                }
                CountDownVO countDown = null;
                if (reminder != null) {
                    countDown = new CountDownVO();
                    countDown.parseFrom(reminder);
                    // Also calls the reminder manager for list 3; its return value is not kept
                    // here.
                    ReminderDataManager.getSingleton().getRemindList(3);
                }
                object = countDown;
                break;
            case 4:
            case 5:
                List<AgendaVO> agendaList = new ArrayList<>();
                if (tdo.domain == 4) {
                    Log.d(TAG, "agendaVOs.size = " + agendaList.size());
                }
                for (Reminder rd : reminderList.reminders) {
                    AgendaVO agenda = new AgendaVO().parseFrom(rd);
                    agendaList.add(agenda);
                }
                object = agendaList;
                break;
            default:
                break;
        }
        return object;
    }

    /**
     * One NotebookVO per notebook, in the record's order.
     */
    private Object parseNotebook(JceInputStream jceInputStream, SessionMessage tdo) {
        NotebookList notebooks = new NotebookList();
        notebooks.readFrom(jceInputStream);
        ArrayList<NotebookVO> notebookDoList = new ArrayList<>();
        for (Notebook note : notebooks.notebooks) {
            NotebookVO notebook = new NotebookVO().parseFrom(note);
            notebookDoList.add(notebook);
        }
        return  notebookDoList;

    }

    /**
     * Compared by ordinal against the int type field, so the order of these constants fixes their
     * values: ASR is 0, TTS is 1, NEWS is 14.
     */
    public enum Type {
        ASR,
        TTS,
        TTS_INVALID,
        ALARM,
        AGENDA,
        COUNTDOWN,
        MUSIC,
        NOTEBOOK,
        WEATHER,
        STOCK,
        SHOW,
        PROGRAM,
        SHOPPING,
        SPORT,
        NEWS
    }


    /**
     * Marker with no elements; it checks nothing by itself.
     */
    public @interface SessionTypeInt {
    }
}
