/*
 * Stands in for HttpURLConnection without opening a socket: the request body is buffered in
 * memory. On the first getInputStream call, the request is serialized as raw HTTP/1.1 bytes and
 * sent through WnsService.sendRequest, with the URL's host plus path as the command. The caller
 * blocks on mLock until the transfer callback parses the reply into a header map, an ordered
 * header list and an in-memory body stream. A non-zero WNS code is replaced by a synthetic 503
 * reply. Every response accessor triggers this exchange if needed, and it runs at most once per
 * instance.
 */
package com.tencent.wns.http;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.tencent.wns.client.inte.IWnsCallback;
import com.tencent.wns.client.inte.IWnsResult;
import com.tencent.wns.client.inte.WnsClientFactory;
import com.tencent.wns.client.inte.WnsService;
import com.tencent.wns.client.log.WnsClientLog;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.ipc.RemoteData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WnsHttpUrlConnection extends HttpURLConnection {
	public static final String TAG = "WnsHttpUrlConnection";
	
	public static final String KEY_HOST = "Host";
	
	public static final String KEY_CONTENT_LENGTH = "Content-Length";
	
	public static final String KEY_TRANSFER_ENCODING = "Transfer-Encoding";	

	public static final String KEY_USER_AGENT = "User-Agent";	
	
	/**
	 * Byte values compared against the raw reply; a line ends only where LF directly follows CR.
	 */
	public static final int CR = 13;

	public static final int LF = 10;

	public static final int SP = 32;

	public static final int HT = 9;	
	
	private static final int httpVersion = 1;

	public static final int DEFAULT_PORT = 80;

	/**
	 * Used when the connect and read timeouts add up to zero or less, as they do when both stay at
	 * 0.
	 */
	public static final int DEFAULT_REQ_TIMEOUT = 60 * 1000;  // 60s
	
	public static final String STR_HEADER_ENCODING_STANDARD = "ISO8859_1";

	public static final String STR_LINE_END = "\r\n";
	
	/**
	 * Equals 2; used to strip the trailing CRLF that each parsed header line still carries.
	 */
	public static final int LINE_END_LEN = STR_LINE_END.length();
	
	public static final String STR_SPLITOR = ": ";


	/**
	 * Request headers keyed by the exact field name given, so Accept and accept are stored and
	 * sent as separate entries.
	 */
	private HashMap<String,List<String>> mReqHeaders = null;
	
	/**
	 * Null until a reply is parsed; rebuilt from scratch on each parse.
	 */
	private HashMap<String,List<String>> mRspHeaders = null;
	
	/**
	 * Volatile because the transfer callback sets it on another thread while the caller waits.
	 */
	private volatile InputStream mInputStream = null;

	/**
	 * Request body written by the caller; sent only when the method resolves to POST.
	 */
	private ByteArrayOutputStream mOutputStream = null;
	
	/**
	 * Set before the request is built, so the exchange is tried once; later calls get the cached
	 * stream even if it stayed null after a failure or timeout.
	 */
	private volatile boolean mHasDoNetWork = false;
	
	/**
	 * The caller waits on this lock and the transfer callback notifies it.
	 */
	private final Object mLock = new Object();
	
	private IWnsResult.IWnsTransferResult mWnsHttpRsp = null;

	/**
	 * Body length of the parsed reply; stays -1 until a reply has been parsed.
	 */
	private int mRspContentLen = -1;
	
	/**
	 * Headers in arrival order, one pair per value, backing the index-based accessors.
	 */
	private List<Pair<String,String>> mRspHeaderList = null;
	
	// 0 = http, 1 = https
	private int mHttpType = 0;
	
	WnsHttpUrlConnection(URL url) {
		super(url);

		Log.d(TAG, "httpurlconnetction instrument success");
		mReqHeaders = new HashMap<String, List<String>>();
		mOutputStream = new ByteArrayOutputStream(1024);
	}

	@Override
	public boolean usingProxy() {
		return false;
	}
	
	/**
	 * No-op: nothing is sent until getInputStream runs.
	 */
	@Override
	public void connect() throws IOException {
	}

	@Override
	public void disconnect() {
	}
	
	/**
	 * A null field or value is ignored. Repeated calls append: adding Accept a and then Accept b
	 * stores [a, b], and createRequest writes two Accept lines.
	 */
	@Override
	public void addRequestProperty(String field, String newValue) {
		if(field==null||newValue==null)
			return;
		List<String> oldvallist = null;
		if (mReqHeaders.containsKey(field)) {
			oldvallist =  mReqHeaders.get(field);
			oldvallist.add(newValue);
		}
		else {
			oldvallist = new ArrayList<String>();
			oldvallist.add(newValue);
		}
		mReqHeaders.put(field,oldvallist);
	}

	@Override
	public String getRequestProperty(String field) {
		// Returns the first value, for an exact-case match only.
		if (field != null && mReqHeaders.containsKey(field)) {
			return mReqHeaders.get(field).get(0);
		}
		return null;
	}

	/**
	 * Returns the offset just past the blank line that ends the header block, or 0 if none is
	 * found, and fills both header collections along the way. Each line runs from the byte after
	 * the previous LF through the current LF, CRLF included. Example: for HTTP/1.1 200 OK CRLF A:
	 * b CRLF CRLF xyz, lines end at 16 and 22 and the blank line is bytes 23 to 24, so it returns
	 * 25 and xyz remains as body.
	 */
	public int getRspHeaderLength(byte[] rspBuf) {

		if (rspBuf == null)
			return 0;
		
		mRspHeaders = new HashMap<String, List<String>>();

		mRspHeaderList = new ArrayList<Pair<String,String>>();

		int rspLen = rspBuf.length;

		int headerlen = 0;

		String header = null;
		
		int lastLineEnd = -1;
		
		for (int i = 0; i < rspLen; i++) {
			if (rspBuf[i] == LF) {
				if ((i - 1) >= 0 && rspBuf[i-1] == CR) {
					//已有完整的一行头行
					header = null;
					if(i > (lastLineEnd+1) ){
						// Decoded with the platform default charset; the status line has no colon
						// and is skipped below.
						header = new String(rspBuf, lastLineEnd + 1, i - lastLineEnd);
						
						String key = null;
						String val = null;
						
						//前面一行是有内容的
						if (!TextUtils.isEmpty(header)) {
							
							int index = header.indexOf(":");
							if (index >= 0) {
								key = header.substring(0, index).trim();
							
								if (!key.isEmpty()) {
									val = header.substring(index + 1);
									int len = val.length();
									
									//val.endWith \r\n:值不为空
									if (len > LINE_END_LEN) {
										// The value still ends with CRLF, so a length of 2 means
										// it was empty. The value part of A: b CRLF becomes b,
										// while a line X: CRLF adds nothing.
										val = val.substring(0, val.length() - (LINE_END_LEN)).trim();
										if (!val.isEmpty()) {

											// 构造HASHMAP
											if (!mRspHeaders.containsKey(key)) {
												List<String> vallist = new ArrayList<String>();
												vallist.add(val);
												mRspHeaders.put(key, vallist);
											} else {
												List<String> vallist = mRspHeaders.get(key);
												vallist.add(val);
												mRspHeaders.put(key, vallist);
											}

											// 构造LIST
											mRspHeaderList.add(new Pair<String, String>(key, val));
										} else {
											val = null;
										}
									} else {
										val = null;
									}
		
								}
							}
						}
					}
					
					//更新最后一个行尾的位置
					lastLineEnd = i;
					
					//发现空行
					if (STR_LINE_END.equals(header)) {
						// The header holds only CRLF here, which is the blank line ending the
						// headers, so everything after i is body.
						headerlen = (i + 1);
						break;
					}
				}
			}
		}
		return headerlen;
	}

    protected String getRequestWnsCmd() {
    	URL url = getURL();
		String wnsHttpCmd = url.getHost() + url.getPath();
		WnsLog.i(TAG, "get cmd from url, cmd = "+wnsHttpCmd );
		return wnsHttpCmd;
    }

    /**
     * Builds a header-only reply with status 503, a wns-http-result header carrying the WNS code,
     * and Content-Length 0. It is parsed like a real reply, so getHeaderField("wns-http-result")
     * exposes the code.
     */
    protected String allocDefaultHttpResponse(int wnsCode) {

        StringBuilder builder = new StringBuilder(512);

        builder.append("HTTP/1.1").append(" ").append(503).append(" ").append("Service Unavailable")
                .append(" \r\n");
        builder.append("wns-http-result: " + wnsCode + "\r\n");
        builder.append("Connection").append(": Close\r\n");
        builder.append("Content-Length").append(": ").append("0").append("\r\n");
        builder.append("\r\n");

        return builder.toString();
    }
    
	protected void parseRspDate(byte[] rspBuf) {

		if (rspBuf == null) {
			mRspContentLen = 0;
			mInputStream = new MyInputStream(new byte[0]);
			return;
		}

		int headerLen = getRspHeaderLength(rspBuf);

		int bodyLen = rspBuf.length - headerLen;

		// No blank line was found, so the whole buffer counts as header and the body is empty.
		if (headerLen == 0) {
			headerLen = bodyLen;
			bodyLen = 0;
		}
		
		mRspContentLen = bodyLen;

		if (bodyLen > 0) {

			byte[] bodyBuf = new byte[bodyLen];
			System.arraycopy(rspBuf, headerLen, bodyBuf, 0, bodyLen);

			mInputStream = new MyInputStream(bodyBuf);

		}
		else {
			mInputStream = new MyInputStream(new byte[0]);
		}
	}
	
	/**
	 * Holding mLock from before sendRequest until wait releases it means the callback cannot
	 * notify before the caller is waiting, so the notify is not lost. The reply itself is parsed
	 * before the callback takes the lock.
	 */
	@Override
	public  synchronized InputStream getInputStream() throws IOException {

		synchronized(mLock) {
			if (mHasDoNetWork)
				return mInputStream;

			mHasDoNetWork = true;
			
			WnsService bs = WnsClientFactory.getThirdPartyWnsService();
			String cmd = getRequestWnsCmd();
			
			if(url.getProtocol()!=null&&url.getProtocol().equalsIgnoreCase("https"))
				mHttpType = 1;
			
			// Example: a connect timeout of 10000 ms plus a read timeout of 15000 ms gives a 25000
			// ms request timeout and a wait of up to 55000 ms.
			int bsReqTimeout = getConnectTimeout() + getReadTimeout();
			if(bsReqTimeout <= 0){//用户没有设置超时时间，则设置默认超时时间，默认1分钟
				bsReqTimeout = DEFAULT_REQ_TIMEOUT;
			}
	        
			byte[] reqData = createRequest();
			if (reqData == null) {
				WnsClientLog.e(TAG, "createRequest buffer is null");
				return null;
			}
			int seqNo = bs.sendRequest(cmd, bsReqTimeout, reqData, mHttpType, new IWnsCallback.WnsTransferCallback() {
				
				@Override
				public void onTransferFinished(IWnsResult.IWnsTransferResult result) {
					try {
						mWnsHttpRsp = result;
						
						int wnsCode = result.getWnsCode();
						
						WnsClientLog.i(TAG, "***   WNS_HTTP Response  cmd=" + cmd + " wnsCode:" +
								wnsCode + " bizCode:" + result.getBizCode() + " msg:" + result.getErrMsg() +"   ***");
						
						byte[] rspBuf = null;
						
						// Code 0 means the business buffer is the raw HTTP reply; otherwise the
						// result's internal biz code is set to 503 and the synthetic reply is
						// parsed instead.
						if (wnsCode == 0) {
							rspBuf = result.getBusiBuffer();
						}
						else {
							((RemoteData.TransferResult)mWnsHttpRsp).setInternalBizCode(503);
							rspBuf = (allocDefaultHttpResponse(wnsCode)).getBytes();
						}
						
						parseRspDate(rspBuf);
						
					}
					finally {

						WnsClientLog.v(TAG, "releasing lock begin...");
						synchronized(mLock) {
							mLock.notify();
						}
						WnsClientLog.v(TAG, "releasing lock end...");
					}
				}
			});
			
			try {
				WnsClientLog.v(TAG, "waiting for lock begin...");
				// 等待回调，最多比请求超时多等30秒
				mLock.wait(bsReqTimeout + 30 * 1000);
				WnsClientLog.v(TAG, "waiting for lock end...");
				// Reached on notify or when the wait times out; the request is cancelled either
				// way, and mInputStream is still null if no reply arrived.
				bs.cancelRequest(seqNo);
				return mInputStream;
			} catch (InterruptedException e) {
				// On interrupt the request is not cancelled and null is returned.
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Path plus query of the URL, or / when both are empty.
	 */
	protected String requestString() {
		String s = this.url.getFile();
		if (s == null || s.length() == 0) {
			return "/";
		}
		return s;
	}

	public byte[] createRequest() {

		byte[] reqbyte = null;

		int reqlen = 0;

		if ("POST".equals(getRequestMethod())) {
			reqbyte = mOutputStream.toByteArray();
			if (reqbyte != null)
				reqlen = reqbyte.length;
		}
		
		if (reqlen > 0)
			super.fixedContentLength = reqlen;

		StringBuilder output = new StringBuilder(reqlen + 512);
		{
			output.append(getRequestMethod());
			output.append(' ');
			output.append(requestString()); // get uri from the output of url
			output.append(' ');
			output.append("HTTP/1.1");
			output.append("\r\n");
			
			boolean conlenfield = false;

			Iterator<Map.Entry<String, List<String>>> iter = mReqHeaders.entrySet().iterator();
			
			while (iter.hasNext()) {
				Map.Entry<String, List<String>> entry = iter.next();
				
				String field = entry.getKey();
				
				if (TextUtils.isEmpty(field))
					continue;
				
				String lowerField = field.toLowerCase();
				
				//过滤wns的header字段
				if("wns-http-reqcmd".toLowerCase().equals(lowerField))
					continue;			
				List<String> list = entry.getValue();
				
				if (list == null)
					continue;
				
				for (String val : list) {
					
					output.append(field);
					
					if (lowerField.equals(KEY_CONTENT_LENGTH.toLowerCase())) {
						
						conlenfield = true;
						
						if (fixedContentLength >= 0) {
							val = String.valueOf(fixedContentLength);
						}
					}

					// A null value still emits the field name alone, followed by CRLF.
					if (val != null) {
						output.append(STR_SPLITOR);
						output.append(val);
					}
					
					output.append("\r\n");
				}
			}
			
			if (fixedContentLength >= 0 && !conlenfield) {
				output.append(KEY_CONTENT_LENGTH + STR_SPLITOR);
				output.append(String.valueOf(fixedContentLength));
				output.append("\r\n");				
			}

			if (null == getRequestProperty(KEY_USER_AGENT)) {
				String ua = System.getProperty("http.agent");
				if (!TextUtils.isEmpty(ua)) {
					output.append(KEY_USER_AGENT + STR_SPLITOR);
					output.append(ua);
					output.append("\r\n");
				}
			}
			if (null == getRequestProperty(KEY_HOST)) {
				output.append(KEY_HOST + STR_SPLITOR);
				output.append(this.url.getHost());
				int port = this.url.getPort();
				// Port -1 (none in the URL) and port 80 are omitted; any other explicit port, 443
				// included, is written.
				if ((port > 0) && (port != 80)) {
					output.append(':');
					output.append(Integer.toString(port));
				} 
				output.append("\r\n");
			}
			
			output.append("\r\n");

			try {
				String strheader = output.toString();
				WnsClientLog.v(TAG, "header string is : \n" + strheader + ";\nbody is:\n"+(reqlen>0 ? (new String(reqbyte, 0, Math.min(100, reqlen))):""));
				
				byte[] headerBuf = strheader.getBytes(STR_HEADER_ENCODING_STANDARD);
				
				reqbyte = byteMerger(headerBuf, reqbyte);
				
			} catch (UnsupportedEncodingException e) {
				WnsClientLog.e(TAG, "create request exception:" + e.getMessage());
				return null;
			}
		}
		return reqbyte;
	}

	/**
	 * Returns the same in-memory buffer on every call; bytes written after the exchange has run
	 * are not sent. Writing here does not by itself make the request a POST.
	 */
	@Override
	public OutputStream getOutputStream() throws IOException {

		return mOutputStream;
	}

	/**
	 * Rewrites the stored method, so once setDoOutput(true) is in effect a GET is reported and
	 * sent as POST.
	 */
	@Override
	public String getRequestMethod() {
		//设置了输出时，GET 改为 POST
		if("GET".equals(this.method) && this.getDoOutput()){
			this.method = "POST";
		}
		return method;
	}

	@Override
	public int getResponseCode() throws IOException{
		// The result comes from the WNS biz code, not the parsed status line; it is -1 when no
		// transfer result was received.
		getInputStream();
		if(mWnsHttpRsp!=null){
			//因为业务http协议头里扩展了---bizCode--业务错误码
			return mWnsHttpRsp.getBizCode();
		}
		return -1;
	}

	@Override
	public String getResponseMessage() throws IOException{
		getInputStream();
		if(mWnsHttpRsp!=null){
			return mWnsHttpRsp.getErrMsg();
		}
		return null;
	}
	
	@Override
	public int getContentLength() {
		// Body length after triggering the exchange; -1 if no reply was parsed.
		getInputStreamWithoutException();
		return mRspContentLen;
	}
	
	@Override
	public String getHeaderField(String key) {
		getInputStreamWithoutException();
		// Tries an exact-key lookup first, then a case-insensitive scan, and returns the first
		// value of the match.
		if (mRspHeaders != null && mRspHeaders.containsKey(key)) {
			return mRspHeaders.get(key).get(0);
		}
		if (mRspHeaders != null && key != null) {
			for (Map.Entry<String, List<String>> entry : mRspHeaders.entrySet()) {
				if (key.equalsIgnoreCase(entry.getKey())) {
					return entry.getValue().get(0);
				}
			}
		}
		return null;	
	}

	@Override
	public String getHeaderField(int pos) {
		// Positions count only parsed header lines, so the status line has no index here.
		getInputStreamWithoutException();
		if(mRspHeaderList!=null && pos>=0 && pos < mRspHeaderList.size())
		{
			return mRspHeaderList.get(pos).second;
		}
		return null;
	}
	
	@Override
	public String getHeaderFieldKey(int pos) {
		getInputStreamWithoutException();
		if(mRspHeaderList!=null && pos>=0 && pos < mRspHeaderList.size())
		{
			return mRspHeaderList.get(pos).first;
		}
		return null;
	}
	
    @Override
    public Map<String, List<String>> getHeaderFields() {
    	getInputStreamWithoutException();
        // The internal map itself, or null if no reply was parsed.
        return mRspHeaders;
    }
    
    /**
     * Response accessors may be called before getInputStream; this starts the exchange so headers
     * exist, and logs an IOException rather than throwing it.
     */
    private void getInputStreamWithoutException() {
		// 防止getInputStream 没被调到，所以没有消息头
		if (mHasDoNetWork == false) {
			try {
				getInputStream();
			} catch (IOException e) {
				WnsClientLog.e(TAG, "getInputStream exception:" + e.getMessage());
			}
		}
    }
	
	/**
	 * Concatenates the arrays; if either is null the other is returned as is, so a header-only
	 * request needs no copy.
	 */
	private static byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
		if(byte_1 == null) {
			return byte_2;
		}
		
		if(byte_2 == null) {
			return byte_1;
		}
		
		byte[] byte_3 = new byte[byte_1.length + byte_2.length];
		
		System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
		System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
		
		return byte_3;
	}
	
	/**
	 * Reads from the given array without copying it, returning each byte as 0 to 255 and -1 at the
	 * end. Only single-byte read is overridden, so bulk reads use InputStream's default per-byte
	 * loop.
	 */
	public static class MyInputStream extends InputStream {
		private byte[] buf = null;
		private int index = 0;
		
		public MyInputStream(byte[] input) {
			this.buf = input;
		}

		@Override
		public int read() throws IOException {
			if(buf == null)
				return 0;
		
			if(index < buf.length) {
				return buf[index++] & 0xFF;
			} else {
				return -1;
			}
		}
	}
}
