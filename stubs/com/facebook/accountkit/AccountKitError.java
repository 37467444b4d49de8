// Stand-in for Facebook Account Kit's AccountKitError: why a phone login failed.
package com.facebook.accountkit;

public final class AccountKitError {
    private final Type errorType;

    public AccountKitError(Type errorType) {
        this.errorType = errorType;
    }

    public Type getErrorType() {
        return errorType;
    }

    public enum Type {
        NETWORK_CONNECTION_ERROR("A request failed due to a network error"),
        LOGIN_INVALIDATED("The login has been invalidated");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
