/*
 * Receives the result of a comment translation request: on success it stores the returned JSON as
 * the comment's article, redraws the message through the holder's translateMessage and re-points
 * the translate button at that method. Either outcome ends by showing the translate button again
 * and hiding its spinner.
 */
package app.dalbevia.ui;

import app.analytics.EventParams;
import android.view.View;
import android.widget.EditText;

import app.api.Callback2;

import io.swagger.client.dalbevia.model.DalbeViaContent;

import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaCommentHolder;

import org.json.JSONObject;

public class CommentTranslateCallback
        implements Callback2 {
    public final long commentId;

    public final String label;

    public final DalbeViaContent content;

    public final DalbeViaCommentHolder holder;

    public final View.OnClickListener clickListener;

    public final EventParams callback;

    public final EditText input;

    public final String text;

    public CommentTranslateCallback(DalbeViaCommentHolder holder, DalbeViaContent content, String text, EditText input, View.OnClickListener clickListener, long commentId, String label, EventParams callback) {
        this.holder = holder;
        this.content = content;
        this.text = text;
        this.input = input;
        this.clickListener = clickListener;
        this.commentId = commentId;
        this.label = label;
        this.callback = callback;
    }

    /**
     * Only resets the button and spinner; the content and the button's click handler stay as they
     * were.
     */
    @Override
    public void onError(Object response) {
        this.holder.translateTextView.setVisibility(View.VISIBLE);
        this.holder.pbTranslate.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object response) {
        // A response of any other type skips the update and only resets the controls below.
        if (response instanceof JSONObject) {
            this.content.setArticle(response.toString());
            this.holder.translateMessage(this.content, this.text, this.input, this.clickListener, this.commentId, this.label, this.callback);

            // After this, taps on the button call translateMessage directly with the stored
            // values, with no further request from this callback.
            this.holder.translateTextView.setOnClickListener(v -> CommentTranslateCallback.this.holder
                    .translateMessage(CommentTranslateCallback.this.content, CommentTranslateCallback.this.text, CommentTranslateCallback.this.input, CommentTranslateCallback.this.clickListener, CommentTranslateCallback.this.commentId, CommentTranslateCallback.this.label, CommentTranslateCallback.this.callback));
        }

        this.holder.translateTextView.setVisibility(View.VISIBLE);
        this.holder.pbTranslate.setVisibility(View.GONE);
    }
}
