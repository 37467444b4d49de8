/*
 * Defers service.create with a fixed callback and ApiCall until onComplete fires, and discards the
 * data passed to onComplete.
 */
package app.api;

public final class ServiceCallTask implements Completion {
    public final ApiBase service;

    public final Callback2 callback;

    public final ApiCall argument;

    @Override
    public final void onComplete(Object data) {
        service.create(callback, argument);
    }

    public ServiceCallTask(ApiBase service, Callback2 callback, ApiCall argument) {
        this.service = service;
        this.callback = callback;
        this.argument = argument;
    }
}
