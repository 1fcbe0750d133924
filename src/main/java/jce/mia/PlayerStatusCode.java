package jce.mia;

import java.io.Serializable;

/**
 * Defines five int player-state codes numbered 1 through 5, so 0 matches none of them.
 * _PLAYER_STAT_PLAYING is 2 here, while _PLAYING is 0 in PlayerStatus.
 */
public final class PlayerStatusCode
    implements Serializable
{

    public PlayerStatusCode()
    {
    }

    public static final int _PLAYER_STAT_READY = 1;
    public static final int _PLAYER_STAT_PLAYING = 2;
    public static final int _PLAYER_STAT_PAUSE = 3;
    public static final int _PLAYER_STAT_STOP = 4;
    public static final int _PLAYER_STAT_CLOSED = 5;
}
