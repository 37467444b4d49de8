/*
 * Displays a ranked list of superstar entries in a RecyclerView and drives the boost controls for
 * the one row being boosted. boostingPosition marks that row: onBindViewHolder calls boost for it
 * and hides the buttons on every other row. The feed type read from the launching intent chooses
 * between two boost managers and two ways of finding the entry to rank against. After a boost,
 * moveEntry re-sorts the entries, moves the marker with the entry and scrolls the hosting activity
 * to it. setLoading keeps at most one progress dialog and ignores calls once the activity is
 * finishing or destroyed.
 */
package app.dalbevia.comment;

import app.config.ConfigManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppUtils;
import app.boost.BoostManager;
import app.boost.BoostManager2;
import app.boost.FeedHelper;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.model.Comment;

import quarador.android.a826urvashirautela.R;

import java.util.List;

import com.bumptech.glide.RequestBuilder;

import mobi.quarador.music.standard.StarBoardActivity;
import mobi.quarador.music.standard.StarBoardSearchActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.StarBoardHolder;
import timber.log.Timber;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

public class StarBoardAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<Comment> entries;
    /**
     * Adapter position of the row whose boost controls are open, or -1 for none; clearBoosting
     * resets it, and moveEntry moves it to the entry's new index.
     */
    public int boostingPosition = -1;

    /**
     * Views of the row currently showing boost controls; boost compares them by identity so it can
     * hide the previous row's buttons before switching rows.
     */
    public View boostOptionView;
    public View itemView;
    public Comment selectedEntry;
    public StarBoardHolder boardHolder;

    /**
     * Set to null only when it is dismissed while showing; while it is non-null, further show
     * requests do nothing.
     */
    public ProgressDialog loadingDialog;

    // 2 when opened with a fan feed id, 1 when opened with a feed id
    public int feedType = 2;

    /**
     * The intent extras pick the feed type; with neither extra, or no intent, it stays 2. If both
     * are present, dalbeViaId wins because it is checked first.
     */
    public StarBoardAdapter(Activity activity, List<Comment> entries) {
        this.activity = activity;
        this.entries = entries;
        Intent intent = this.activity.getIntent();
        if (intent != null) {
            if (intent.hasExtra("dalbeViaId")) {
                feedType = 2;
            } else if (intent.hasExtra("feedId")) {
                feedType = 1;
            }
        }
    }

    public Comment getEntry(int position) {
        return entries.get(position);
    }

    /**
     * Returns null for an empty list. On StarBoardActivity the top entry is the target. Elsewhere,
     * FeedHelper looks up the first superstar with true for feed type 2 or false for type 1, keyed
     * by the first entry's postId, and any other type yields null.
     */
    public final Comment findBoostTarget() {
        if (getItemCount() == 0) {
            return null;
        }
        if (activity instanceof StarBoardActivity) {
            return getEntry(0);
        }
        switch (feedType) {
            case 2:
                return FeedHelper.getFirstSuperStarOf(true, getEntry(0).postId);
            case 1:
                return FeedHelper.getFirstSuperStarOf(false, getEntry(0).postId);
            default:
                break;
        }
        return null;
    }

    public void boost(Comment entry, View optionView, View itemView) {
        // When either view differs from the remembered pair, the old pair's buttons are hidden
        // first, so only one row shows boost controls at a time.
        if (boostOptionView != optionView || this.itemView != itemView) {
            BoostManager.getInstance().hideButtons(boostOptionView, this.itemView);
            boostOptionView = optionView;
            this.itemView = itemView;
        }
        // Feed type 1 binds through BoostManager2.bindBoostViews, and any other type through
        // BoostManager.bindBoostBarButtons; both compute rank and level count the same way.
        if (feedType == 1) {
            Comment target = findBoostTarget();
            int rank = FeedHelper.getBoostRank(target, entry.userId, entry.superstarCount);
            int levels = FeedHelper.getBoostLevelCount();

            // A rank of 0 or less passes no listener in the rank slot, a level count of 0 or less
            // passes no menu listener, and the last listener is always supplied.
            BoostManager2.getInstance().bindBoostViews(
                    activity,
                    entry,
                    optionView,
                    itemView,
                    rank,
                    rank <= 0 ? null : new StarboardPortraitListener(this, entry),
                    levels,
                    levels > 0 ? new BoostMenuListener(this, entry) : null,
                    new StarboardPressListener(this, entry));
        } else {
            Comment target = findBoostTarget();
            int rank = FeedHelper.getBoostRank(target, entry.userId, entry.superstarCount);
            int levels = FeedHelper.getBoostLevelCount();

            BoostManager.getInstance().bindBoostBarButtons(
                    activity,
                    entry,
                    optionView,
                    itemView,
                    rank,
                    rank <= 0 ? null : new FanBoostPressListener(this, entry),
                    levels,
                    levels > 0 ? new StarboardBoostListener(this, entry) : null,
                    new FanBoostMenuListener(this, entry));
        }
        // Scrolls to boostingPosition rather than the entry's index; when called from
        // onBindViewHolder the two match, because boost only runs for the marked row.
        if (activity instanceof StarBoardActivity) {
            ((StarBoardActivity) activity).scrollToPositionInView(boostingPosition);
        } else if (activity instanceof StarBoardSearchActivity) {
            ((StarBoardSearchActivity) activity).scrollToPosition(boostingPosition);
        }
    }

    /**
     * The previous position is read before the reset, so notifyItemChanged rebinds that row and
     * onBindViewHolder hides its buttons.
     */
    public void clearBoosting() {
        int last = boostingPosition;
        boostingPosition = -1;
        notifyItemChanged(last);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public void setLoading(boolean post) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // A true argument creates and shows the dialog only if none exists, so repeated calls
        // never stack dialogs; false dismisses it only if it is showing.
        if (post) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(activity);
                loadingDialog.setMessage(activity.getString(R.string.list_footer_loading));
                loadingDialog.setCanceledOnTouchOutside(false);
                AppUtils.showDialogSafely(loadingDialog);
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StarBoardHolder sHolder = (StarBoardHolder) holder;
        Comment entry = entries.get(position);
        // Rank text, bold styling and the boosting check all use the holder's adapter position
        // rather than the position argument.
        int pos = sHolder.getAdapterPosition();
        String icon = entry.getPortraitUrl();
        long userId = entry.userId;

        // The premium badge visibility is set on every bind, since recycled holders would
        // otherwise keep the previous row's badge.
        sHolder.vSubBadge.setVisibility(FeedHelper.canAccessPremium(entry.superFan, userId) ? View.VISIBLE : View.GONE);

        RequestBuilder glide = (RequestBuilder) Glide.with(sHolder.context)
                .load(FeedHelper.getProfileAvatarUrl(false, userId, icon)).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_avatar);
        glide.into(sHolder.ivIcon);

        // Ranks shown are 1-based: position 0 displays as rank 1, and position 4 displays as rank
        // 5.
        String rank = sHolder.context.getResources().getString(R.string.JalneNiaRank, String.valueOf(pos + 1),
                FeedHelper.getDisplayNameOrArtist(false, userId, entry.getDisplayName()));
        if (SysApplication.instance.isRtl()) {
            // wrap in first-strong isolate marks
            rank = "\u2068" + rank + "\u2069";
        }
        sHolder.tvName.setText(rank);
        sHolder.tvScore.setText(String.valueOf(entry.superstarCount));

        // Other users' score and star icon are hidden when the config flag is on, and the current
        // user's own score is always shown. Both branches set visibility explicitly because
        // holders are reused.
        if (userId != UserPrefs.getUserId() && ConfigManager.config.feed.isHideOtherFansSuperstarNumber) {
            sHolder.tvScore.setVisibility(View.GONE);
            sHolder.ivStar.setVisibility(View.GONE);
        } else {
            sHolder.tvScore.setVisibility(View.VISIBLE);
            sHolder.ivStar.setVisibility(View.VISIBLE);
        }

        // Uses the adapter kept in the holder, which onCreateViewHolder sets to this instance.
        StarBoardAdapter adapter = sHolder.adapter;
        if (pos == adapter.boostingPosition) {
            adapter.boost(entry, sHolder.vBoostOption, sHolder.vItem);
        } else {
            BoostManager.getInstance().hideButtons(sHolder.vBoostOption, sHolder.vItem);
        }

        // The top three rows get bold text in the main color; the else branch resets style and
        // color so a recycled top-three holder does not carry them to lower rows.
        if (pos < 3) {
            sHolder.tvName.setTypeface(SysApplication.typeface, Typeface.BOLD);
            sHolder.tvScore.setTypeface(SysApplication.typeface, Typeface.BOLD);
            sHolder.tvName.setTextColor(ContextCompat.getColor(sHolder.context, R.color.main_color));
            sHolder.tvScore.setTextColor(ContextCompat.getColor(sHolder.context, R.color.main_color));
        } else {
            sHolder.tvName.setTypeface(SysApplication.typeface, Typeface.NORMAL);
            sHolder.tvScore.setTypeface(SysApplication.typeface, Typeface.NORMAL);
            sHolder.tvName.setTextColor(ContextCompat.getColor(sHolder.context, R.color.secondary_color));
            sHolder.tvScore.setTextColor(ContextCompat.getColor(sHolder.context, R.color.secondary_color));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StarBoardHolder(this, activity.getLayoutInflater().inflate(R.layout.super_star_row, parent, false));
    }

    public static void moveEntry(StarBoardAdapter adapter, Comment entry) {
        // The index is taken before and after sorting to find how far the entry moved.
        int oldPosition = adapter.entries.indexOf(entry);
        FeedHelper.sortSuperStars(adapter.entries, false, false);
        int newPosition = adapter.entries.indexOf(entry);
        Timber.d("oldPosition = " + oldPosition + ", newPosition = " + newPosition, new Object[0]);
        // The marker follows the entry only when a boost row was already open, so a closed state
        // stays -1.
        if (adapter.boostingPosition >= 0) {
            adapter.boostingPosition = newPosition;
        }
        // Refreshes the rows from the new index through the old one. For example, old 7 and new 2
        // gives a count of 7 - 2 + 1 = 6, which refreshes rows 2 to 7.
        adapter.notifyItemRangeChanged(newPosition, oldPosition - newPosition + 1);
        // After scrolling, the search activity is also flagged with needReload.
        if (adapter.activity instanceof StarBoardActivity) {
            ((StarBoardActivity) adapter.activity).scrollToPositionInView(newPosition);
        } else if (adapter.activity instanceof StarBoardSearchActivity) {
            ((StarBoardSearchActivity) adapter.activity).scrollToPosition(newPosition);
            ((StarBoardSearchActivity) adapter.activity).needReload = true;
        }
        ToastUtils.makeText(
                adapter.activity,
                R.string.boost_completed,
                0).show();
    }
}
