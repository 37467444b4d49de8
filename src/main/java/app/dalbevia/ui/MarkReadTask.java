package app.dalbevia.ui;

import android.os.AsyncTask;

import l.l.a.s.f.a;

import mobi.quarador.music.standard.mainView.viewHolder.NotzzListViewHolder;

/**
 * Marks one record read off the main thread; the holder is accepted but not kept.
 */
public class MarkReadTask extends AsyncTask<Object, Void, Object> {
    public final long recordId;

    public MarkReadTask(NotzzListViewHolder holder, long recordId) {
        this.recordId = recordId;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        a.N(this.recordId, null);
        return null;
    }
}
