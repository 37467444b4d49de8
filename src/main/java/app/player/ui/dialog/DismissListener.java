/*
 * Dialog button listener that only dismisses the dialog; the owner passed to its constructor is
 * not kept.
 */
package app.player.ui.dialog;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {
    public DismissListener(ActivityHolder owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
