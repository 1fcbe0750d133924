/*
 * Int constants for the media command kinds: play, stop, continue, next and volume, numbered 0 to
 * 4.
 */
package jce.mia;

import java.io.Serializable;

/**
* 命令类型
*/
public final class MediaOpType implements Serializable {
	public static final int _OP_PLAY = 0;
	public static final int _OP_STOP = 1;
	public static final int _OP_CONTINUE = 2;
	public static final int _OP_NEXT = 3;
	public static final int _OP_VOLUME = 4;
}
