package app.ui.widget;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.ablanco.zoomy.Zoomy;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.extendobject.VideoRecyclerView;

/**
 * On any scroll-state change, it ends Zoomy zooms in the current activity. When the list comes to
 * rest in MainActivity, it plays video on the stored list after a delay.
 */
public class VideoScrollListener extends RecyclerView.OnScrollListener {
    public final VideoRecyclerView recyclerView;

    public VideoScrollListener(VideoRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // This runs for every state, so a zoom ends as soon as dragging starts.
        Zoomy.endZooms(SysApplication.instance.currentActivity);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (SysApplication.instance.currentActivity instanceof MainActivity) {
                // The Handler uses the calling thread's looper, which is the main thread for
                // scroll callbacks. The 200 ms delay lets the list settle first. It calls the
                // VideoRecyclerView stored in the field, not the parameter.
                new Handler().postDelayed(() -> {
                    this.recyclerView.playVideo2();
                }, 200);
            }
        }
    }
}
