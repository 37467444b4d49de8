/*
 * Backs one row of the boost history list: ButterKnife binds its views and routes whole-row taps
 * to onClick, which reads the tapped message from the adapter, forces the deep link's target page
 * from its labels, and opens it with no extras.
 */
package mobi.quarador.music.standard.mainView.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.garreto.PageType;
import app.dalbevia.comment.BoostHistoryAdapter;
import app.boost.ToastUtils;
import app.player.ui.deeplink.DeepLinkBean;
import app.ui.widget.ChainedHashMap;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.inbox.model.InboxMessage;

import java.util.List;

public class BoostHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Supplies the messages list that onClick indexes by adapter position.
     */
    public BoostHistoryAdapter adapter;
    public Context context;


    @BindView(R.id.item_row)
    public LinearLayout itemRow;
    @BindView(R.id.ivThumbnail)
    public ImageView ivThumbnail;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvTime)
    public TextView tvTime;


    public BoostHolder(BoostHistoryAdapter adapter, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
        context = itemView.getContext();
    }


    @Override
    @OnClick
    public void onClick(final View v) {
        // As in ActionHolder, a tap during removal has no position and is ignored.
        final int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        final InboxMessage item = adapter.messages.get(position);
        List<InboxMessage.LabelsEnum> labels = item.getLabels();
        final DeepLinkBean bean = ToastUtils.parseDeepLink(item.getDeeplink());
        // Example: labels [DALBEVIA] open DALBEVIA_SINGLE_PAGE, while [FEED] or an empty list open
        // SINGLE_PAGE.
        final PageType fanf = PageType.DALBEVIA_SINGLE_PAGE;
        // The page is always overwritten: DALBEVIA gives the dalbevia single page, and everything
        // else gives the normal single page.
        bean.page = labels.contains(InboxMessage.LabelsEnum.DALBEVIA) ? fanf : PageType.SINGLE_PAGE;
        // Unlike ActionHolder, no source or sender extras are added, and this tap neither marks
        // the message read nor sends analytics.
        ChainedHashMap infoHash = new ChainedHashMap();
        ToastUtils.openDeeplink(context, bean, infoHash);
    }
}
