/*
 * Carries what a failed call left behind. code tells the kind of failure. The four-argument
 * constructor adds the headers and raw body of an HTTP error answer; these stay null for failures
 * built with the two-argument constructor.
 */
package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * A failed API call: the HTTP status (or a client code such as 990 offline, 997 other, 999 timeout),
 * the status message, the response headers and the raw error body.
 */
public class ApiException extends Exception {

    public int code = 0;
    public Map<String, List<String>> responseHeaders = null;
    public String responseBody = null;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, String message, Map<String, List<String>> responseHeaders, String responseBody) {
        this(code, message);
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
