/*
 * Shared player error listener that passes each exception to NotzzSinglePageActivity.onVideoError
 * and returns false, which reports the error as not handled.
 */
package app.ui;

import com.devbrackets.android.exomedia.listener.OnErrorListener;

import mobi.quarador.music.standard.NotzzSinglePageActivity;

public final class ExceptionReporter implements OnErrorListener {

    public static final ExceptionReporter INSTANCE = new ExceptionReporter();

    private ExceptionReporter() {}

    @Override
    public final boolean onError(Exception exception) {
        NotzzSinglePageActivity.onVideoError(exception);
        return false;
    }

}
