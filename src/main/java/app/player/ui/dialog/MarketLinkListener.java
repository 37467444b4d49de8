package app.player.ui.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Closes the dialog and opens the store page for appPackage through the market: scheme; the start
 * fails if no app handles that scheme.
 */
public class MarketLinkListener implements DialogInterface.OnClickListener {
    public final String appPackage;
    public final ActivityHolder owner;

    public MarketLinkListener(ActivityHolder owner, String appPackage) {
        this.owner = owner;
        this.appPackage = appPackage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + appPackage));
        owner.activity.startActivity(intent);
    }
}
