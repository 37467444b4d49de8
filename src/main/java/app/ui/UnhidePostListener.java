/*
 * Shared dialog button handler that asks the feed service to unhide all posts; UnhidePostCallback
 * clears the local hidden ids and refreshes lists on success.
 */
package app.ui;

import android.content.DialogInterface;

import app.api.DalbeViaClient;
import app.api.ServiceFacade;
import timber.log.Timber;

public final class UnhidePostListener implements DialogInterface.OnClickListener {

    public static final UnhidePostListener INSTANCE = new UnhidePostListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ServiceFacade serviceFacade = ServiceFacade.getInstance();
        UnhidePostCallback callback = new UnhidePostCallback();
        DalbeViaClient feedService = serviceFacade.getFeedService();
        Timber.d("unhidePost - all", new Object[0]);
        // unhideAllPost is wrapped in a lambda and handed to create together with the callback,
        // instead of being called here.
        feedService.create(callback, () -> feedService.unhideAllPost());
    }

}
