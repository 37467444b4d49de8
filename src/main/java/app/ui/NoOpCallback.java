package app.ui;

import app.api.Callback2;

/**
 * Callback that ignores both results, for requests whose outcome is not needed.
 */
public final class NoOpCallback implements Callback2 {
    @Override
    public void onError(Object o) {
    }

    @Override
    public void onSuccess(Object o) {
    }
}
