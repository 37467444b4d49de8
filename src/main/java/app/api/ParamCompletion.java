/*
 * On completion, discards the result and asks the owning DalbeViaClient for feeds with the two
 * stored ints, delivering them to the stored Marker.
 */
package app.api;

public final class ParamCompletion implements Completion {
    public final DalbeViaClient owner;
    public final int paramB;
    public final int paramC;
    public final Marker marker;

    @Override
    public final void onComplete(Object result) {
        owner.getFeeds(paramB, paramC, marker);
    }

    public ParamCompletion(DalbeViaClient dalbeViaClient, int paramB, int paramC, Marker marker) {
        this.owner = dalbeViaClient;
        this.paramB = paramB;
        this.paramC = paramC;
        this.marker = marker;
    }
}
