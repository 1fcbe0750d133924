/*
 * Holds one statistics record as a fixed array of 27 slots, indexed by the int constants below,
 * and turns records into URL-encoded query strings. Callers take a record from obtain, fill slots
 * with setValue and return it with recycle; recycle clears it and pushes it back onto a shared
 * free list, which holds at most 100 records and is guarded by sPoolSync. The format methods read
 * each slot, map its index to a key name through KEY_MAP and encode the value with utf8encode. A
 * list of records is written as a column header plus one numbered value per record and column.
 */
package com.tencent.wns.access;

import android.util.SparseArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("unused")
public class Statistic {
	private static final int MAX_POOL_SIZE = 100;
	/**
	 * Head of the singly linked free list of recycled records, chained through next.
	 */
	private static Statistic sPool;

	private Statistic next;

	static final String KEY_DeviceInfo = "deviceinfo";
	static final String KEY_Device = "device";
	static final String KEY_Frequency = "frequency";
	static final String KEY_SDKVersion = "sdkversion";

	public static final int APN = 0;
	public static final int Timestamp = 1;
	public static final int AppId = 2;
	public static final int ReleaseVersion = 3;
	public static final int Build = 4;
	public static final int Qua = 5;
	public static final int DType = 6;
	public static final int ODetails = 7;
	public static final int Test = 8;
	public static final int ToUIN = 9;
	public static final int CommandId = 10;
	public static final int WNSCODE = 11;
	public static final int TimeCost = 12;
	public static final int RequestSize = 13;
	public static final int ResponseSize = 14;
	public static final int ServerIP = 15;
	public static final int Port = 16;
	public static final int Detail = 17;
	public static final int Sequence = 18;
	public static final int RunMode = 19;
	public static final int ClientIP = 20;
	public static final int LDns = 21;
	public static final int Uid = 23;
	public static final int Wid = 24;
	public static final int BIZCODE = 25;
	public static final int WNSSubCode = 26;

	/**
	 * Maps each slot index to the key name written into formatted output; index 22 has no constant
	 * and no entry.
	 */
	private static final SparseArray<String> KEY_MAP = new SparseArray<String>();
	/**
	 * Size of every values array and upper bound of the column scan in the list format; it must
	 * exceed the largest index constant.
	 */
	static final int KEY_COUNTS = 27;
	static {
		KEY_MAP.put(APN, "apn");
		KEY_MAP.put(Timestamp, "stime");
		KEY_MAP.put(AppId, "appid");
		KEY_MAP.put(ReleaseVersion, "releaseversion");
		KEY_MAP.put(Build, "build");
		KEY_MAP.put(Qua, "qua");
		KEY_MAP.put(RunMode, "runmode");
		KEY_MAP.put(ClientIP, "cipuser");
		KEY_MAP.put(LDns, "ldns");
		KEY_MAP.put(DType, "dtype");
		KEY_MAP.put(ODetails, "odetails");
		KEY_MAP.put(Test, "test");
		KEY_MAP.put(ToUIN, "touin");
		KEY_MAP.put(CommandId, "commandid");
		KEY_MAP.put(WNSCODE, "wnscode");
		KEY_MAP.put(TimeCost, "tmcost");
		KEY_MAP.put(RequestSize, "reqsize");
		KEY_MAP.put(ResponseSize, "rspsize");
		KEY_MAP.put(ServerIP, "serverip");
		KEY_MAP.put(Port, "port");
		KEY_MAP.put(Detail, "detail");
		KEY_MAP.put(Sequence, "seq");
		KEY_MAP.put(Uid, "usid");
		KEY_MAP.put(Wid, "wid");
		KEY_MAP.put(BIZCODE, "bizcode");
		KEY_MAP.put(WNSSubCode, "wnssubcode");
	}

	public static String getKeyName(int key) {
		return KEY_MAP.get(key);
	}

	/**
	 * Pops the head of the free list under sPoolSync, or allocates a new record when the list is
	 * empty, so callers get a cleared record either way.
	 */
	public static Statistic obtain() {
		synchronized (sPoolSync) {
			if (sPool != null) {
				Statistic m = sPool;
				sPool = sPool.next;
				// Unlinks the taken record so it no longer references the rest of the pool.
				m.next = null;
				--sPoolSize;
				return m;
			}
		}
		return new Statistic();
	}

	private Object[] values;

	private Statistic() {
		values = new Object[KEY_COUNTS];
	}

	/**
	 * Indices outside 0..26 are ignored silently instead of throwing.
	 */
	public void setValue(int index, Object value) {
		if (index < 0 || index >= values.length) {
			return;
		}
		values[index] = value;
	}

