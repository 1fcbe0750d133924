/*
 * Declares one int code, _E_FST_APP_SESSION, whose value is 0.
 */
package jce.mia;

import java.io.Serializable;

public final class E_FEEDBACK_SOURCE_TYPE
  implements Serializable
{
  public static final int _E_FST_APP_SESSION = 0;
}
