/*
 * Holds one shared IntentFilter for ACTION_AUDIO_BECOMING_NOISY, which is sent when audio output
 * is about to fall back to the speaker.
 */
package app.media.session;

import android.content.IntentFilter;
import android.media.AudioManager;

public final class MediaIntents {
    public static final IntentFilter becomingNoisyFilter;

    static {
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        becomingNoisyFilter = intentFilter;
    }
}
