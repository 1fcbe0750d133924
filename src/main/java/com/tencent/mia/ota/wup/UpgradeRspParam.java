/*
 * Wraps a list of SoftUpdradeInfo entries as a JCE struct with a single field at tag 0. writeTo
 * writes the list only when it is non-null. readFrom decodes it with the help of a static
 * prototype list that is built on first use and reused afterwards.
 */
package com.tencent.mia.ota.wup;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class UpgradeRspParam extends JceStruct implements Cloneable
{
	public UpgradeRspParam()
	{
	}

	public String className()
	{
		return "UpgradeRspParam";
	}

	public String fullClassName()
	{
		return "com.tencent.mia.ota.wup.UpgradeRspParam";
	}

	public UpgradeRspParam(ArrayList<SoftUpdradeInfo> vSoftList)
	{
		// Keeps the caller's list reference itself, so later changes to that list show up in this
		// object.
		this.vSoftList = vSoftList;
	}

	public ArrayList<SoftUpdradeInfo> getVSoftList()
	{
		return vSoftList;
	}

	public void setVSoftList(ArrayList<SoftUpdradeInfo> vSoftList_)
	{
		vSoftList = vSoftList_;
	}

	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		// Casts the argument without a type check and compares the two lists with JceUtil.equals.
		UpgradeRspParam t = (UpgradeRspParam)o;
		return (JceUtil.equals(vSoftList, t.vSoftList));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		if(vSoftList != null)
		{
			_os.write(vSoftList, 0);
		}
	}

	/**
	 * Static, so all instances share it; it is created by the first readFrom call and reused by
	 * every later one.
	 */
	static ArrayList<SoftUpdradeInfo> cacheVSoftList;

	public void readFrom(JceInputStream _is)
	{
		// the single prototype element tells the reader which element type to decode
		if(cacheVSoftList == null)
		{
			cacheVSoftList = new ArrayList<SoftUpdradeInfo>();
			SoftUpdradeInfo tmp0 = new SoftUpdradeInfo();
			cacheVSoftList.add(tmp0);
		}
		// The stream returns an Object, which is cast back to the list type without a check.
		vSoftList = (ArrayList<SoftUpdradeInfo>)_is.read((Object) cacheVSoftList,  0, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vSoftList, "vSoftList");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(vSoftList, false);
	}

	/**
	 * Stays null until it is set or read; while it is null, writeTo emits nothing.
	 */
	public ArrayList<SoftUpdradeInfo> vSoftList = null;
}
