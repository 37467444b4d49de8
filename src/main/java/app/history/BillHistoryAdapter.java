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

import p.n.c.Intrinsics;

public final class BillHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<BillingBill> bills;
    public final int subscriptionViewType = 1;
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static final class CreditViewHolder extends RecyclerView.ViewHolder {
        public TextView priceView;
        public TextView timeView;
        public TextView titleView;

        public CreditViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.tvTitle);
            Intrinsics.b(findViewById, "itemView.findViewById(R.id.tvTitle)");
            this.titleView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.tvTime);
            Intrinsics.b(findViewById, "itemView.findViewById(R.id.tvTime)");
            this.timeView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.tvPrice);
            Intrinsics.b(findViewById, "itemView.findViewById(R.id.tvPrice)");
            this.priceView = (TextView) findViewById;
        }
    }

    public static final class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;

        public SubscriptionViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.rlItem);
            Intrinsics.b(findViewById, "itemView.findViewById(R.id.rlItem)");
            this.itemLayout = (RelativeLayout) findViewById;
        }
    }

    public BillHistoryAdapter(ArrayList<BillingBill> bills) {
        if (bills != null) {
            this.bills = bills;
        } else {
            Intrinsics.f("bills");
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
        Intrinsics.b(obj, "bills[position]");
        BillingProduct product = ((BillingBill) obj).getProduct();
        Intrinsics.b(product, "item.product");
        if (product.getProductType() == BillingProduct.ProductTypeEnum.CREDIT) {
            return 0;
        }
        return this.subscriptionViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.f("holder");
            throw null;
        } else if (holder instanceof CreditViewHolder) {
            CreditViewHolder creditViewHolder = (CreditViewHolder) holder;
            if (position < getItemCount()) {
                Object obj = this.bills.get(position);
                Intrinsics.b(obj, "bills[position]");
                BillingBill item = (BillingBill) obj;
                BillingProduct product = item.getProduct();
                Integer productCredit = product != null ? product.getProductCredit() : null;
                String credits = productCredit != null ? String.valueOf(productCredit.intValue()) : "";
                creditViewHolder.titleView.setVisibility(TextUtils.isEmpty(credits) ? 8 : 0);
                creditViewHolder.titleView.setText(credits);
                String currencyCode = item.getBillPrice() != null ? item.getBillPrice().getCurrencyCode() : null;
                BigDecimal price = item.getBillPrice() != null ? item.getBillPrice().getPrice() : null;
                String price2 = price != null ? price.toString() : null;
                String priceText = price2 == null || !p.r.e.A(price2, "$", false, 2) ? currencyCode + " $" + price2 : currencyCode + ' ' + price2;
                creditViewHolder.priceView.setText(priceText);
                TextView textView = creditViewHolder.timeView;
                String time;
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    v.d.a.x.d_2 createdAt = item.getCreatedAt();
                    time = simpleDateFormat.format(createdAt != null ? Long.valueOf(createdAt.a_4) : null);
                } catch (Exception ignored) {
                    time = "";
                }
                textView.setText(time);
            }
        } else if (holder instanceof SubscriptionViewHolder) {
            ((SubscriptionViewHolder) holder).itemLayout.setOnClickListener(new ItemClickListener(this, (SubscriptionViewHolder) holder, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.f("parent");
            throw null;
        } else if (viewType == 0) {
            View findViewById = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_history_credit_item, parent, false);
            Intrinsics.b(findViewById, "LayoutInflater.from(pare…edit_item, parent, false)");
            return new CreditViewHolder(findViewById);
        } else {
            View findViewById = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_history_subscription_item, parent, false);
            Intrinsics.b(findViewById, "LayoutInflater.from(pare…tion_item, parent, false)");
            return new SubscriptionViewHolder(findViewById);
        }
    }
}
