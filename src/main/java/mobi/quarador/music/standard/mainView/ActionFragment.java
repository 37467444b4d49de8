/*
 * Shows the user's inbox messages as a paged list with pull-to-refresh, a load-more footer and a
 * notification dot on the action tab. loadInitData clears the list and fetches the first 20
 * messages, onLoadMore fetches later pages, and loadNewData2 adds only messages newer than the
 * current top item. The flags isInitRunning and isNewDataLoading stop requests from overlapping;
 * waitLoadNewData holds back a new-data request until the initial load ends. updateLastActionId
 * stores the newest message id in default SharedPreferences and decides, through setTabDot,
 * whether MainActivity shows the dot.
 */
package mobi.quarador.music.standard.mainView;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import app.api.Callback2;
import app.api.ServiceFacade;
import app.events.LoginEvent;
import app.events.MessageEvent;
import app.feed.ui.InboxLoadCallback;
import app.dalbevia.comment.InboxAdapter;
import app.boost.ShareCategory;
import app.boost.UserPrefs;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.inbox.model.InboxGetMessagesResponse;
import io.swagger.client.inbox.model.InboxMessage;

import java.util.ArrayList;
import java.util.List;

import app.analytics.EventParams;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.listener.LoadMoreFooter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;

public class ActionFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreFooter.OnBottomListener {
	public Activity activity;
	/**
	 * The same key is stored under "name" in the arguments built by newInstance.
	 */
	public static final String tabKey=ShareCategory.Action.label;
	public InboxAdapter adapter;
	public LoadMoreFooter loadMoreFooter;
	public LinearLayoutManager layoutManager;
	/**
	 * The adapter gets this list instance, so it is only changed in place (clear, addAll) and
	 * never replaced.
	 */
	public List<InboxMessage> actionList=new ArrayList<>();
	public boolean isInitRunning;
	public Handler handler=new Handler();
	/**
	 * Set when loadNewData2 is called while the initial load is running; the end of the initial
	 * load, or resetLoadingState, then runs loadNewData2 again.
	 */
	public boolean waitLoadNewData;
	public boolean isNewDataLoading;

