/*
 * Shared ExoMedia error listener that hands each exception to DalbeViaSingleActivity.isFatal,
 * ignores its result and returns false.
 */
package app.ui;

import com.devbrackets.android.exomedia.listener.OnErrorListener;

import mobi.quarador.music.standard.DalbeViaSingleActivity;

public final class DalbeViaErrorHandler implements OnErrorListener {
    /**
     * One instance is enough because the handler holds no state.
     */
    public static final DalbeViaErrorHandler INSTANCE = new DalbeViaErrorHandler();

    private DalbeViaErrorHandler() {
    }

    @Override
    public final boolean onError(Exception exception) {
        DalbeViaSingleActivity.isFatal(exception);
        return false;
    }
}
