/*
 * Caches two server-provided settings in a lazily created singleton: a list of feedback items and
 * the chat group QR code string stored in wechatOpenPage. loadConfigurations starts both fetches.
 * Each fetch runs at once when StatusManager reports the network as available; otherwise it waits
 * for the next NETWORK_CONNECT event. Requests are subscribed on the computation scheduler, and
 * their results are written to the fields on the Android main thread.
 */
package com.tencent.mia.homevoiceassistant.manager;

import android.content.Context;

import com.tencent.mia.homevoiceassistant.manager.network.protocol.AppErrorCode;
import com.tencent.mia.homevoiceassistant.utils.MiaSubscriber;
import com.tencent.mia.mutils.Log;
import com.zero.eventtrigger.event.BaseEventKey;
import com.zero.eventtrigger.event.EventType;
import com.zero.eventtrigger.triggers.SingleBehavior;

import java.util.ArrayList;

import jce.mia.FeedbackItem;
import jce.mia.GetChatGroupQrCodeReq;
import jce.mia.GetChatGroupQrCodeResp;
import jce.mia.OpdataFeedbackListReq;
import jce.mia.OpdataFeedbackListRsp;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConfigurationManager {

	private static final String TAG = ConfigurationManager.class.getSimpleName();

	private static ConfigurationManager singleton = null;
	/**
	 * Created once in the constructor and only cleared and refilled afterwards, so the list
	 * returned by getFeedbackItems is the live cache and reflects later loads.
	 */
	private ArrayList<FeedbackItem> feedbackItems;
	/**
	 * Holds the qrCode from the last accepted response. It is null before any load, after
	 * clearWeChatOpenPage, and after a failed request.
	 */
	private String wechatOpenPage;

	private ConfigurationManager() {
		feedbackItems = new ArrayList<FeedbackItem>();
	}

	public static synchronized ConfigurationManager getSingleton() {
		if (singleton == null) {
			singleton = new ConfigurationManager();
		}
		return singleton;
	}

	public String getWechatOpenPage() {
		return wechatOpenPage;
	}

	public void setWechatOpenPage(String wechatOpenPage) {
		this.wechatOpenPage = wechatOpenPage;
	}

	public ArrayList<FeedbackItem> getFeedbackItems() {
		return feedbackItems;
	}

	public void loadConfigurations() {
		loadDataFeedbackList();
		loadWechatOpenPage();
	}

	public void loadWechatOpenPage() {
		Log.d(TAG, "loadWechatOpenPage");
		if (StatusManager.getSingleton().isNetworkAvailable()) {
			Log.d(TAG, "opDataFeedbackListInternal");
			getChatGroupQrCode();
		} else {
			// One-shot listener that fetches on the next NETWORK_CONNECT and then unregisters
			// itself; each offline call creates its own listener.
			new SingleBehavior() {

				@Override
				public void onTrigger(Context context, BaseEventKey key) {
					getChatGroupQrCode();
					unregisterEvent(EventType.NETWORK_CONNECT);
				}
			}.registerEvent(EventType.NETWORK_CONNECT);
		}
	}

	public void clearWeChatOpenPage() {
		wechatOpenPage = null;
	}

	public void loadDataFeedbackList() {
		Log.d(TAG, "loadDataFeedbackList");
		if (StatusManager.getSingleton().isNetworkAvailable()) {
			Log.d(TAG, "opDataFeedbackListInternal");
			opDataFeedbackListInternal();
		} else {
			new SingleBehavior() {

				@Override
				public void onTrigger(Context context, BaseEventKey key) {
					opDataFeedbackListInternal();
					unregisterEvent(EventType.NETWORK_CONNECT);
				}
			}.registerEvent(EventType.NETWORK_CONNECT);
		}
	}

	private void getChatGroupQrCode() {
		NetworkManager.getSingleton().getProxy().getChatGroupQrCode(new GetChatGroupQrCodeReq())
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.filter(new Func1<GetChatGroupQrCodeResp, Boolean>() {
					@Override
					public Boolean call(GetChatGroupQrCodeResp getChatGroupQrCodeResp) {
						// Responses whose ret code AppErrorCode.handleErrorCode rejects are
						// dropped here, so neither onNext nor onError runs and wechatOpenPage
						// keeps its previous value.
						return AppErrorCode.handleErrorCode(getChatGroupQrCodeResp.ret);
					}
				}).subscribe(new MiaSubscriber<GetChatGroupQrCodeResp>(GetChatGroupQrCodeResp.class) {
					@Override
					public void onNext(GetChatGroupQrCodeResp getChatGroupQrCodeResp) {
						super.onNext(getChatGroupQrCodeResp);
						wechatOpenPage = getChatGroupQrCodeResp.qrCode;
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						wechatOpenPage = null;
					}
				});
	}

	/**
	 * Unlike getChatGroupQrCode there is no ret-code filter here, so any delivered response
	 * replaces the cached items.
	 */
	private void opDataFeedbackListInternal() {
		Log.d(TAG, "===opDataFeedbackListInternal");
		NetworkManager
				.getSingleton()
				.getProxy()
				.opDataFeedbackList(new OpdataFeedbackListReq(0))
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new MiaSubscriber<OpdataFeedbackListRsp>(OpdataFeedbackListRsp.class) {
							@Override
							public void onNext(OpdataFeedbackListRsp opdataFeedbackListRsp) {
								super.onNext(opdataFeedbackListRsp);
								// Clearing and refilling in place, instead of assigning a new
								// list, keeps references already handed out by getFeedbackItems up
								// to date.
								feedbackItems.clear();
								feedbackItems.addAll(opdataFeedbackListRsp.list);
								Log.d(TAG, "feedbackItems = " + feedbackItems.size());
							}

							@Override
							public void onError(Throwable e) {
								// On error the previous items stay in place and the failure is
								// only logged.
								super.onError(e);
								Log.d(TAG, "e = " + e);
							}
						});
	}
}
