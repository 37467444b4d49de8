/*
 * Shows one star-board entry in a RecyclerView row and lets a tap toggle boost options for that
 * entry through the owning StarBoardAdapter. The tap records the selected entry, this holder and
 * the boosting position on the adapter, which serves as state shared between rows. The constructor
 * also sets the boost message once. It chooses a generic text or one formatted with the artist
 * name, taken from the forum config in the official app and from resources otherwise.
 */
package mobi.quarador.music.standard.mainView.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.config.ConfigManager;
import app.boost.BoostManager;
import app.model.Comment;
import app.dalbevia.comment.StarBoardAdapter;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.forum.model.ForumConfig;

import mobi.quarador.music.standard.application.SysApplication;

public class StarBoardHolder extends RecyclerView.ViewHolder {
    public StarBoardAdapter adapter;
    public Context context;
    @BindView(R.id.icon_imageView)
    public ImageView ivIcon;
    @BindView(R.id.star_image_view)
    public ImageView ivStar;
    @BindView(R.id.nickname_textView)
    public TextView tvName;
    @BindView(R.id.score_textView)
    public TextView tvScore;
    @BindView(R.id.vBoostOptionLayout)
    public View vBoostOption;
    @BindView(R.id.item_layout)
    public View vItem;
    @BindView(R.id.sub_icon)
    public View vSubBadge;

    public StarBoardHolder(StarBoardAdapter starBoardAdapter, View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.adapter = starBoardAdapter;
        this.context = view.getContext();
        View itemLayout = view.findViewById(R.id.item_layout);
        this.vItem = itemLayout;
        // The position is read at tap time, so it reflects the row's current place in the list.
        // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when no position is known, and
        // that value is passed to getEntry unchanged.
        itemLayout.setOnClickListener(v -> {
            int adapterPosition = getAdapterPosition();
            Comment entry = adapter.getEntry(adapterPosition);
            adapter.selectedEntry = entry;
            adapter.boardHolder = this;
            // Toggles the boost options: shows them when hidden, hides them otherwise.
            if (vBoostOption.getVisibility() == 8) {
                // 8 is View.GONE. Opening the options records this row as boostingPosition, and
                // closing resets it to -1 so that no row counts as boosting.
                adapter.boostingPosition = adapterPosition;
                adapter.boost(entry, vBoostOption, vItem);
            } else {
                adapter.boostingPosition = -1;
                BoostManager.getInstance().hideButtons(vBoostOption, vItem);
            }
        });
        // The message depends only on the app configuration read here and not on the row's entry,
        // so every row built in the same app shows the same text.
        TextView textView = (TextView) view.findViewById(R.id.tvBoostOptionMessage);
        Context ctx = this.context;
        SysApplication instance = SysApplication.instance;
        // The official app takes the artist name from the forum config, others from resources.
        String name;
        if (instance.isOfficialApp) {
            ForumConfig forumConfig = ConfigManager.legacyConfig;
            name = forumConfig.getArtistName();
        } else {
            name = ctx.getString(R.string.artistName);
        }
        // The literal name "Sample Artist" selects the generic boost_message_everyone text. Any
        // other name, for example one read from the forum config, is inserted into boost_message
        // with String.format.
        if ("Sample Artist".equals(name)) {
            textView.setText(this.context.getResources().getString(R.string.boost_message_everyone));
        } else {
            textView.setText(String.format(this.context.getResources().getString(R.string.boost_message), name));
        }
    }
}
