/*
 * Int constants naming the source of a playback command: default, voice or app, numbered 0 to 2.
 */
package jce.mia;

import java.io.Serializable;

/**
* 播放控制命令来源
*/
public final class MediaCmdSource implements Serializable {
	public static final int _MEDIA_CMD_SOURCE_DEFAULT = 0;
	public static final int _MEDIA_CMD_SOURCE_VOICE = 1;
	public static final int _MEDIA_CMD_SOURCE_APP = 2;
}
