package com.tencent.mia.homevoiceassistant.activity.fragment.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.main.MainActivity;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.CloudStandIn;
import start.Phone;

/**
 * 新闻收藏 from the main screen's My tab, with a speaker bound that plays news: the page opens under
 * the speaker's last play status, its handlers throwing nothing, and shows that no news is kept yet;
 * opened while the cloud can't be reached, it shows the network error, and its retry loads the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "start.Start") // a sandbox of its own: App.onCreate installs LeakCanary once a process
public class NewsListFragmentTest {
    private final Phone phone = new Phone();

    @After
    public void tearDown() {
        phone.powerOff();
    }

    /** The subscribers the app's event bus caught throwing. */
    public static class Thrown {
        final List<Object> subscribers = new ArrayList<>();

        @Subscribe
        public void onException(SubscriberExceptionEvent event) {
            subscribers.add(event.causingSubscriber);
        }
    }

    @Test
    public void newsFavouritesOpenWhileNewsPlaysOnTheSpeaker() throws Exception {
        phone.powerOn();
        MainActivity main = phone.pairedMainScreen(4242);
        Thrown thrown = new Thrown();
        EventBus.getDefault().register(thrown);

        NewsCategoryListFragmentTest.playTrafficNews(phone);
        main.onBackPressed();
        phone.pass(500);

        phone.tap("我的");
        // The user scrolls the My page down to its last entry.
        RecyclerView entries = main.findViewById(R.id.recycler_view);
        entries.scrollToPosition(entries.getAdapter().getItemCount() - 1);
        phone.await(() -> phone.screen().contains("新闻收藏"));
        phone.tap("新闻收藏");
        phone.await(() -> phone.screen().contains(phone.app.getString(R.string.no_had_news)));
        assertTrue(phone.screen(), phone.screen().contains(phone.app.getString(R.string.news_favorite)));
        for (Object subscriber : thrown.subscribers) {
            assertFalse(String.valueOf(subscriber), subscriber instanceof NewsListFragment);
        }
        EventBus.getDefault().unregister(thrown);
    }

    @Test
    @Config(instrumentedPackages = "start.Phone") // a sandbox of its own, as the class's
    public void retryAfterTheCloudCameBackLoadsNewsFavourites() throws Exception {
        phone.powerOn();
        MainActivity main = phone.pairedMainScreen(4242);
        phone.tap("我的");
        RecyclerView entries = main.findViewById(R.id.recycler_view);
        entries.scrollToPosition(entries.getAdapter().getItemCount() - 1);
        phone.await(() -> phone.screen().contains("新闻收藏"));

        // The cloud can't be reached when the page opens; it is back, at its address, for the retry.
        int port = URI.create(phone.cloud.url()).getPort();
        phone.cloud.stop();
        phone.tap("新闻收藏");
        phone.await(() -> phone.screen().contains("网络异常，点击重试"));
        phone.cloud = CloudStandIn.start(port);
        phone.tap("网络异常，点击重试");
        phone.await(() -> phone.screen().contains(phone.app.getString(R.string.no_had_news)));
    }
}
