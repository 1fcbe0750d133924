/*
 * Two named integer constants for user actions, with the values 1 and 2.
 */
package jce.mia;

import java.io.Serializable;

public final class UserAction
  implements Serializable
{
  public static final int _SHARE_CANCEL = 1;
  public static final int _USER_DELETE = 2;
}
