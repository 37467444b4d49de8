/*
 * Carries the text of a failed request as the error object that callbacks receive.
 */
package app.api;

/**
 * A failed request, told by its message.
 */
public class ApiError {

    public String message;

    /**
     * message may be null, for example when it is built from a Throwable that has no message.
     */
    public ApiError(String message) {
        this.message = message;
    }
}
