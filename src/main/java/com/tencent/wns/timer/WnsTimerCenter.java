/*
 * Keeps a process-wide map of time windows keyed by id and persists it through Option as a hex
 * string of the serialized map, loaded once when the singleton is built. Setting and removing
 * timers change the map and save it right away. triggerTimer reports every open or ended window to
 * a listener and drops the ended ones. An id ending in '*' makes remove and check act on every key
 * with that prefix.
 */
package com.tencent.wns.timer;

import android.text.TextUtils;

import com.tencent.base.data.Convert;
import com.tencent.base.util.DataUtils;
import com.tencent.wns.client.data.Option;
import com.tencent.wns.debug.WnsLog;

import java.io.IOException;
import java.io.OptionalDataException;
import java.util.concurrent.ConcurrentHashMap;

public class WnsTimerCenter 
{
	public static final String WNS_TIMER_CENTER = "WnsTimerCenter";
	public static final String TAG = "WnsTimerCenter";

	public interface TimerListener
	{
		public abstract void onTime(String id, boolean bOverTime, boolean wifiOnly);
	}
	
	private static WnsTimerCenter instance = new WnsTimerCenter(); 
	
	private ConcurrentHashMap<String, WnsTimer> timers = new ConcurrentHashMap<String, WnsTimer>();
	
	private WnsTimerCenter()
	{
		init();
	}
	
	public static WnsTimerCenter getInstance()
	{
		return instance;
	}
	
	private void init()
	{
		// A missing or undecodable saved value leaves the map empty; errors are only logged.
		String str = Option.getString(WNS_TIMER_CENTER, "");
		
		if(!TextUtils.isEmpty(str))
		{
			fromStr(str);
		}
	}
	
	/**
	 * An empty map, or one that fails to serialize, deletes the stored key instead of writing a
	 * value.
	 */
	private void save()
	{
		String str = formatStr();
		if(!TextUtils.isEmpty(str))
		{
		 	Option.putString(WNS_TIMER_CENTER, str).commit();
		}
		else
		{
			Option.remove(WNS_TIMER_CENTER).commit();
		}
	}	
	
	private String formatStr()
	{		
		if(timers.isEmpty())
			return null;
		try
        {       	        	
        	byte[] ba = DataUtils.toBytes(timers);
        	if(ba != null)
        		return Convert.bytesToHexStr(ba);
        }
        catch(IOException e)
        {
        	WnsLog.e(TAG, "", e);
        }
        
        return null;
	}
	
	@SuppressWarnings("unchecked")
	private void fromStr(String str)
	{
		try
        {
        	byte[] ba = Convert.hexStrToBytes(str);
        	if(ba != null)
        	{
        		ConcurrentHashMap<String,WnsTimer> tm = null;
        		
        		tm = (ConcurrentHashMap<String,WnsTimer>)DataUtils.fromBytes(ba);
        		
        		// An empty decoded map is ignored and the fresh one is kept.
        		if(tm!=null && tm.size() > 0)
        			timers = tm;
        	}
        }
		catch(OptionalDataException e)
        {
        	WnsLog.e(TAG, "", e);
        }
		catch(ClassNotFoundException e)
        {
        	WnsLog.e(TAG, "", e);
        }
		catch(IOException e)
        {
        	WnsLog.e(TAG, "", e);
        }
	}
	
	/**
	 * Returns -1 for an empty id, a start not before end, or an end already past; otherwise
	 * replaces any timer with the same id and returns 0.
	 */
	public synchronized int setTimer(String id, long start, long end, boolean wifiOnly)
	{
		if(TextUtils.isEmpty(id))
			return -1;
		
		if(start >= end)
			return -1;
		
		if(end <= System.currentTimeMillis())
			return -1;
		
		WnsTimer timer = new WnsTimer(id, start, end, wifiOnly);
		
		timers.put(id, timer);
		
		save();
		
		return 0;
	}
	
	/**
	 * Returns 0 for an empty id, 0 on removal and -1 when the id is absent. The prefix form
	 * returns the number removed, and a bare '*' removes nothing because the empty prefix is
	 * rejected.
	 */
	public synchronized int removeTimer(String id)
	{
		if(TextUtils.isEmpty(id))
			return 0;
		
		if(id.endsWith("*"))
		{
			return removeTimerByPrefix(id.substring(0, id.length()-1));
		}
		
		WnsTimer re = timers.remove(id);
		
		if(re != null)
		{
			save();
		}
		
		return re == null ? -1 : 0;
	}
	
	public synchronized int removeTimerByPrefix(String id)
	{
		if(TextUtils.isEmpty(id))
			return 0;
		
		int count = 0;
		
		for(String key : timers.keySet())
		{
			if(key.startsWith(id))
			{
				WnsTimer re = timers.remove(key);
				if(re != null)
					count++;
			}
		}
		
		if(count > 0)
		{
			save();
		}
		
		return count;
	}
	
	public synchronized int triggerTimer(TimerListener lis)
	{
		if(lis == null)
			return -1;
		
		long time = System.currentTimeMillis();
		
		boolean removeFlag = false;
		int count = 0;
		
		// Windows not yet started are skipped. Removing inside the loop works because
		// ConcurrentHashMap iterators tolerate it. An ended timer fires once with bOverTime true
		// and is removed, so it never fires again.
		for(WnsTimer t : timers.values())
		{
			if(time >= t.start && time <= t.end)
			{
				lis.onTime(t.id, false, t.wifiOnly);
				count++;
			}
			else if(time > t.end)
			{
				timers.remove(t.id);
				removeFlag = true;
				lis.onTime(t.id, true, t.wifiOnly);
				count++;
			}
		}
		
		if(removeFlag)
		{
			save();
		}
		
		return count;
	}
	
	public synchronized boolean checkTimer(String id)
	{
		if(TextUtils.isEmpty(id))
			return false;
		
		// E.g. 'push*' matches any key starting with 'push', and a bare '*' matches any key at
		// all.
		if(id.endsWith("*"))
		{
			return checkTimerByPrefix(id.substring(0, id.length()-1));
		}
		else
		{
			return checkTimerById(id);
		}
	}
	
	private boolean checkTimerByPrefix(String idPrefix)
	{
		for(String key : timers.keySet())
		{
			if(key.startsWith(idPrefix))
			{
				return true;
			}
		}
		
		return false;
	}
	
	private boolean checkTimerById(String id)
	{
		return timers.containsKey(id);
	}	
}
