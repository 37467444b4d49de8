package app.api;

import app.model.DalbeViaBean;

import java.util.List;

/**
 * Receives a page of fan feed items, or the reason loading it failed.
 */
public interface Marker {
    void onComplete(List<DalbeViaBean> items);

    void onFailed(Object error);
}
