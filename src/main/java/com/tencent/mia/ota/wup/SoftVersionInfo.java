/*
 * Describes one software package's version as a JCE struct with five fields: package name,
 * version, an MD5 string, a flag byte and a build version, at tags 0 to 4. writeTo and readFrom
 * use the same tag numbers, equals compares all five fields with JceUtil.equals, and the display
 * methods render them into a StringBuilder.
 */
package com.tencent.mia.ota.wup;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class SoftVersionInfo extends JceStruct implements Cloneable
{
	public SoftVersionInfo()
	{
	}

	public String className()
	{
		return "SoftVersionInfo";
	}

	public String fullClassName()
	{
		return "com.tencent.mia.ota.wup.SoftVersionInfo";
	}

	/**
	 * Stores each argument as given, without null checks.
	 */
	public SoftVersionInfo(String sPkgName, String sVer, String sMd5, byte cFlag, String sBuildVer)
	{
		this.sPkgName = sPkgName;
		this.sVer = sVer;
		this.sMd5 = sMd5;
		this.cFlag = cFlag;
		this.sBuildVer = sBuildVer;
	}

	public String getSPkgName()
	{
		return sPkgName;
	}

	public void setSPkgName(String sPkgName_)
	{
		sPkgName = sPkgName_;
	}

	public String getSVer()
	{
		return sVer;
	}

	public void setSVer(String sVer_)
	{
		sVer = sVer_;
	}

	public String getSMd5()
	{
		return sMd5;
	}

	public void setSMd5(String sMd5_)
	{
		sMd5 = sMd5_;
	}

	public byte getCFlag()
	{
		return cFlag;
	}

	public void setCFlag(byte cFlag_)
	{
		cFlag = cFlag_;
	}

	public String getSBuildVer()
	{
		return sBuildVer;
	}

	public void setSBuildVer(String sBuildVer_)
	{
		sBuildVer = sBuildVer_;
	}

	/**
	 * A null argument gives false; any other argument is cast to SoftVersionInfo, so an object of
	 * another type throws ClassCastException.
	 */
	public boolean equals(Object o)
	{
		if(o == null)
			return false;
		SoftVersionInfo t = (SoftVersionInfo)o;
		return (JceUtil.equals(sPkgName, t.sPkgName) && JceUtil.equals(sVer, t.sVer) && JceUtil.equals(sMd5, t.sMd5) && JceUtil.equals(cFlag, t.cFlag) && JceUtil.equals(sBuildVer, t.sBuildVer));
	}

	/**
	 * Prints a stack trace from an exception it throws and catches itself, then returns 0 for
	 * every instance.
	 */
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

	/**
	 * The three strings at tags 0 to 2 are written only when non-null, while cFlag and sBuildVer
	 * are written with no check.
	 */
	public void writeTo(JceOutputStream _os)
	{
		if(sPkgName != null)
		{
			_os.write(sPkgName, 0);
		}
		if(sVer != null)
		{
			_os.write(sVer, 1);
		}
		if(sMd5 != null)
		{
			_os.write(sMd5, 2);
		}
		_os.write(cFlag, 3);
		_os.write(sBuildVer, 4);
	}

	public void readFrom(JceInputStream _is)
	{
		sPkgName = _is.readString(0, false);
		sVer = _is.readString(1, false);
		sMd5 = _is.readString(2, false);
		cFlag = _is.read(cFlag, 3, false);
		// sBuildVer goes through the same read overload as cFlag, with its current value passed
		// in, rather than through readString.
		sBuildVer = _is.read(sBuildVer, 4, false);
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sPkgName, "sPkgName");
		_ds.display(sVer, "sVer");
		_ds.display(sMd5, "sMd5");
		_ds.display(cFlag, "cFlag");
		_ds.display(sBuildVer, "sBuildVer");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(sPkgName, true);
		_ds.displaySimple(sVer, true);
		_ds.displaySimple(sMd5, true);
		_ds.displaySimple(cFlag, false);
		_ds.displaySimple(sBuildVer, true);
	}

	public String sPkgName = "";
	public String sVer = "";
	public String sMd5 = "";
	public byte cFlag = 0;
	public String sBuildVer = "";
	/**
	 * FLAG_DEFAULT equals cFlag's initial value of 0, and FLAG_FULL is 1; both are static but not
	 * final, so either can be reassigned at run time.
	 */
	public static byte FLAG_DEFAULT = 0;
	public static byte FLAG_FULL = 1;
}
