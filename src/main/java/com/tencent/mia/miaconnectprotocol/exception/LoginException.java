/*
 * Groups login failures under one checked base type. A caller can catch LoginException to handle
 * result codes -8 through -12 together, or catch one nested subclass to handle a single code.
 */
package com.tencent.mia.miaconnectprotocol.exception;

public class LoginException extends BaseMiaException {
    public LoginException(String e) {
        super(e);
    }

    /**
     * The nested subclasses are static, so they are created without an enclosing LoginException
     * instance.
     */
    public static class InvalidTicketException extends LoginException {
        public InvalidTicketException(String e) {
            super(e);
        }
    }

    public static class InvalidOpenTypeException extends LoginException {
        public InvalidOpenTypeException(String e) {
            super(e);
        }
    }

    public static class NotLoginException extends LoginException {
        public NotLoginException(String e) {
            super(e);
        }
    }

    public static class OpenidIncorrectException extends LoginException {
        public OpenidIncorrectException(String e) {
            super(e);
        }
    }

    public static class InvalidWnsUidException extends LoginException {
        public InvalidWnsUidException(String e) {
            super(e);
        }
    }
}
