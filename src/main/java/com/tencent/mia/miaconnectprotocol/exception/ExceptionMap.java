/*
 * Turns a numeric result code into the matching checked exception, or returns normally when the
 * code is 0. Each thrown exception carries the code itself as its message text, so a caller can
 * read it back from getMessage.
 */
package com.tencent.mia.miaconnectprotocol.exception;

public class ExceptionMap {
    public static void throwMiaException(int ret) throws BaseMiaException {
        switch (ret) {
            case 0: {
                return;
            }
            case -1: {
                throw new ServerFailException(ret + "");
            }
            case -2: {
                throw new ServerOverloadException(ret + "");
            }
            // Codes -3 and -6 both map to the same decode exception.
            case -3:
            case -6: {
                throw new JceDecodeException(ret + "");
            }
            case -4: {
                throw new InvalidTypeException(ret + "");
            }
            case -5: {
                throw new InvalidCmdException(ret + "");
            }
            case -7: {
                throw new SpeakerAppNotBindException(ret + "");
            }
            case -8: {
                throw new LoginException.InvalidTicketException(ret + "");
            }
            case -9: {
                throw new LoginException.InvalidOpenTypeException(ret + "");
            }
            case -10: {
                throw new LoginException.NotLoginException(ret + "");
            }
            case -11: {
                throw new LoginException.OpenidIncorrectException(ret + "");
            }
            case -12: {
                throw new LoginException.InvalidWnsUidException(ret + "");
            }
            // Any other nonzero code, such as 1 or -13, becomes a plain BaseMiaException.
            default: {
                throw new BaseMiaException(ret + "");
            }
        }
    }
}
