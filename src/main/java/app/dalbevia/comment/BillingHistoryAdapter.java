/*
 * RecyclerView adapter that shows a list of billing bills, one row per bill, with the bill
 * description, the product's credit amount and the creation time. onCreateViewHolder inflates the
 * row layout into a BillingHistoryHolder, and onBindViewHolder fills that holder from the bill at
 * the same index. Fields the bill lacks are shown as empty text instead of failing.
 */
package app.dalbevia.comment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.billing.model.BillingBill;
import io.swagger.client.billing.model.BillingProduct;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.base.BaseDateTime;

/**
 * The list is used as given, so changes made to it outside the adapter show up at the next bind or
 * count.
 */
public final class BillingHistoryAdapter extends RecyclerView.Adapter {
    public ArrayList<BillingBill> bills;

    /**
     * Holds the three text views looked up once per inflated row, so binding does not search the
     * view tree again.
     */
    public static final class BillingHistoryHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView time;
        public TextView credit;

        public BillingHistoryHolder(View view) {
            super(view);
            View view2 = view.findViewById(R.id.tvTitle);
            this.title = (TextView) view2;
            View view3 = view.findViewById(R.id.tvTime);
            this.time = (TextView) view3;
            View view4 = view.findViewById(R.id.tvCredit);
            this.credit = (TextView) view4;
        }
    }

    public BillingHistoryAdapter(ArrayList<BillingBill> arrayList) {
        this.bills = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.bills.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BillingHistoryHolder billingHistoryHolder = (BillingHistoryHolder) holder;
        // Positions at or past the list size leave the holder exactly as it was.
        if (i < getItemCount()) {
            BillingBill billingBill = this.bills.get(i);
            String billDescription = billingBill.getBillDescription();
            // 8 and 0 are View.GONE and View.VISIBLE, so a null or empty description collapses the
            // title row.
            billingHistoryHolder.title.setVisibility(TextUtils.isEmpty(billDescription) ? 8 : 0);
            billingHistoryHolder.title.setText(billDescription);
            TextView textView = billingHistoryHolder.credit;
            BillingProduct product = billingBill.getProduct();
            // Starts empty so that if formatting fails, the time view is cleared and no value from
            // a recycled row stays.
            String str = "";
            Integer productCredit;
            String creditText;
            // A missing product or a null credit shows empty text; a credit of 50 shows "50".
            if (product == null || (productCredit = product.getProductCredit()) == null) {
                creditText = "";
            } else {
                creditText = String.valueOf(productCredit.intValue());
            }
            textView.setText(creditText);
            TextView timeView = billingHistoryHolder.time;
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                BaseDateTime createdAt = billingBill.getCreatedAt();
                // a missing date makes format() throw and leaves the time empty
                str = simpleDateFormat.format(createdAt != null ? Long.valueOf(createdAt.getMillis()) : null);
            } catch (Exception unused) {
            }
            timeView.setText(str);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View byage = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.billing_history_item, viewGroup, false);
        return new BillingHistoryHolder(byage);
    }
}
