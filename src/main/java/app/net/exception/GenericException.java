/*
 * Unchecked exception that carries only the detail message its caller supplies.
 */
package app.net.exception;

public class GenericException extends RuntimeException {
    public GenericException(String detailMessage) {
        super(detailMessage);
    }
}
