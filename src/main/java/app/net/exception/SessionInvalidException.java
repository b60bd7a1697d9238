/*
 * Unchecked exception whose message holds the error code and message, with cause "SessionKey
 * Invalid".
 */
package app.net.exception;

public class SessionInvalidException extends RuntimeException {
    public SessionInvalidException(int errCode, String message) {
        super("errCode：" + errCode + ",errorMessage:" + message, new Throwable("SessionKey Invalid"));
    }
}
