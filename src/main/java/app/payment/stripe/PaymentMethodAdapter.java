/*
 * RecyclerView adapter that lists saved card payment methods as masked card rows and tracks one
 * selected row by index, with -1 meaning none. setPaymentMethods replaces the list but keeps the
 * previous selection by id while that method is still present. Otherwise it selects the method
 * with the newest creation time. Tapping an unselected row selects it, and
 * getSelectedPaymentMethod hands the chosen method to the caller.
 */
package app.payment.stripe;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.stripe.android.model.PaymentMethod;

import quarador.android.a826urvashirautela.R;

import java.util.ArrayList;
import java.util.List;

import mobi.quarador.music.standard.stripe.MaskedCardView;
import timber.log.Timber;

public class PaymentMethodAdapter extends RecyclerView.Adapter {
    /**
     * Index into paymentMethods of the selected row; -1 means no selection.
     */
    public int selectedIndex;
    /**
     * The adapter's own list: setPaymentMethods copies the caller's entries into it, so later
     * changes to the caller's list are not seen here.
     */
    @NonNull
    public final List<PaymentMethod> paymentMethods;

    public PaymentMethodAdapter(List<PaymentMethod> paymentMethods) {
        // Must be -1 before setPaymentMethods runs, because that method reads the current
        // selection first.
        this.selectedIndex = -1;
        this.paymentMethods = new ArrayList();
        this.setPaymentMethods(paymentMethods);
    }

    public int getItemCount() {
        Timber.d("getItemCount = " + this.paymentMethods.size(), new Object[0]);
        return this.paymentMethods.size();
    }

    @Nullable
    public PaymentMethod getSelectedPaymentMethod() {
        return this.selectedIndex == -1 ? null : this.paymentMethods.get(this.selectedIndex);
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        PaymentMethodAdapter.MaskedCardViewHolder maskedCardViewHolder = (PaymentMethodAdapter.MaskedCardViewHolder)viewHolder;
        PaymentMethod paymentMethod = (PaymentMethod)this.paymentMethods.get(position);
        maskedCardViewHolder.cardView.setPaymentMethod(paymentMethod);
        // The holder remembers its position so its click listener can select this row.
        maskedCardViewHolder.position = position;
        boolean shouldSelect = position == this.selectedIndex;
        maskedCardViewHolder.cardView.setSelected(shouldSelect);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        FrameLayout v = (FrameLayout) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.masked_card_row, viewGroup, false);
        return new PaymentMethodAdapter.MaskedCardViewHolder(v);
    }

    public void setPaymentMethods(@NonNull List<PaymentMethod> paymentMethods) {
        // The old selection's id is read before the list is cleared, because the old index means
        // nothing in the new list.
        PaymentMethod selectedPaymentMethod = this.getSelectedPaymentMethod();
        String selectedPaymentMethodId = selectedPaymentMethod != null ? selectedPaymentMethod.id : null;
        this.paymentMethods.clear();
        this.paymentMethods.addAll(paymentMethods);
        if (selectedPaymentMethodId != null) {
            boolean isSelectedIdFound = this.setSelectedPaymentMethod(selectedPaymentMethodId);
            if (isSelectedIdFound) {
                this.notifyDataSetChanged();
                return;
            }
        }

        // Fall back to the most recently created payment method
        long maxCreated = 0L;
        // Only creation times above 0 count and ties keep the first. Example: times 100, null, 250
        // pick index 2; if all times are null or 0 the index stays -1 and nothing is selected.
        int maxCreatedIndex = -1;

        for(int i = 0; i < this.paymentMethods.size(); ++i) {
            PaymentMethod thisPaymentMethod = (PaymentMethod)this.paymentMethods.get(i);
            Long thisCreated = thisPaymentMethod.created;
            if (thisCreated != null && (long)thisCreated > maxCreated) {
                maxCreated = (long)thisPaymentMethod.created;
                maxCreatedIndex = i;
            }
        }

        this.selectedIndex = maxCreatedIndex;
        this.notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /**
     * Linear search by exact id; returns false and leaves selectedIndex unchanged when no method
     * matches.
     */
    public boolean setSelectedPaymentMethod(@NonNull String paymentMethodId) {
        int i = 0;

        for(int s = this.paymentMethods.size(); i < s; ++i) {
            if (paymentMethodId.equals(((PaymentMethod)this.paymentMethods.get(i)).id)) {
                this.setSelectedIndex(i);
                return true;
            }
        }

        return false;
    }


    public class MaskedCardViewHolder extends RecyclerView.ViewHolder {
        public final MaskedCardView cardView;
        public int position;

        public MaskedCardViewHolder( final FrameLayout rootView) {
            super(rootView);
            this.cardView = rootView.findViewById(R.id.masked_card_item);
            rootView.setOnClickListener(v -> {
                // Taps on the selected row do nothing; notifyDataSetChanged rebinds every row so
                // the previously selected card is drawn unselected.
                if (!MaskedCardViewHolder.this.cardView.isSelected()) {
                    MaskedCardViewHolder.this.cardView.toggleSelected();
                    PaymentMethodAdapter.this.setSelectedIndex(MaskedCardViewHolder.this.position);
                    PaymentMethodAdapter.this.notifyDataSetChanged();
                }

            });
        }
    }
}
