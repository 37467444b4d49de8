/*
 * Adds a footer row to a HeaderAndFooterRecyclerView and drives a small state machine from the
 * list's scrolling. Scrolling to the bottom calls checkLoadMore. checkLoadMore fires onLoadMore
 * only in state 3 and moves to state 1 first, so repeated scroll callbacks don't start a second
 * load. After each load the caller has to set the outcome with setState (2, 3 or 4); otherwise the
 * footer stays at loading. A tap on the failure text returns to 3 and retries.
 */
package mobi.quarador.music.standard.util.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import quarador.android.a826urvashirautela.R;

import timber.log.Timber;

/**
 * Footer row of a paged list. It asks its listener for the next page when the list is scrolled
 * to the end while more pages may follow, and shows loading, end-of-list or retry.
 * States: 0 disabled, 1 loading, 2 no more pages, 3 more pages may follow, 4 failed.
 */
public class LoadMoreFooter {

    public interface OnBottomListener {
        void onLoadMore();
    }

    public ProgressWheel progressWheel;
    public TextView tvText;

    public final Context activity;
    public final OnBottomListener listener;
    /**
     * One of the five state codes listed above; the constructor sets it to 0, so nothing loads
     * until the caller sets 3.
     */
    public int state = 0;

    public LoadMoreFooter(Context activity, HeaderAndFooterRecyclerView recyclerView, OnBottomListener listener) {
        this.activity = activity;
        this.listener = listener;
        View footerView = LayoutInflater.from(activity).inflate(R.layout.load_more_footer, recyclerView, false);
        recyclerView.addFooterView(footerView);
        // Binding has to finish before setState(0) below, because setState touches the bound
        // views.
        ButterKnife.bind(this, footerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The end is reached when the list cannot scroll further down.
                if (!view.canScrollVertically(1)) {
                    checkLoadMore();
                }
            }
        });
        setState(0);
    }

    public final void checkLoadMore() {
        // Only the "more may follow" state triggers a load; moving to 1 first makes later scroll
        // events at the bottom do nothing until the caller reports the outcome.
        if (state == 3) {
            setState(1);
            Timber.d("LoadMoreFooter - onLoadMore");
            listener.onLoadMore();
        }
    }

    public void setState(int state) {
        this.state = state;
        switch (state) {
            case 1:
            // State 3 also shows the wheel, since reaching the bottom in that state starts a load
            // right away.
            case 3:
                progressWheel.setVisibility(View.VISIBLE);
                tvText.setVisibility(View.GONE);
                tvText.setClickable(false);
                break;
            case 2:
                progressWheel.setVisibility(View.GONE);
                tvText.setVisibility(View.VISIBLE);
                tvText.setText(R.string.list_footer_finished);
                tvText.setClickable(false);
                break;
            case 4:
                progressWheel.setVisibility(View.GONE);
                tvText.setVisibility(View.VISIBLE);
                tvText.setText(R.string.list_footer_failed);
                // Only the failure state makes the text clickable, so retries come only from a
                // failed load.
                tvText.setClickable(true);
                break;
            default:
                progressWheel.setVisibility(View.GONE);
                tvText.setVisibility(View.GONE);
                tvText.setClickable(false);
                break;
        }
    }

    /**
     * A tap on the failure text asks for the same page again.
     */
    public void onBtnTextClick() {
        if (state == 4) {
            // The retry passes through state 3 so it takes the same path as a scroll to the
            // bottom.
            setState(3);
            checkLoadMore();
        }
    }
}
