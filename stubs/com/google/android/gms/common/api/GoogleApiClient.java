// Stand-in for Play services' GoogleApiClient: with no Play services to connect to, every connect ends in a failed connection.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    private final List<ConnectionCallbacks> connectionCallbacks;
    private final List<OnConnectionFailedListener> connectionFailedListeners;

    private GoogleApiClient(Builder builder) {
        this.connectionCallbacks = builder.connectionCallbacks;
        this.connectionFailedListeners = builder.connectionFailedListeners;
    }

    /**
     * Every connect fails with SERVICE_MISSING, posted to the main thread, and no
     * ConnectionCallbacks is ever called, while the real client calls onConnected once it reaches
     * Play services.
     */
    public void connect() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectionResult result = new ConnectionResult(ConnectionResult.SERVICE_MISSING);
            for (OnConnectionFailedListener listener : connectionFailedListeners) {
                listener.onConnectionFailed(result);
            }
        });
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> connectionFailedListeners = new ArrayList<>();
        private final List<Api> apis = new ArrayList<>();
        private final List<Scope> scopes = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            connectionCallbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            connectionFailedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(Scope scope) {
            scopes.add(scope);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
