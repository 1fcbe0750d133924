/*
 * Part of the cloud stand-in (CloudStandIn): the voiceprints each speaker (sid) enrolled, and the
 * enrollment requests it hands on to the user's bound speaker (SpeakerStandIn, a device, which runs
 * the steps and asks the cloud to push each one to the app). LaunchVoiceEnrollment goes to the
 * speaker, TerminateVoiceEnrollment stops it; QueryAllEnrolled lists the speaker's voiceprints
 * (one enrolled as "mine" is "mine" only to the user who enrolled it), ModifyVoiceNickname and
 * DeleteVoiceprintInfo change the one of that ssid and nickname.
 */
package standin;

import com.qq.taf.jce.JceStruct;
import com.tencent.mia.homevoiceassistant.activity.fragment.voiceprint.VoicePrintListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jce.mia.*;
import standin.CloudStandIn.User;

/**
 * Keeps one list of enrolled voiceprints per speaker sid and answers voiceprint requests under a
 * single lock. find matches entries by nickname, and also by ssid when one is given. Launch and
 * terminate reach only a speaker registered through connect. A query copies each entry with its
 * owner rewritten for the asking openId, leaving the stored list unchanged, while rename and
 * delete change it in place. A nickname already used on that speaker is refused, and every refusal
 * sets retcode 1 through reflection.
 */
class Voiceprints {
    private final SpeakerGroups family;
    /** The speakers connected to this cloud, by sid (CloudStandIn hands them bells to play too). */
    private final Map<Long, SpeakerStandIn> speakers = new ConcurrentHashMap<>();
    private final Map<Long, List<VPSpec>> enrolled = new HashMap<>();

    Voiceprints(SpeakerGroups family) {
        this.family = family;
    }

    /** A speaker on its cloud: its users' enrollment requests reach it. */
    void connect(SpeakerStandIn speaker) {
        speakers.put(speaker.sid, speaker);
    }

    void disconnect(SpeakerStandIn speaker) {
        speakers.remove(speaker.sid, speaker);
    }

    /** The speaker sid if it is on its cloud (it plays the bells its users audition), or null. */
    SpeakerStandIn speaker(long sid) {
        return speakers.get(sid);
    }

    static boolean answers(JceStruct req) {
        return req instanceof LaunchVoiceEnrollmentReq || req instanceof TerminateVoiceEnrollmentReq
                || req instanceof QueryAllEnrolledReq || req instanceof ModifyVoiceNicknameReq
                || req instanceof DeleteVoiceprintInfoReq;
    }

    /** Fills resp for a request answers() takes; a refusal goes in its retcode and retmsg. */
    synchronized void answer(String openId, User user, JceStruct req, JceStruct resp) {
        List<VPSpec> list = enrolled.computeIfAbsent(user.sid, sid -> new ArrayList<>());
        SpeakerStandIn speaker = speakers.get(user.sid);
        if (req instanceof QueryAllEnrolledReq) {
            ArrayList<VPSpec> specs = new ArrayList<>();
            for (VPSpec v : list) {
                boolean mine = VoicePrintListFragment.VOICE_PRINT_OWNER.equals(v.owner) && v.vid.uid.equals(openId);
                specs.add(new VPSpec(v.vid, v.ssid, mine ? v.owner : VoicePrintListFragment.VOICE_PRINT_OTHER, v.editable));
            }
            ((QueryAllEnrolledResp) resp).specs = specs;
        } else if (req instanceof LaunchVoiceEnrollmentReq) {
            LaunchVoiceEnrollmentReq q = (LaunchVoiceEnrollmentReq) req;
            if (speaker == null) {
                refuse(resp, "音箱不在线，请稍后再试");
            } else if (find(list, null, q.nickname) != null) {
                refuse(resp, "这个昵称已经有声纹了");
            } else {
                String word = family.config(user).get("wake_up_word");
                speaker.enrol(openId, q.owner, q.nickname, word == null || word.isEmpty() ? SpeakerGroups.DEFAULT_WAKEUP_WORD : word);
            }
        } else if (req instanceof TerminateVoiceEnrollmentReq) {
            if (speaker != null) {
                speaker.stopEnrollment();
            }
        } else if (req instanceof ModifyVoiceNicknameReq) {
            ModifyVoiceNicknameReq q = (ModifyVoiceNicknameReq) req;
            VPSpec v = find(list, q.ssid, q.oldnickname);
            if (v == null) {
                refuse(resp, "声纹不存在");
            } else if (find(list, null, q.newnickname) != null) {
                refuse(resp, "这个昵称已经有声纹了");
            } else {
                v.vid.nickname = q.newnickname;
            }
        } else if (req instanceof DeleteVoiceprintInfoReq) {
            DeleteVoiceprintInfoReq q = (DeleteVoiceprintInfoReq) req;
            if (!list.remove(find(list, q.ssid, q.nickname))) {
                refuse(resp, "声纹不存在");
            }
        }
    }

    /** The speaker sid has enrolled a voiceprint: the cloud keeps it. */
    synchronized void enrolled(long sid, VPSpec spec) {
        enrolled.computeIfAbsent(sid, s -> new ArrayList<>()).add(spec);
    }

    /** The voiceprint of this nickname (and ssid, unless null) in list, or null. */
    private static VPSpec find(List<VPSpec> list, String ssid, String nickname) {
        for (VPSpec v : list) {
            if (v.vid.nickname.equals(nickname) && (ssid == null || v.ssid.equals(ssid))) {
                return v;
            }
        }
        return null;
    }

    private static void refuse(JceStruct resp, String message) {
        try {
            resp.getClass().getField("retcode").setInt(resp, 1);
            resp.getClass().getField("retmsg").set(resp, message);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
