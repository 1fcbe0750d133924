/*
 * Holds the int codes for resource kinds: album 1, program 2, list 3.
 */
package jce.mia;

import java.io.Serializable;

public final class RESOURCE_TYPE implements Serializable
{
	public static final int _RES_ALBUM = 1;
	public static final int _RES_LIST = 3;
	public static final int _RES_PROGRAM = 2;
}
