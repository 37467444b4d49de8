/*
 * RecyclerView adapter that lists boost history inbox messages, each with a thumbnail, a title
 * built from the message's macro text and a timestamp. onCreateViewHolder inflates a BoostHolder
 * tied to this adapter. onBindViewHolder shows the holder's progress bar, starts a Glide load of
 * the thumbnail with a BoostImageListener attached, and fills in the title and time. In debug
 * builds the message id is added under the time.
 */
package app.dalbevia.comment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.inbox.model.InboxMessage;
import io.swagger.client.inbox.model.InboxMessageContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import com.bumptech.glide.RequestBuilder;

import app.lorvelix.tagging.MentionUtil;
import app.dalbevia.ui.BoostImageListener;
import app.common.util.AppUtils;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.BoostHolder;
import timber.log.Timber;
import android.view.LayoutInflater;
import com.bumptech.glide.Glide;

public class BoostHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Read on every count and bind, so it must match what the RecyclerView was last notified
     * about.
     */
    public List<InboxMessage> messages;

    public BoostHistoryAdapter(List<InboxMessage> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast only works because onCreateViewHolder always creates a BoostHolder.
        BoostHolder boostHolder = (BoostHolder) holder;
        InboxMessage message = this.messages.get(position);
        String time = "";
        Timber.v(position + " : " + message, new Object[0]);
        // The progress bar is shown again on each bind, so a recycled row never keeps the state
        // left by its previous image.
        boostHolder.progressBar.setVisibility(View.VISIBLE);
        RequestBuilder<Drawable> request = Glide.with(boostHolder.context).load(message.getThumbnail());
        request.listener(new BoostImageListener(boostHolder));
        request.into(boostHolder.ivThumbnail);
        // With no context, both the message text and its arguments go to buildMacroMsg as null,
        // and the title gets whatever it builds from nulls.
        InboxMessageContext context = message.getContext();
        Map<String, Object> macroArguments;
        String text;
        if (context != null) {
            macroArguments = context.getMacroArguments();
            text = context.getMessage();
        } else {
            text = null;
            macroArguments = null;
        }
        boostHolder.tvTitle.setText(MentionUtil.getInstance().buildMacroMsg(null, text, macroArguments));
        // Without a creation time the label stays empty.
        if (message.getCreatedAt() != null) {
            long createdAt = message.getCreatedAt().getMillis();
            // Formats the creation instant in the device's zone and locale, to the minute, as
            // year-month-day hour:minute.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            format.setTimeZone(TimeZone.getDefault());
            time = format.format(new Date(createdAt));
            Timber.v("convertToLocalTime: " + time, new Object[0]);
        }
        // In debug mode the label becomes the time, a newline, then the message id.
        String timeLabel = AppUtils.isDebugMode()
                ? new StringBuilder().append(time).append("\n").append(message.getMessageId()).toString() : time;
        boostHolder.tvTime.setText(timeLabel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.boost_history_item, parent, false);

        // The holder gets this adapter as well as the inflated row.
        return new BoostHolder(this, view);
    }
}
