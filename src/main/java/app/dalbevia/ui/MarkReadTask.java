package app.dalbevia.ui;

import android.os.AsyncTask;

import app.network.ApiClient;

import mobi.quarador.music.standard.mainView.viewHolder.NotzzListViewHolder;

/**
 * Deletes one post on the server off the main thread; the holder is accepted but not kept.
 */
public class MarkReadTask extends AsyncTask<Object, Void, Object> {
    public final long recordId;

    public MarkReadTask(NotzzListViewHolder holder, long recordId) {
        this.recordId = recordId;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        ApiClient.deletePost(this.recordId, null);
        return null;
    }
}
