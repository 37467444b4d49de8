package app.ui.widget;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

/**
 * A dialog themed with TransparentProgressDialog that shows only a spinner.
 */
public class LoadingDialog extends android.app.Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Builds the dialog, blocks back-press cancelling, adds a wrap-content ProgressBar and shows
	 * it through AppUtils. The message argument is never used. It returns the dialog so the caller
	 * can dismiss it later.
	 */
	public static LoadingDialog show(Context context, CharSequence title, CharSequence message){
		final LoadingDialog dialog = new LoadingDialog(context, R.style.TransparentProgressDialog);
		dialog.setTitle(title);
		dialog.setCancelable(false);
		dialog.setOnCancelListener(null);
		dialog.addContentView(new ProgressBar(context), new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
		AppUtils.showDialogSafely(dialog);
		return dialog;
	}
}
