package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.mia.homevoiceassistant.manager.network.http.HttpWanByteService;
import com.tencent.mia.homevoiceassistant.manager.network.interfaces.RemoteServerProxy;
import com.tencent.mia.miaconnectprotocol.exception.LoginException;
import com.tencent.mia.miaconnectprotocol.wns.WanConverterFactory;
import com.tencent.voice.deviceconnector.Callback;
import com.tencent.voice.deviceconnector.Conn;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jce.mia.AddOrUpdateCustomSkillReq;
import jce.mia.BindSpeakerReq;
import jce.mia.CheckCustomSkillReq;
import jce.mia.Custom;
import jce.mia.DeleteCustomSkillReq;
import jce.mia.GetCustomSkillReq;
import jce.mia.GetCustomSkillResp;
import jce.mia.GetGroupInfoReq;
import jce.mia.GetGroupInfoResp;
import jce.mia.GetPidReq;
import jce.mia.GetPidResp;
import jce.mia.RefreshTicketReq;
import jce.mia.UnBindSpeakerReq;
import jce.mia.UnBindSpeakerResp;
import jce.mia.UserLoginReq;
import rx.Observable;

/**
 * The app's RemoteServerProxy over its Http pipe against the cloud stand-in. The pipes are
 * process-wide and the first registration wins, so instrumentedPackages gives this class its own
 * sandbox: no failing "Wns" pipe another test registered takes the last retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "standin")
public class CloudStandInTest {
    private CloudStandIn cloud;
    private RemoteServerProxy proxy;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start(0);
        HttpWanByteService.setServerUrl(cloud.url() + "/");
        Conn.getInstance().wan().registerWanByteService("Http", new HttpWanByteService(), new WanConverterFactory("Http"));
        proxy = Conn.getInstance().create(RemoteServerProxy.class);
    }

    @After
    public void tearDown() {
        cloud.stop();
        HttpWanByteService.setServerUrl(null);
    }

    private static <T> T get(Observable<T> o) {
        return o.timeout(10, TimeUnit.SECONDS).toBlocking().first();
    }

    private static Throwable error(Observable<?> o) {
        return get(o.map(r -> (Throwable) null).onErrorReturn(e -> e));
    }

    @Test
    public void getPidIssuesFreshTicketsAndOnlyThoseLogIn() {
        GetPidResp a = get(proxy.getPid(new GetPidReq()));
        GetPidResp b = get(proxy.getPid(new GetPidReq()));
        assertNotEquals(a.pid, b.pid);
        assertNotEquals(a.ticketId, b.ticketId);

        assertEquals(0, get(proxy.userLogin(new UserLoginReq(0, "" + a.pid, a.ticketId, "", ""))).ret);
        assertTrue(error(proxy.userLogin(new UserLoginReq(0, "" + a.pid, "not-issued", "", "")))
                instanceof LoginException.InvalidTicketException);
        // The package carries no ticket the stand-in issued.
        assertTrue(error(proxy.refreshTicket(new RefreshTicketReq())) instanceof LoginException.InvalidTicketException);
    }

    @Test
    public void bindPutsTheSpeakerInTheGroupAndUnbindTakesItOut() throws Exception {
        BindSpeakerReq bind = new BindSpeakerReq();
        bind.sid = 4242;
        get(proxy.bindSpeaker(bind));
        GetGroupInfoResp group = get(proxy.getGroupInfo(new GetGroupInfoReq()));
        assertEquals(4242, group.groups.get(0).sid);

        UnBindSpeakerReq unbind = new UnBindSpeakerReq();
        unbind.sid = 4242;
        CompletableFuture<UnBindSpeakerResp> unbound = new CompletableFuture<>();
        proxy.unBindSpeaker(unbind).enqueue(new Callback<UnBindSpeakerResp>() {
            @Override
            public void onResponse(UnBindSpeakerResp resp) {
                unbound.complete(resp);
            }

            @Override
            public void onFailure(Throwable t) {
                unbound.completeExceptionally(t);
            }
        });
        assertEquals(0, unbound.get(10, TimeUnit.SECONDS).ret);
        assertTrue(get(proxy.getGroupInfo(new GetGroupInfoReq())).groups.isEmpty());
    }

    @Test
    public void customCommandsAddedAreListedCheckedAndDeleted() {
        Custom custom = new Custom();
        custom.question = "你好";
        custom.answer = "你好呀";
        long id = get(proxy.saveCmd(new AddOrUpdateCustomSkillReq(custom))).id;

        GetCustomSkillResp list = get(proxy.getCmds(new GetCustomSkillReq(0, 20)));
        assertEquals(1, list.customList.size());
        assertEquals("你好呀", list.customList.get(0).answer);
        assertEquals(1, get(proxy.checkCmd(new CheckCustomSkillReq("你好", 0, 0))).ret);

        get(proxy.deleteCmd(new DeleteCustomSkillReq(id)));
        assertTrue(get(proxy.getCmds(new GetCustomSkillReq(0, 20))).customList.isEmpty());
    }
}
