/*
 * Shows inbox messages from getMessages as a paged list with pull-to-refresh and a load-more
 * footer. loadInitData clears boostList and fetches the first 20 items, onLoadMore asks
 * InboxLoadMoreCallback for later pages, and isInitRunning keeps two first-page loads from running
 * together. The view is built and the first load starts in onCreateView, and a swipe refresh runs
 * the same load again.
 */
package mobi.quarador.music.standard.mainView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import app.api.Callback2;
import app.api.ServiceFacade;
import app.feed.ui.InboxLoadMoreCallback;
import app.dalbevia.comment.BoostHistoryAdapter;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.inbox.model.InboxGetMessagesResponse;
import io.swagger.client.inbox.model.InboxMessage;

import java.util.ArrayList;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.listener.LoadMoreFooter;
import timber.log.Timber;

public class BoostFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreFooter.OnBottomListener {
	public BoostHistoryAdapter adapter;
	public LoadMoreFooter loadMoreFooter;
	/**
	 * The adapter shares this list, so it is only changed in place.
	 */
	public List<InboxMessage> boostList=new ArrayList<>();
	public boolean isInitRunning;

	@BindView(R.id.recyclerView) public HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout) public SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.tvNoRecord) public TextView tvNoRecord;
	
	public BoostFragment() { }

	public int pageOffset=0;
	@Override
	public void onLoadMore() {
		Timber.d("onLoadMore - isInitRunning: "+isInitRunning);
		Timber.d("loadMordData()");
		// The offset grows before the request. From 0, the first load-more asks for offset 20 and
		// the next for 40.
		ServiceFacade.getInstance().getMessages((pageOffset+=20),20, new InboxLoadMoreCallback(this));
	}
	
	public final void loadInitData() {
        // Without internet, only the refresh spinner is stopped; the current list stays.
        if(!SysApplication.instance.checkInternet(true)) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
		Timber.d("initData - isInitRunning: "+isInitRunning);
		// A second call during a running load does nothing, so refreshes cannot overlap.
		if(isInitRunning) {
			return;
		}
		isInitRunning=true;
		loadMoreFooter.setState(0);
		tvNoRecord.setVisibility(View.GONE);
		boostList.clear();
		if(adapter!=null) {
			adapter.notifyDataSetChanged();
		}
		// The list is emptied and paging starts again from offset 0 before the request is sent.
		pageOffset=0;
		ServiceFacade.getInstance().getMessages(0, 20, new Callback2() {

            @Override
            public void onSuccess(Object data) {
                if(data instanceof InboxGetMessagesResponse){
                    InboxGetMessagesResponse boostlist=(InboxGetMessagesResponse) data;
                    final List<InboxMessage> list = boostlist.getData();
                    Timber.d("doShowInitData - actionList start");
                    if(list!=null&&list.size()>0) {
                        boostList.addAll(list);
                        if(adapter!=null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Any non-empty first page sets the footer to state 3, even when it holds
                        // fewer than 20 items.
                        loadMoreFooter.setState(3);
                    } else {
						// A null or empty result shows the no-record text instead of the list.
						tvNoRecord.setVisibility(View.VISIBLE);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    isInitRunning=false;
                    Timber.d("doShowInitData - actionList end");
                }
            }

            @Override
            public void onError(Object error) {
				// On error, the spinner stops and isInitRunning is cleared, so a later refresh can
				// start a new load.
				swipeRefreshLayout.setRefreshing(false);
                isInitRunning=false;
            }
        });
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Timber.v("onCreateView()");
		View view=inflater.inflate(R.layout.recycler_view, container, false);
		ButterKnife.bind(this, view);
		swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
		swipeRefreshLayout.setOnRefreshListener(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext())); // important: this is Android class
		adapter=new BoostHistoryAdapter(boostList);
		recyclerView.setAdapter(adapter);
		loadMoreFooter=new LoadMoreFooter(inflater.getContext(), recyclerView, this);
		tvNoRecord.setText(R.string.CreditRedemptionNoRecord);
		// The first load runs each time the view is created; loadInitData checks connectivity
		// itself.
		loadInitData();
		return view;
	}
	@Override
	public void onRefresh() {
		Timber.d("onRefresh - isInitRunning: "+isInitRunning);
		loadInitData();
	}
}
