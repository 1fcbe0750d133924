/*
 * Tracks the speaker's system update state by pairing an update-info result with an update-status
 * result and passing the pair to registered listeners. Each half arrives either pushed in by a
 * caller or fetched over the network; if the other half of the shared otaInfo is still null when
 * one lands, the other is fetched too. Each result is stored in otaInfo and emitted on its own
 * PublishSubject, and combineLatest fires only after both subjects have emitted at least once.
 * Info results first have their romVerInfo URL replaced by text scraped from that page on an IO
 * thread.
 */
package com.tencent.mia.homevoiceassistant.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.tencent.mia.homevoiceassistant.R;
import com.tencent.mia.homevoiceassistant.activity.upgrade.UpgradeActivity;
import com.tencent.mia.homevoiceassistant.app.App;
import com.tencent.mia.homevoiceassistant.eventbus.status.OtaStatusEvent;
import com.tencent.mia.homevoiceassistant.utils.LocalNotification;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import jce.mia.GetUpdateInfoReq;
import jce.mia.GetUpdateInfoResp;
import jce.mia.GetUpdateStatusReq;
import jce.mia.GetUpdateStatusResp;
import jce.mia.UpdateInfo;
import jce.mia.UpdateStatus;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Description: Rom OTA 检查管理器
 */
public class RomOtaManager {

  private static final String TAG = RomOtaManager.class.getSimpleName();

  /**
   * Iterated on every combined emission; add does not check for duplicates, so a listener
   * registered twice is called twice.
   */
  private ArrayList<OtaListener> otaListeners = new ArrayList<>();

  /**
   * Replaced with a fresh instance by each initPublishSubject call, so references returned earlier
   * by registerOtaListener keep pointing at the old object.
   */
  private OtaInfo otaInfo;

  public OtaInfo getOtaInfo() {
    return otaInfo;
  }

  private PublishSubject<UpdateInfo> infoPublishSubject;

  private PublishSubject<UpdateStatus> statusPublishSubject;

  private static RomOtaManager singleton;

  /**
   * Lazily creates the one shared instance; synchronized so concurrent first calls cannot build
   * two.
   */
  public static synchronized RomOtaManager getSingleton() {
    if (singleton == null) {
      singleton = new RomOtaManager();
    }
    return singleton;
  }

  private RomOtaManager() {
    initPublishSubject();
  }

  /**
   * Resets all state: completing the old subjects ends the previous combineLatest chain, and the
   * new subjects do not replay, so values emitted before this call are dropped and nothing is
   * combined until both new subjects emit again.
   */
  public void initPublishSubject() {
    otaInfo = new OtaInfo();
    if (infoPublishSubject != null && !infoPublishSubject.hasCompleted()) {
      infoPublishSubject.onCompleted();
    }
    if (statusPublishSubject != null && !statusPublishSubject.hasCompleted()) {
      statusPublishSubject.onCompleted();
    }
    EventBus.getDefault().removeStickyEvent(OtaStatusEvent.class);

    infoPublishSubject = PublishSubject.create();
    statusPublishSubject = PublishSubject.create();
    Observable.combineLatest(infoPublishSubject, statusPublishSubject, new Func2<UpdateInfo, UpdateStatus, OtaStatusEvent>() {
      @Override
      public OtaStatusEvent call(UpdateInfo updateInfo, UpdateStatus updateStatus) {

        // Reuses the current sticky event instance by taking it off the bus, and allocates a new
        // one only when none is posted.
        OtaStatusEvent otaStatusEvent = EventBus.getDefault().removeStickyEvent(OtaStatusEvent.class);
        if (otaStatusEvent == null) {
          otaStatusEvent = new OtaStatusEvent();
        }

        otaStatusEvent.updateInfo = updateInfo;
        otaStatusEvent.updateStatus = updateStatus;

        return otaStatusEvent;
      }
    }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MiaSubscriber<OtaStatusEvent>(OtaStatusEvent.class) {
      @Override
      public void onNext(OtaStatusEvent otaStatusEvent) {
        super.onNext(otaStatusEvent);
        // A null info counts as a failed check; fetch failures instead emit an empty UpdateInfo,
        // which takes the success branch below.
        if (otaStatusEvent.updateInfo == null) {
          for (OtaListener otaListener : otaListeners) {
            otaListener.onError();
          }
        } else {
          for (OtaListener otaListener : otaListeners) {
            otaListener.onOtaInfo(otaInfo);
          }
          // Runs after every successful combination, not just the first.
          AppUpgradeManager.getSingleton().checkForceUpdate();
        }
      }
    });
  }


