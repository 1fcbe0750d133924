/*
 * Defines three int status codes, 0 to 2, numbered separately from PlayerStatusCode.
 */
package jce.mia;

import java.io.Serializable;

public final class PlayerStatus
    implements Serializable
{

    public PlayerStatus()
    {
    }

    public static final int _PLAYING = 0;
    public static final int _STOPPED = 1;
    public static final int _CLOSED = 2;
}
