/*
 * Defines three int speaker codes, 0, 1 and 4; the values 2 and 3 have no constant here.
 */
package jce.mia;

import java.io.Serializable;

public final class E_SPEAKER_TYPE
  implements Serializable
{
  public static final int _E_SPEAKER_TYPE_ILLEGAL = 4;
  public static final int _E_SPEAKER_TYPE_LEGAL = 0;
  public static final int _E_SPEAKER_TYPE_NOT_EXIST = 1;
}