	public Object[] getValues() {
		return values;
	}

	/**
	 * Returns the slot URL-encoded; both an out-of-range index and an empty slot give "", which
	 * the list format writes as an empty value.
	 */
	public String getValue(int index) {
		if (index < 0 || index >= values.length) {
			return "";
		}

		Object value = values[index];
		return utf8encode(value);
	}

	/**
	 * Uses form encoding, so "a b&c" becomes "a+b%26c"; null becomes "".
	 */
	public static String utf8encode(Object value) {
		try {
			return value == null ? "" : URLEncoder.encode(value.toString(), "utf-8");
		}
		catch (UnsupportedEncodingException e) {
			return value.toString();
		}
	}

	private void clearForRecycle() {
		synchronized (this) {
			for(int i = 0; i < values.length; ++i)
				values[i] = null;
		}
	}

	/**
	 * The caller must stop using the record after this call, because obtain may hand it out again.
	 * Once 100 records are pooled, further records are not linked in and are left to the garbage
	 * collector.
	 */
	public void recycle() {
		clearForRecycle();

		synchronized (sPoolSync) {
			if (sPoolSize < MAX_POOL_SIZE) {
				next = sPool;
				sPool = this;
				++sPoolSize;
			}
		}
	}

	private static final Object sPoolSync = new Object();
    private static int sPoolSize = 0;

    public static String format(Statistic map) {
    	return format(null, map);
    }

	public static String format(List<Statistic> list) {
    	return format(null, list);
	}

    /**
     * Appends key=value pairs for non-null slots in index order, joined by '&'; for example APN
     * "wifi" and CommandId 1001 give "apn=wifi&commandid=1001". A builder that already has text
     * gets an '&' before the first new pair.
     */
    public static String format(StringBuilder builder, Statistic map) {
    	if (builder == null) {
    		builder = new StringBuilder();
    	}
    	Object[] values = map.getValues();
		for (int i = 0, n = values.length; i < n; ++i) {
			Object o = values[i];
    		if (o != null) {
	    		if (builder.length() > 0) {
	    			builder.append('&');
	    		}

    			builder.append(getKeyName(i)).append('=');
    			builder.append(utf8encode(o));
    		}
    	}
    	return builder.toString();
    }

    /**
     * Returns null for an empty list or when no slot is set in any record, and uses the
     * single-record format for one record.
     */
    public static String format(StringBuilder builder, List<Statistic> list) {
    	final int listSize = list.size();
    	if (listSize < 1) {
    		return null;
    	}
    	
    	if (listSize == 1) {
    		return format(builder, list.get(0));
    	}
    	
    	if (builder == null) {
    		builder = new StringBuilder();
    	}
    	
    	LinkedList<Integer> finalLinkedList = new LinkedList<Integer>();

    	// Collects, in index order, every slot set in at least one record; the inner loop stops at
    	// the first record that has it, so each index is added once.
    	for (int mark = 0; mark < KEY_COUNTS; ++mark) {
    		for (int k = 0; k < listSize; ++k) {
    			Statistic sta = list.get(k);
    			Object[] values = sta.getValues();
    			Object o = values[mark];
    			if(o == null){
    				continue;
    			}
    			else{
    				finalLinkedList.add(mark);
    				break;
    			}
    		}
    	}
    	
    	int markLength = finalLinkedList.size();
    	if(markLength < 1){
    		return null;
    	}
    	
    	Integer[] markArray = new Integer[markLength];
    	
    	finalLinkedList.toArray(markArray);
    	
    	if (builder.length() > 0) {
    		builder.append('&');
    	}
    	
    	builder.append("key=");
    	for (int i = 0; i < markLength - 1; i++) {
    		int keyIndex = markArray[i];
    		builder.append(getKeyName(keyIndex));
    		builder.append(',');
    	}
    	builder.append(getKeyName(markArray[markLength - 1]));
    	
    	// Column numbers start at 1 in header order and records are numbered from 1. For example,
    	// record 1 with APN "wifi" and record 2 with CommandId "x" give
    	// "key=apn,commandid&1_1=wifi&2_1=&1_2=&2_2=x&count=2".
    	for(int i = 0; i < markLength; ++i){
    		int value_index = markArray[i];
    		int key_index = i + 1;
    		for (int j = 0; j < listSize; ++j) {
    			builder.append('&').append(j + 1).append('_').append(key_index).append('=');
    			Statistic statistic = list.get(j);
    			builder.append(statistic.getValue(value_index));
    		}
    	}
    	builder.append("&count=").append(listSize);
    	return builder.toString();
    }
}
