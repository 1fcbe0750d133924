/*
 * Defines four int play-mode codes, 0 through 3, as public constants; instances carry no state.
 */
package jce.mia;

import java.io.Serializable;

public final class PlayerPlayMode
    implements Serializable
{

    public PlayerPlayMode()
    {
    }

    public static final int _PLAYER_PLAY_MODE_SINGLE = 0;
    public static final int _PLAYER_PLAY_MODE_LIST_CYCLE = 1;
    public static final int _PLAYER_PLAY_MODE_RANDOM = 2;
    public static final int _PLAYER_PLAY_MODE_LIST = 3;
}
