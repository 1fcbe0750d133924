/*
 * Converts between JCE structures and bytes with UTF-8 strings, and reads single values out of
 * UniAttribute packets. Encoding problems reported by the output stream are kept in a shared
 * lastError, which getLastError returns once and then clears. Decoding failures are logged and
 * turned into null instead of thrown.
 */
package com.tencent.wns.util;

import android.text.TextUtils;

import com.qq.jce.wup.UniAttribute;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.OnIllegalArgumentException;
import com.tencent.wns.debug.WnsLog;

import java.nio.ByteBuffer;

public class WupTool {

	private static String lastError = null;

	private static final String ENCODE_CODE = "UTF-8";

	public static byte[] encodeWup(JceStruct struct) {
		if (struct == null) {
			return null;
		}
		
		JceOutputStream os = new JceOutputStream();
		os.setServerEncoding(ENCODE_CODE);
		// lastError is written under the class lock that getLastError also holds, so a
		// read-and-clear cannot interleave with a write.
		os.setExceptionHandler(new OnIllegalArgumentException() {
			
			@Override
			public void onException(IllegalArgumentException e, ByteBuffer bs, int oldLen, int newLen) {
				WnsLog.e("WUPTOOL", "IllegalArgumentException bs = " + bs + " oldLen = " + oldLen + " newLen = " + newLen ,e);
				synchronized (WupTool.class) {
					lastError = " IllegalArgumentException bs = " + bs + " oldLen = " + oldLen + " newLen = " + newLen ;
				}
			}
		});

		struct.writeTo(os);
		byte[] ByteArray = os.toByteArray();

		return ByteArray;
	}

	/**
	 * 反序列化 wup包
	 * 
	 * @return 返回解析后的对象，失败返回null
	 */
	public static <T extends JceStruct> T decodeWup(Class<T> clazz, byte[] datas) {
		if (datas == null || datas.length <= 0) {
			return null;
		}

		try {
			// The struct class must be creatable through newInstance; any error there or while
			// reading gives null.
			T result = clazz.newInstance();
			JceInputStream is = new JceInputStream(datas);
			is.setServerEncoding(ENCODE_CODE);
			result.readFrom(is);
			return result;
		} catch (final Exception e) {
			WnsLog.e("WupTool", "decodeWup error, class[" + clazz.getSimpleName() + "], err : " + e.getMessage());
			return null;
		}
	}

	public static String getLastError() {
		synchronized (WupTool.class) {
			String error = lastError;
			lastError = null;

			// A single space, not null, means no error was recorded since the last call.
			return error != null ? error : " ";
		}
	}



	public static final Object unpackAttribute(String key, byte[] buf) {

		// A null buffer or empty key returns null without decoding.
		if(null == buf || TextUtils.isEmpty(key)) {
			return null;
		}
		
		final UniAttribute uinAttribute = new UniAttribute();
		uinAttribute.setEncodeName(ENCODE_CODE);

		try {
			uinAttribute.decode(buf);
			Object obj = uinAttribute.get(key);
			return obj;
		} catch (Exception e) {
			WnsLog.e("WupTool", "unpackAttribute() " + e.getMessage());
			return null;
		}
	}
}
