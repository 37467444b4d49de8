/*
 * Shows a fixed text as a long toast on click, using the application instance as the context
 * rather than the clicked view.
 */
package app.feed.ui;

import android.view.View;
import android.widget.Toast;

import app.boost.ToastUtils;

import mobi.quarador.music.standard.application.SysApplication;

public final class ToastClickListener implements View.OnClickListener {
    public final String text;

    public ToastClickListener(String str) {
        this.text = str;
    }

    @Override
    public final void onClick(View view) {
        ToastUtils.makeText(SysApplication.instance, this.text, Toast.LENGTH_LONG).show();
    }
}
