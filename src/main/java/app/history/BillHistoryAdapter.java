/*
 * Shows a list of BillingBill records in a RecyclerView with two row kinds. Bills whose product
 * type is CREDIT get a row with credit count, price and creation time, and all others get a
 * subscription row that only reacts to taps. getItemViewType picks 0 or subscriptionViewType for
 * each bill, onCreateViewHolder inflates the layout matching that number, and onBindViewHolder
 * fills or wires the holder according to its class. Taps on subscription rows go through
 * ItemClickListener to the adapter's public listener field, which can be set at any time because
 * it is only read when a tap happens.
 */
package app.history;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.billing.model.BillingBill;
import io.swagger.client.billing.model.BillingProduct;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.joda.time.base.BaseDateTime;

public final class BillHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter stores the caller's list reference rather than a copy of its own, so positions
     * follow later changes the caller makes to that list.
     */
    public ArrayList<BillingBill> bills;
    /**
     * View type for rows that are not credit rows. Credit rows use 0, and onCreateViewHolder
     * treats every value other than 0 as a subscription row.
     */
    public final int subscriptionViewType = 1;
    /**
     * Null until it is set from outside; while it is null, taps on subscription rows do nothing.
     */
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static final class CreditViewHolder extends RecyclerView.ViewHolder {
        public TextView priceView;
        public TextView timeView;
        public TextView titleView;

        /**
         * Looks up the three text views of the credit layout once, so binding only has to set
         * text. Each lookup fails its not-null check if the layout lacks that id.
         */
        public CreditViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.tvTitle)");
            this.titleView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.tvTime);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.tvTime)");
            this.timeView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.tvPrice);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.tvPrice)");
            this.priceView = (TextView) findViewById;
        }
    }

    public static final class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;

        public SubscriptionViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.rlItem);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.rlItem)");
            this.itemLayout = (RelativeLayout) findViewById;
        }
    }

    /**
     * A null list is rejected with an exception by checkParameterIsNotNull, so bills is never null
     * after construction.
     */
    public BillHistoryAdapter(ArrayList<BillingBill> bills) {
        if (bills != null) {
            this.bills = bills;
        } else {
            Intrinsics.checkParameterIsNotNull(bills, "bills");
            throw null;
        }
    }

    @Override
    public int getItemCount() {
        return this.bills.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = this.bills.get(position);
        Intrinsics.checkExpressionValueIsNotNull(obj, "bills[position]");
        // A bill without a product fails the not-null check here instead of falling into either
        // row kind.
        BillingProduct product = ((BillingBill) obj).getProduct();
        Intrinsics.checkExpressionValueIsNotNull(product, "item.product");
        if (product.getProductType() == BillingProduct.ProductTypeEnum.CREDIT) {
            return 0;
        }
        return this.subscriptionViewType;
    }

    /**
     * Binds by holder class rather than by view type. Each bind gives a subscription row a fresh
     * click listener holding this position, so a recycled row reports its latest position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            throw null;
        } else if (holder instanceof CreditViewHolder) {
            CreditViewHolder creditViewHolder = (CreditViewHolder) holder;
            // A position past the end of the list leaves the recycled views showing whatever they
            // held before.
            if (position < getItemCount()) {
                Object obj = this.bills.get(position);
                Intrinsics.checkExpressionValueIsNotNull(obj, "bills[position]");
                BillingBill item = (BillingBill) obj;
                BillingProduct product = item.getProduct();
                // A missing product or credit count gives an empty title, which is hidden (GONE)
                // instead of shown blank. For example, 50 credits shows "50".
                Integer productCredit = product != null ? product.getProductCredit() : null;
                String credits = productCredit != null ? String.valueOf(productCredit.intValue()) : "";
                creditViewHolder.titleView.setVisibility(TextUtils.isEmpty(credits) ? 8 : 0);
                creditViewHolder.titleView.setText(credits);
                String currencyCode = item.getBillPrice() != null ? item.getBillPrice().getCurrencyCode() : null;
                BigDecimal price = item.getBillPrice() != null ? item.getBillPrice().getPrice() : null;
                String price2 = price != null ? price.toString() : null;
                // Prefixes the price with the currency code and a dollar sign unless the price
                // text already starts with "$". For example, code "USD" and price 4.99 give "USD
                // $4.99".
                String priceText = price2 == null || !StringsKt.startsWith(price2, "$", false) ? currencyCode + " $" + price2 : currencyCode + ' ' + price2;
                creditViewHolder.priceView.setText(priceText);
                TextView textView = creditViewHolder.timeView;
                String time;
                try {
                    // Each bind creates a new formatter in the device's default locale. A bill
                    // with no creation time passes null to format, which throws, and the catch
                    // then leaves the time blank.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    BaseDateTime createdAt = item.getCreatedAt();
                    time = simpleDateFormat.format(createdAt != null ? Long.valueOf(createdAt.getMillis()) : null);
                } catch (Exception ignored) {
                    time = "";
                }
                textView.setText(time);
            }
        } else if (holder instanceof SubscriptionViewHolder) {
            ((SubscriptionViewHolder) holder).itemLayout.setOnClickListener(new ItemClickListener(this, (SubscriptionViewHolder) holder, position));
        }
    }

    /**
     * Type 0 inflates the credit row and any other type inflates the subscription row. Views are
     * inflated with attachToRoot false because RecyclerView attaches them itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        } else if (viewType == 0) {
            View findViewById = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_history_credit_item, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "LayoutInflater.from(pare…edit_item, parent, false)");
            return new CreditViewHolder(findViewById);
        } else {
            View findViewById = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_history_subscription_item, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "LayoutInflater.from(pare…tion_item, parent, false)");
            return new SubscriptionViewHolder(findViewById);
        }
    }
}