	@BindView(R.id.recyclerView) public HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout) public SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.tvNoRecord) public TextView tvNoData;
	
	/**
	 * When scrolling stops with the first item visible, the tab dot is cleared. Each fling that
	 * enters the settling state sends one "Activity_Swipe" analytics event.
	 */
	public RecyclerView.OnScrollListener scrollListener=new RecyclerView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			switch (newState) {
			case RecyclerView.SCROLL_STATE_IDLE:
				if(layoutManager!=null) {
					int first=layoutManager.findFirstVisibleItemPosition();
					if(first==0) {
						setTabDot(false);
					}
				}
				break;
			case RecyclerView.SCROLL_STATE_DRAGGING:
				break;
			case RecyclerView.SCROLL_STATE_SETTLING:
				SysApplication.instance.analyticsObservable.trackEvent("Activity_Swipe");
				break;
			}
			
		}
	};
	
	public ActionFragment() {}
	
	/**
	 * Builds the fragment with its tab metadata in the arguments; onResume later reads "position"
	 * to check whether this tab is the current page.
	 */
	public static synchronized ActionFragment newInstance(int position) {
		ActionFragment newsFragment = new ActionFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putString("tabName", SysApplication.instance.getString(R.string.activity));
		args.putString("tabSelector", SysApplication.instance.getResources().getResourceEntryName(R.drawable.tab_activity)); // act as imageview selector
		args.putString("name", tabKey);
		newsFragment.setArguments(args);
		return newsFragment;
	}
	
	public final void setNoDataVisible(boolean isVisible) {
		if(tvNoData!=null) {
			tvNoData.setVisibility(isVisible?View.VISIBLE:View.GONE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		SysApplication.instance.initDefaultConfig();
		super.onCreate(savedInstanceState);
		Timber.v("onCreate()");
		activity = getActivity();
		// Kept in a field so the scroll-to-top event can reuse it with target position 0.
		placeholderHolder=new LinearSmoothScroller(activity) {
			// snap the target item to the start of the list
			@Override
			public int getVerticalSnapPreference() {
				return -1;
			}
		};
		SysApplication.instance.initDefaultConfig();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		SysApplication.instance.initDefaultConfig();
		View view=inflater.inflate(R.layout.recycler_view, container, false);
		ButterKnife.bind(this, view);
		wasPaused=false;
		swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
		swipeRefreshLayout.setOnRefreshListener(this);
		layoutManager=new LinearLayoutManager(activity); // important: this is Android class
		recyclerView.setLayoutManager(layoutManager);
		adapter=new InboxAdapter(activity, actionList);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(scrollListener);
		loadMoreFooter=new LoadMoreFooter(activity, recyclerView, this);
		// With no network, nothing is loaded here; a later refresh or event starts the first load.
		if(SysApplication.instance.isNetworkAvailable()) {
			loadInitData();
		}
		// The check avoids registering twice when the view is created again; onDestroyView
		// unregisters, so events only arrive while a view exists.
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
			Timber.d("[EventBus] register");
		}
		SysApplication.instance.initDefaultConfig();
		return view;
	}
	
	@Override
	public void onDestroyView() {
		if(EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
			Timber.d("[EventBus] unregister");
		}
		super.onDestroyView();
	}
	
	public final void setFooterStatus(int status) {
		if(loadMoreFooter!=null) {
			loadMoreFooter.setState(status);
		}
	}
	public final void stopSwipeRefresh() {
		if(swipeRefreshLayout!=null) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}
	
	/**
	 * When logged out, the list is cleared and the empty text shown instead. If a load is already
	 * running, the call does nothing, so repeated refreshes never overlap.
	 */
	public final void loadInitData() {
		if(!UserPrefs.isLoggedIn()) {
			Timber.d("initData: not login");
			clearAndReset();
			return;
		}
		Timber.d("initData - isInitRunning: "+isInitRunning);
		if(isInitRunning) {
			return;
		}
		isInitRunning=true;
		pendingRefresh=false;
		setFooterStatus(0);
		setNoDataVisible(false);
		// The list is cleared and redrawn before the request, and paging starts again from offset
		// 0.
		actionList.clear();
		notifyAdapterChanged();
		pageOffset=0;
		ServiceFacade.getInstance().getMessageList(0, 20, new Callback2() {

            @Override
            public void onSuccess(Object data) {
                if(!(data instanceof InboxGetMessagesResponse)) {
                    resetLoadingState();
                    return;
                }
                List<InboxMessage> list = ((InboxGetMessagesResponse) data).getData();
                Timber.d("doShowInitData - actionList start");
                // A null data list counts as empty and shows the no-record text.
                int count=list==null?0:list.size();
                if(count>0) {
                    InboxMessage first=list.get(0);
                    // an unread newest message shows the tab dot
                    updateLastActionId(first.getMessageId(), !first.getLabels().contains(InboxMessage.LabelsEnum.READ));
                    actionList.addAll(list);
                    // The footer goes to state 3 only after a full page of 20; a shorter first
                    // page leaves it in state 0.
                    if(count>=20) {
                        setFooterStatus(3);
                    }
                } else {
                    setNoDataVisible(true);
                }
                stopSwipeRefresh();
                notifyAdapterChanged();
                isInitRunning=false;
                // Runs a new-data request that arrived while this load was in progress.
                if(waitLoadNewData) {
                    loadNewData2();
                }
                Timber.d("doShowInitData - actionList end");
            }

            @Override
            public void onError(Object error) {
                resetLoadingState();
            }
        });
	}
	
    /**
     * Empties the list and puts the loading flags, spinner, empty text and footer back to their
     * idle state.
     */
    public final void clearAndReset() {
    	actionList.clear();
		notifyAdapterChanged();
		waitLoadNewData=false;
		isInitRunning=false;
		stopSwipeRefresh();
		setNoDataVisible(true);
		setFooterStatus(0);
		if(waitLoadNewData) {
			loadNewData2();
        }
    }
    public int pageOffset=0;
	@Override
	public void onLoadMore() {
		// Without internet, the footer switches to state 4 after 2000 ms and no request is sent.
		if(!SysApplication.instance.checkInternet(true)) {
			handler.postDelayed(() -> loadMoreFooter.setState(4), 2000);
			return;
		}
		Timber.d("loadMordData() - isInitRunning: "+isInitRunning+", loadMoreFooter: "+loadMoreFooter.activity);
		// The offset grows before the request. From 0, the first load-more asks for offset 20 and
		// the next for 40, whether or not the earlier one succeeded.
		ServiceFacade.getInstance().getMessageList((pageOffset+=20),20, new InboxLoadCallback(this));
	}
	
	public final void notifyAdapterChanged() {
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent e) {
		// dispatch on the position of the event type
		switch(e.type.ordinal()) {
		case 1:
			onRefresh();
			break;
		case 2:
			refreshIfNotLoading();
			break;
		// The smooth scroll starts first; 333 ms later scrollToTop jumps to the top, and returns
		// early if the first item is already fully visible.
		case 4:
			placeholderHolder.setTargetPosition(0);
			layoutManager.startSmoothScroll(placeholderHolder);
			handler.postDelayed(this::scrollToTop, 333);
			break;
		default:
			break;
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(LoginEvent e) {
		// A login event whose type has ordinal 18 reloads the list.
		if(e.type.ordinal()==18) {
			onRefresh();
		}
	}
	public RecyclerView.SmoothScroller placeholderHolder;
	@Override
	public void onRefresh() {
        // Without internet, only the spinner is stopped, so the list keeps its current content.
        if(!SysApplication.instance.checkInternet(true)) {
            stopSwipeRefresh();
            return;
        }
		loadInitData();
	}
	
	/**
	 * Static, so the flag is shared by every instance; onResume redraws the list while it is set,
	 * and loadInitData and refreshIfNotLoading clear it.
	 */
	public static boolean pendingRefresh;
	/**
	 * Fetches the first page again and inserts only the items above the current top one. During an
	 * initial load it sets waitLoadNewData and returns; while another new-data request is running,
	 * it returns without doing anything.
	 */
	public final void loadNewData2() {
		Timber.d("loadNewData(), isInitRunning:"+isInitRunning+", isNewDataLoading: "+isNewDataLoading+", isWaitLoadNewData: "+waitLoadNewData);
		if(!UserPrefs.isLoggedIn()) {
            Timber.d("loadNewData: not login");
            isNewDataLoading=false;
            clearAndReset();
            return;
		}
		if(isInitRunning) {
			isNewDataLoading=false;
			waitLoadNewData=true;
			return;
		}
		if(isNewDataLoading) {
			return;
		}
		isNewDataLoading=true;
		waitLoadNewData=false; 
		setNoDataVisible(false);
		ServiceFacade.getInstance().getMessageList(0, 20, new Callback2() {

            @Override
            public void onSuccess(Object data) {
                if(!(data instanceof InboxGetMessagesResponse)) {
                    isNewDataLoading=false;
                    return;
                }
                List<InboxMessage> list = ((InboxGetMessagesResponse) data).getData();
                if(list == null || list.size()==0) {
                    isNewDataLoading=false;
                    return;
                }
                // keep only messages newer than the first one already shown
                List<InboxMessage> insertTempList = new ArrayList<>();
                // If the top id is 105 and the server returns 108, 107, 105, 104, then 108 and 107
                // are inserted and the loop stops at 105. With an empty list, firstId is -1 and
                // every message is taken. The loop stops at the first id that is not newer, so it
                // depends on the response being ordered newest first.
                long firstId=actionList.size()>0?actionList.get(0).getMessageId():-1;
                for(InboxMessage msg: list) {
                    if(msg.getMessageId()<=firstId) {
                        break;
                    }
                    insertTempList.add(msg);
                }
                int realCount=insertTempList.size();
                if(realCount>0) {
                    actionList.addAll(0, insertTempList);
                    if(adapter!=null) {
                        adapter.notifyItemRangeInserted(0, realCount);
                    }
                    updateLastActionId(list.get(0).getMessageId(), true);
					// Inserted items shift later pages. After 3 inserts at offset 0, the next
					// load-more asks for offset 23 instead of 20.
					pageOffset+=realCount;
                } else if(actionList.size()==0) {
                    resetLoadingState();
                }
                isNewDataLoading=false;
            }

            @Override
            public void onError(Object error) {
                isNewDataLoading=false;
            }
        });
	}
	/**
	 * The stored id is read from preferences only while the in-memory value is 0 or less. A new id
	 * is saved only when strictly greater: with 50 stored, 52 is saved and may show the dot, while
	 * 50 changes nothing.
	 */
	public void updateLastActionId(long actionId, boolean refreshTabDot) {
		SysApplication app=SysApplication.instance;
		if(app.lastActionId<=0) {
			app.lastActionId=PreferenceManager.getDefaultSharedPreferences(app).getLong("lastActionId", -1);
		}
		if(actionId>app.lastActionId) {
			SysApplication current=SysApplication.instance;
			current.lastActionId=actionId;
			PreferenceManager.getDefaultSharedPreferences(current).edit().putLong("lastActionId", actionId).apply();
			if(refreshTabDot) {
                setTabDot(true);
			}
		}
	}

	/**
	 * Called when a request fails or returns unexpected data. It ends the initial load, shows the
	 * empty text and runs any deferred new-data request.
	 */
	public void resetLoadingState() {
		isInitRunning=false;
		stopSwipeRefresh();
		setNoDataVisible(true);
		setFooterStatus(0);
		if(waitLoadNewData) {
			loadNewData2();
		}
	}
	
	// shows or hides the dot on the action tab
	public final void setTabDot(boolean isShowing) {
		Timber.d("setTabDot: "+isShowing);
		if(activity instanceof MainActivity) {
			MainActivity ma=(MainActivity) activity;
			int page=ma.getCurrentPageIndex();
			// The user counts as seeing new items only when the action page is current and its
			// first item is visible. In that case the dot is hidden and, when showing was asked
			// for, the list scrolls to the top.
			boolean isOnActionTop=page==MainActivity.actionPage&&(layoutManager!=null&&layoutManager.findFirstVisibleItemPosition()==0);
			if(isShowing&&!isOnActionTop) {
				if(page!=MainActivity.actionPage) {
					scrollToPosition(0, true);
				}
				ma.setTabNotifyVisible(MainActivity.actionPage, true);
			} else { 
				if(isShowing) {
					scrollToPosition(0, false);
				}
				ma.setTabNotifyVisible(MainActivity.actionPage, false);
			}
		}
	}
	
	@Override
	public void onPause() {
		Timber.v("onPause()");
		wasPaused=true;
		SysApplication.instance.sendWaitEnabledBroadcast(false);
		super.onPause();
	}
	@Override
	public void onResume() {
		SysApplication.instance.initDefaultConfig();
		Timber.v("onResume()");
		super.onResume();
		SysApplication.instance.sendWaitEnabledBroadcast(false);
		// The page-view event is sent only when resuming after a pause, and only if this
		// fragment's position is the current page.
		if(wasPaused) {
			wasPaused=false;
			if(activity instanceof MainActivity) {
				MainActivity ma=(MainActivity) activity;
				int n=ma.getCurrentPageIndex();
				int pageIndex=getArguments().getInt("position");
				if(n==pageIndex) {
					EventParams p=new EventParams();
					p.setProperty("new", ma.hasNotifyIcon(pageIndex));
					SysApplication.instance.analyticsObservable.trackEventWithParams("ActivityPV", p);
				}
			}
		}
		if(pendingRefresh) {
			refreshIfNotLoading();
		}
		SysApplication.instance.initDefaultConfig();
	}
	/**
	 * Only redraws the rows; no data is fetched. Nothing happens during an initial load or while
	 * the list is empty.
	 */
	public final void refreshIfNotLoading() {
		pendingRefresh=false;
		if(!isInitRunning&&adapter!=null&&actionList.size()>0) {
            adapter.notifyDataSetChanged();
        }
	}

	public boolean wasPaused;
	public final void scrollToPosition(int position, boolean refocus) {
		if(adapter==null) {
			return;
		}
		// With refocus set and the first item already fully visible, no scroll is posted.
		if(refocus&&position==0&&layoutManager!=null&&layoutManager.findFirstCompletelyVisibleItemPosition()==0) {
			Timber.v("Already in top");
			return;
		}
		
		recyclerView.post(() -> {
			int count=adapter.getItemCount();
			int lastPosition=count-1;
			// A negative or too-large position becomes the last index: with 10 items, position 15
			// scrolls to 9.
			recyclerView.scrollToPosition(position<0||position>lastPosition?lastPosition:position);
		});
	}
	
	public void scrollToTop() {
		scrollToPosition(0, true);
	}
}
