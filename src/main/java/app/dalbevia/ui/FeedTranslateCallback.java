/*
 * Result of translating a feed post: a JSON response becomes the post content's article, the
 * holder's switchTranslate redraws the post, and the translate button is re-pointed so later taps
 * call switchTranslate directly. In every outcome the button is shown again and the spinner
 * hidden.
 */
package app.dalbevia.ui;

import android.view.View;

import app.api.Callback2;
import app.model.DalbeViaBean;

import io.swagger.client.dalbevia.model.DalbeViaContent;

import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaHolder;

import org.json.JSONObject;

public class FeedTranslateCallback implements Callback2 {
    public final DalbeViaHolder holder;
    public final DalbeViaBean feed;
    public final DalbeViaContent content;
    public final long feedId;
    public final String text;

    public FeedTranslateCallback(DalbeViaHolder holder, DalbeViaContent content, DalbeViaBean feed, long feedId, String text) {
        this.holder = holder;
        this.content = content;
        this.feed = feed;
        this.feedId = feedId;
        this.text = text;
    }

    @Override
    public void onError(Object msg) {
        holder.tvTranslate.setVisibility(View.VISIBLE);
        holder.pbTranslate.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object response) {
        // Responses of any other type change neither the content nor the click handler; they only
        // reset the button and spinner.
        if (response instanceof JSONObject) {
            content.setArticle(response.toString());
            holder.switchTranslate(feed, feedId, content, text);

            holder.tvTranslate.setOnClickListener(v -> holder.switchTranslate(feed, feedId, content, text));
        }

        holder.tvTranslate.setVisibility(View.VISIBLE);
        holder.pbTranslate.setVisibility(View.GONE);
    }
}
