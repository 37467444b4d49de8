/*
 * Keeps one list of bills that BillHistoryAdapter shows. Swipe-to-refresh empties it and the
 * footer appends pages. loadInitData either hands this fragment to BillLoader on a worker thread
 * or asks the BillingController from BillingUtils for the first twenty bills through
 * BillListCallback; those helpers can reach the private views through the static getters.
 * initRunning blocks a second first load while one is in flight, and onLoadMore counts the credit
 * bills already held to find the next offset.
 */
package app.feed.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import app.api.Callback2;
import app.billing.iap.BillingController;
import app.boost.BillingUtils;
import app.history.BillHistoryAdapter;

import io.swagger.client.billing.model.BillingBill;
import io.swagger.client.billing.model.BillingGetBillsResponse;
import io.swagger.client.billing.model.BillingProduct;

import java.util.ArrayList;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.listener.LoadMoreFooter;

import org.jetbrains.anko.AsyncKt;

import quarador.android.a826urvashirautela.R;

import timber.log.Timber;

/**
 * Bill history list. In the history screen (listener enabled) it shows the latest subscription
 * bill above the credit bills and reports a tapped subscription bill to the host; as a tab it
 * shows the credit bills only. Further pages come through the load-more footer.
 */
public class BillingHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreFooter.OnBottomListener {

    /**
     * Taken from the host in onAttach; it receives a bill only while listenerEnabled is set.
     */
    public interface OnBillingHistoryPageListener {
        void onBillItemSelected(BillingBill item);
    }

    /**
     * Loads clear and append to this list in place and then notify the adapter, which was built
     * from it.
     */
    public ArrayList<BillingBill> bills = new ArrayList<>();
    public TextView tvNoRecord;
    /**
     * Set when a first load starts and cleared by the path that ends it; while it is set,
     * loadInitData returns at once.
     */
    public boolean initRunning;
    /**
     * Read by loadInitData, which runs from onCreateView, so it must be set before the view is
     * created to affect the first load.
     */
    public boolean listenerEnabled;
    public OnBillingHistoryPageListener listener;

    private BillHistoryAdapter adapter;
    private LoadMoreFooter loadMoreFooter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Static accessors for the private adapter, footer and refresh layout, for code that holds a
     * reference to this fragment.
     */
    public static BillHistoryAdapter getAdapter(BillingHistoryFragment fragment) {
        return fragment.adapter;
    }

    public static LoadMoreFooter getLoadMoreFooter(BillingHistoryFragment fragment) {
        return fragment.loadMoreFooter;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(BillingHistoryFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements the interface is kept; otherwise listener keeps whatever was
        // assigned, null by default, and taps do nothing.
        if (context instanceof OnBillingHistoryPageListener) {
            listener = (OnBillingHistoryPageListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.v("onCreateView()");
        View view = inflater.inflate(R.layout.recycler_view, container, false);
        HeaderAndFooterRecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        tvNoRecord = view.findViewById(R.id.tvNoRecord);

        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new BillHistoryAdapter(bills);
        // Only the history screen opens a subscription bill; the tab keeps the list read-only.
        adapter.listener = (itemView, position) -> {
            // The bounds check guards against a tap on a row bound before a refresh emptied bills.
            if (listenerEnabled && listener != null && position < bills.size()) {
                listener.onBillItemSelected(bills.get(position));
            }
        };
        recyclerView.setAdapter(adapter);
        // Built before loadInitData, which sets the footer state right away.
        loadMoreFooter = new LoadMoreFooter(inflater.getContext(), recyclerView, this);
        tvNoRecord.setText(R.string.CreditRedemptionNoRecord);
        loadInitData();
        return view;
    }

    @Override
    public void onRefresh() {
        Timber.d("onRefresh - initRunning: " + initRunning);
        loadInitData();
    }

    public final void loadInitData() {
        // When offline the spinner stops and the current bills and initRunning are left untouched;
        // this check comes before the initRunning guard.
        if (!SysApplication.instance.checkInternet(true)) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // A second call while a load runs is dropped so the list is not cleared twice.
        if (initRunning) {
            return;
        }
        initRunning = true;
        // Each first load starts from an empty list: the footer state, the no-record text and the
        // rows are reset before any request goes out.
        loadMoreFooter.setState(0);
        tvNoRecord.setVisibility(View.GONE);
        bills.clear();
        adapter.notifyDataSetChanged();
        if (listenerEnabled) {
            // The subscription and credit queries run one after the other on a worker thread.
            AsyncKt.doAsync(this, new BillLoader(this));
        } else {
            // billingListener is static and can be null; with none, the tab shows the no-record
            // text and ends the load here, clearing initRunning so a later refresh can retry.
            BillingController controller = BillingUtils.billingListener;
            if (controller == null) {
                tvNoRecord.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                initRunning = false;
                return;
            }
            // First page at offset 0 with a page size of 20, the same size onLoadMore asks for.
            controller.fetchBillingList(0, 20, new BillListCallback(this));
        }
    }

    @Override
    public void onLoadMore() {
        // With no controller the footer goes to state 4, the same state a failed page sets.
        BillingController controller = BillingUtils.billingListener;
        if (controller == null) {
            loadMoreFooter.setState(4);
            return;
        }
        // The next page starts after the credit bills already shown.
        int offset = 0;
        // Subscription bills and bills with no product are not counted. Example: one subscription
        // bill plus 20 credit bills gives offset 20.
        for (BillingBill bill : bills) {
            if (bill.getProduct() != null && bill.getProduct().getProductType() == BillingProduct.ProductTypeEnum.CREDIT) {
                offset++;
            }
        }
        Timber.d("onLoadMore - offset: " + offset);
        controller.fetchBillingList(offset, 20, new Callback2() {
            @Override
            public void onSuccess(Object result) {
                // Any result that is not a BillingGetBillsResponse counts as an empty page.
                List<BillingBill> page = result instanceof BillingGetBillsResponse ? ((BillingGetBillsResponse) result).getData() : null;
                // A missing or empty page sets state 2 and leaves the list unchanged.
                if (page == null || page.isEmpty()) {
                    loadMoreFooter.setState(2);
                    return;
                }
                // Rows are appended after the current end and only that range is announced.
                // Example: 21 bills and a page of 20 insert positions 21 to 40.
                int start = bills.size();
                bills.addAll(page);
                adapter.notifyItemRangeInserted(start, page.size());
                loadMoreFooter.setState(3);
            }

            @Override
            public void onError(Object error) {
                Timber.d("onLoadMore - onError: " + error);
                loadMoreFooter.setState(4);
            }
        });
    }
}
