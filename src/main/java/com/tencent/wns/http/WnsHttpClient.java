/*
 * Routes each Apache HttpClient call to one of two underlying clients, chosen per request.
 * BlackWhiteListHelper decides from a URL string whether the request should go through WNS. If it
 * should, the client from HttpUtil.createHttpClient() is used, unless the WNS service's last
 * status is not Connected and WnsCrashProtectUtil reports a crash; then a plain DefaultHttpClient
 * handles it and a statistic is collected through AccessCollector. In the four overloads that
 * delegate, URLs outside the list go to a new DefaultHttpClient. The chosen client is stored in a
 * field and the request is forwarded to it unchanged.
 */
package com.tencent.wns.http;

import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.access.Statistic;
import com.tencent.wns.client.inte.WnsClientFactory;
import com.tencent.wns.client.inte.WnsService;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.util.WnsCrashProtectUtil;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public class WnsHttpClient implements HttpClient{

	/**
	 * Holds the client picked by the most recent delegating call and is replaced on every call. A
	 * new DefaultHttpClient is built each time that branch is taken.
	 */
	HttpClient httpClient;

	@Override
	public HttpParams getParams() {
		return null;
	}
	public static String TAG = "WnsHttpClient";
	@Override
	public ClientConnectionManager getConnectionManager() {
		return null;
	}

	@Override
	public HttpResponse execute(HttpUriRequest request) throws IOException,
			ClientProtocolException {
		// The full request URI, query included, is the key for the list check; the host-based
		// overloads below check only the target host.
		if (BlackWhiteListHelper.getInstance().isThroughWnsConnect(request.getURI().toString())) {

			// Both conditions must hold to fall back. A service whose last status equals the
			// Connected ordinal, or one with no recorded crash, still goes through the WNS client.
			if(WnsClientFactory.getThirdPartyWnsService().getWnsLastStatus()!=WnsService.WnsSDKStatus.Connected.ordinal()&&WnsCrashProtectUtil.isWnsServiceCrash()){
				WnsLog.d(TAG, " wns step into tolerance");
				
				httpClient = new DefaultHttpClient();
				// In this overload the statistic is collected only after the fallback request
				// returns, so an IOException from execute leaves it unrecorded; the other
				// overloads record it before sending.
				HttpResponse response = httpClient.execute(request);
				Statistic statistic = AccessCollector.getInstance().create();
				statistic.setValue(11, 800);
				AccessCollector.getInstance().collect(statistic);
				return response;
			}
			// Normal WNS path: the client comes from HttpUtil and the request is forwarded by the
			// shared return below.
			httpClient = HttpUtil.createHttpClient();
			
			WnsLog.d(TAG, "start wns connection");
		}
		else {
			WnsLog.d(TAG, "start connection,not in the white list");
			httpClient = new DefaultHttpClient();
		}
		return httpClient.execute(request);
	}

	@Override
	public HttpResponse execute(HttpUriRequest request, HttpContext context)
			throws IOException, ClientProtocolException {
		if (BlackWhiteListHelper.getInstance().isThroughWnsConnect(request.getURI().toString())) {
			if(WnsClientFactory.getThirdPartyWnsService().getWnsLastStatus()!=WnsService.WnsSDKStatus.Connected.ordinal()&&WnsCrashProtectUtil.isWnsServiceCrash()){
				WnsLog.d(TAG, " wns step into tolerance");
				
				// Same fallback decision as the first overload, but here the statistic is recorded
				// before the request is sent, so it is counted even if execute later throws.
				Statistic statistic = AccessCollector.getInstance().create();
				statistic.setValue(11, 800);
				AccessCollector.getInstance().collect(statistic);
				
				httpClient = new DefaultHttpClient();

			}else{
				httpClient = HttpUtil.createHttpClient();				
				WnsLog.d(TAG, "start wns connection");
			}

		}
		else {
			httpClient = new DefaultHttpClient();
			WnsLog.d(TAG, "start connection,not in the white list");
		}
		return (httpClient.execute(request, context));
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request)
			throws IOException, ClientProtocolException {
		// HttpHost.toURI() yields only scheme, host and optional port, so in these overloads the
		// list decision cannot depend on the request path.
		if (BlackWhiteListHelper.getInstance().isThroughWnsConnect(target.toURI().toString())) {
			if(WnsClientFactory.getThirdPartyWnsService().getWnsLastStatus()!=WnsService.WnsSDKStatus.Connected.ordinal()&&WnsCrashProtectUtil.isWnsServiceCrash()){

				Statistic statistic = AccessCollector.getInstance().create();
				statistic.setValue(11, 800);
				AccessCollector.getInstance().collect(statistic);
				
				httpClient = new DefaultHttpClient();
				WnsLog.d(TAG, " wns step into tolerance");
			}else{
				httpClient = HttpUtil.createHttpClient();
				WnsLog.d(TAG, "start wns connection");
			}

		}else {
			httpClient = new DefaultHttpClient();
			WnsLog.d(TAG, "start connection,not in the white list");
		}
		return httpClient.execute(target, request);
	}

	@Override
	public HttpResponse execute(HttpHost target, HttpRequest request,
			HttpContext context) throws IOException, ClientProtocolException {
		if (BlackWhiteListHelper.getInstance().isThroughWnsConnect(target.toURI().toString())) {
			if(WnsClientFactory.getThirdPartyWnsService().getWnsLastStatus()!=WnsService.WnsSDKStatus.Connected.ordinal()&&WnsCrashProtectUtil.isWnsServiceCrash()){

				Statistic statistic = AccessCollector.getInstance().create();
				statistic.setValue(11, 800);
				AccessCollector.getInstance().collect(statistic);
				
				httpClient = new DefaultHttpClient();
				WnsLog.d(TAG, " wns step into tolerance");
			}else{
				httpClient = HttpUtil.createHttpClient();
				WnsLog.d(TAG, "start wns connection");
			}

		}else {
			httpClient = new DefaultHttpClient();
			WnsLog.d(TAG, "start connection,not in the white list");
		}
		return httpClient.execute(target, request, context);
	}

	@Override
	public <T> T execute(HttpUriRequest request,
			ResponseHandler<? extends T> responseHandler) throws IOException,
			ClientProtocolException {
		return null;
	}

	@Override
	public <T> T execute(HttpUriRequest request,
			ResponseHandler<? extends T> responseHandler, HttpContext context)
			throws IOException, ClientProtocolException {
		return null;
	}

	@Override
	public <T> T execute(HttpHost target, HttpRequest request,
			ResponseHandler<? extends T> responseHandler) throws IOException,
			ClientProtocolException {
		return null;
	}

	@Override
	public <T> T execute(HttpHost target, HttpRequest request,
			ResponseHandler<? extends T> responseHandler, HttpContext context)
			throws IOException, ClientProtocolException {
		return null;
	}

}
