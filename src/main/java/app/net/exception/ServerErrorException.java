/*
 * Unchecked exception whose message combines the server's error code and reason.
 */
package app.net.exception;

public class ServerErrorException extends RuntimeException {
    public ServerErrorException(int errorCode, String message) {
        super("服务器响应失败，错误码：" + errorCode + "，错误原因" + message, new Throwable("Server error"));
    }
}