  /**
   * Uses the same numeric id as the system update notice, but the different tag keeps the two
   * notifications separate so both can show at once.
   */
  public void onAdapterNewVersion() {
    Context context = App.get();
    NotificationManager manager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    Notification notification = LocalNotification.newBuilder(context, manager)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("音箱软件更新")
            .setContentText("有新的版本更新，请重启音箱进行升级。")
            .setAutoCancel(true)
            .build();

    // Cancelling before notifying re-posts the notice instead of updating it silently.
    manager.cancel("adapter_ota", OTA_ID);
    manager.notify("adapter_ota", OTA_ID, notification);
  }

  /**
   * Identifies a notification only together with its tag.
   */
  private final static int OTA_ID = 1001;

  private void showOtaNotification(UpdateStatus updateStatus) {
    Context context = App.get();

    // Status 0 clears the notice; any other status leaves an existing one untouched.
    if (updateStatus.status == 3) {    // 3:有版本更新
      final NotificationManager notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

      Notification notification = LocalNotification.newBuilder(context, notificationManager)
              .setSmallIcon(R.mipmap.ic_launcher)
              .setContentTitle("音箱系统更新")
              .setContentText("音箱系统版本存在更新，请到APP中查看操作升级。")
              .setContentIntent(PendingIntent.getActivity(context, 0,
                      new Intent(context, UpgradeActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0))
              .setAutoCancel(true)
              .build();

      notificationManager.cancel("rom_ota", OTA_ID);
      notificationManager.notify("rom_ota", OTA_ID, notification);
    } else if (updateStatus.status == 0) {
      final NotificationManager notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
      notificationManager.cancel("rom_ota", OTA_ID);
    }
  }

  /**
   * 获取到rom ota 结果
   */
  public void onUpdateInfo(UpdateInfo updateInfo) {
    Observable<UpdateInfo> infoObservable = Observable.just(updateInfo);
    onInfoObservable(infoObservable);
  }

  /**
   * 主动获取rom ota信息
   */
  public void getUpdateInfo() {
    GetUpdateInfoReq req = new GetUpdateInfoReq();
    // retry(4) resubscribes after failures, so up to five requests are made before the error
    // reaches onError.
    Observable<UpdateInfo> infoObservable = NetworkManager.getSingleton().getProxy().getUpdateInfo(req)
            .retry(4)
            .map(new Func1<GetUpdateInfoResp, UpdateInfo>() {
              @Override
              public UpdateInfo call(GetUpdateInfoResp getUpdateInfoResp) {
                return getUpdateInfoResp.updateInfo;
              }
            });
    onInfoObservable(infoObservable);

    // When called on the main thread, results are posted to the main thread later, so listeners
    // hear onChecking before the result.
    for (OtaListener otaListener : otaListeners) {
      otaListener.onChecking();
    }
  }

  private void onInfoObservable(Observable<UpdateInfo> infoObservable) {
    // parseHtml performs a blocking page download, which is why this chain subscribes on the IO
    // scheduler.
    infoObservable.map(new Func1<UpdateInfo, UpdateInfo>() {
      @Override
      public UpdateInfo call(UpdateInfo updateInfo) {
        final UpdateInfo updateInfo1 = parseHtml(updateInfo);
        return updateInfo1;
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MiaSubscriber<UpdateInfo>(GetUpdateInfoResp.class) {
              @Override
              public void onNext(final UpdateInfo updateInfo) {
                super.onNext(updateInfo);
                otaInfo.updateInfo = updateInfo;
                // Each side stores its own field before checking the other, so the fetch it
                // triggers finds this field set and does not fetch back.
                if (otaInfo.updateStatus == null) {
                  getUpdateStatus();
                }
                infoPublishSubject.onNext(updateInfo);
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                // Substitutes an empty info so combineLatest can still fire and listeners learn
                // the check finished.
                final UpdateInfo updateInfo = new UpdateInfo();

                otaInfo.updateInfo = updateInfo;
                infoPublishSubject.onNext(updateInfo);
              }
            });
  }

  /**
   * 获取到rom ota status
   */
  public void onUpdateStatus(UpdateStatus updateStatus) {
    onStatusObsevable(Observable.just(updateStatus));
    // Only pushed statuses drive the notification; statuses fetched by getUpdateStatus do not.
    showOtaNotification(updateStatus);
  }

  /**
   * 主动获取当前rom status信息
   */
  public void getUpdateStatus() {
    GetUpdateStatusReq updateStatusReq = new GetUpdateStatusReq();
    Observable<UpdateStatus> statusObservable = NetworkManager.getSingleton().getProxy().getUpdateStatus(updateStatusReq)
            .map(new Func1<GetUpdateStatusResp, UpdateStatus>() {
              @Override
              public UpdateStatus call(GetUpdateStatusResp getUpdateStatusResp) {
                return getUpdateStatusResp.updateStatus;
              }
            });
    onStatusObsevable(statusObservable);

    for (OtaListener otaListener : otaListeners) {
      otaListener.onChecking();
    }
  }

  private void onStatusObsevable(Observable<UpdateStatus> statusObservable) {
    // Unlike the info path, no parsing happens here; the scheduler only moves the subscription off
    // the caller's thread.
    statusObservable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MiaSubscriber<UpdateStatus>(GetUpdateStatusResp.class) {
              @Override
              public void onNext(UpdateStatus updateStatus) {
                super.onNext(updateStatus);
                otaInfo.updateStatus = updateStatus;
                if (otaInfo.updateInfo == null) {
                  getUpdateInfo();
                }
                statusPublishSubject.onNext(updateStatus);
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                // Same fallback as the info path: an empty status keeps the pair combinable after
                // a failure.
                UpdateStatus updateStatus = new UpdateStatus();
                otaInfo.updateStatus = updateStatus;
                statusPublishSubject.onNext(updateStatus);
              }
            });
  }

  /**
   * 在子线程中解析网页HTML内容
   */
  private UpdateInfo parseHtml(UpdateInfo updateInfo) {
    // romVerInfo holds a URL on input and page text on output, changed in place; null or empty
    // values pass through untouched.
    String romInfoUrl = updateInfo.romVerInfo;

    if (!TextUtils.isEmpty(romInfoUrl)) {
      try {
        String romInfoString = getHtmlBodySync(romInfoUrl);
        updateInfo.romVerInfo = romInfoString;
      } catch (IOException e) {
        e.printStackTrace();
        // MalformedURLException is an IOException, so a bad URL also ends as null here; other
        // exceptions reach the subscriber's onError.
        updateInfo.romVerInfo = null;
      }
    }

    return updateInfo;
  }

  /**
   * 读取网页HTML内容
   *
   * @param urlString url路径
   * @throws IOException
   */
  private String getHtmlBodySync(String urlString) throws IOException {
    URL url = new URL(urlString);
    // Waits up to 5000 ms for the connection and read.
    Document doc = Jsoup.parse(url, 5000);
    String html = doc.body().html();

    StringBuilder stringBuilder = new StringBuilder();

    // 解析具体对象
    Element element1 = Jsoup.parse(html);

    // The body markup is parsed again as its own document; each element with class p1 adds one
    // line, so two p1 paragraphs "A" and "B" give "A\nB\n".
    Elements elements = element1.getElementsByClass("p1");
    if (elements != null && elements.size() > 0) {

      for (Element element : elements) {
        Log.d(TAG, "element = " + element.text());
        stringBuilder.append(element.text());
        stringBuilder.append("\n");
      }
    } else {
      // 如果未找到 p1 这个节点名，则通过Html.fromHtml将所有
      // 的HTML标签尝试去掉
      Spanned spannedString = Html.fromHtml(html);
      String romInfoString = spannedString.toString();

      // Replacement does not overlap, so runs are only partly collapsed: "a\n\n\nb" becomes
      // "a\n\nb".
      romInfoString = romInfoString.replace("\r\n\r\n", "\r\n").replace("\n\n", "\n");

      stringBuilder.append(romInfoString);
    }
    return stringBuilder.toString();
  }

  /**
   * 注册OTAListener
   */
  public OtaInfo registerOtaListener(OtaListener otaListener) {
    // Returns the current otaInfo so the caller can render at once; both fields are null until the
    // first result arrives.
    otaListeners.add(otaListener);
    return otaInfo;
  }

  /**
   * 释放OTAListener
   */
  public void unreisterOtaListener(OtaListener otaListener) {
    // Removes only the first occurrence of a listener registered more than once.
    otaListeners.remove(otaListener);
  }

  /**
   * Both fields are null until a result or failure arrives; failures fill them with empty
   * instances rather than leaving null.
   */
  public static class OtaInfo {
    public UpdateInfo updateInfo;
    public UpdateStatus updateStatus;
  }

  /**
   * ROM OTA监听器
   */
  public interface OtaListener {
    /**
     * Called when the combined info is null.
     */
    void onError();

    /**
     * Called each time a network fetch of info or status is started.
     */
    void onChecking();

    /**
     * Receives the shared otaInfo, whose fields were set before the subjects emitted.
     */
    void onOtaInfo(OtaInfo otaInfo);
  }

}
