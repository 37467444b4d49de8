/*
 * RecyclerView adapter for the card management list, where each row shows a saved payment method
 * with a remove button. Selection works as in PaymentMethodAdapter: one index, -1 for none, kept
 * by id when the list is replaced, or else set to the newest method by creation time. Pressing
 * remove selects that row and passes its position and displayed name to removeListener.
 * PaymentMethodRemoveListener later deletes the matching entry from paymentMethods directly and
 * redraws the list.
 */
package app.payment.stripe;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.stripe.android.model.PaymentMethod;

import quarador.android.a826urvashirautela.R;

import java.util.ArrayList;
import java.util.List;

import mobi.quarador.music.standard.stripe.RemoveCardView;
import mobi.quarador.music.standard.stripe.StripeCardManagementFragment;
import timber.log.Timber;

public class RemoveCardAdapter extends RecyclerView.Adapter {
    /**
     * Index into paymentMethods of the selected row; -1 means none.
     */
    public int selectedIndex;
    /**
     * Filled by copying the caller's entries; PaymentMethodRemoveListener also removes entries
     * from it directly.
     */
    @NonNull
    public final List<PaymentMethod> paymentMethods;
    /**
     * Receives remove-button presses; it is only used by row click handlers, so setting it after
     * setPaymentMethods in the constructor is enough.
     */
    public StripeCardManagementFragment.PageListener removeListener;

    public RemoveCardAdapter(List<PaymentMethod> paymentMethods, StripeCardManagementFragment.PageListener removeListener) {
        // Must be -1 before setPaymentMethods runs, since that method reads the current selection
        // first.
        this.selectedIndex = -1;
        this.paymentMethods = new ArrayList();
        this.setPaymentMethods(paymentMethods);
        this.removeListener = removeListener;
    }

    public int getItemCount() {
        Timber.d("getItemCount = " + this.paymentMethods.size(), new Object[0]);
        return this.paymentMethods.size();
    }

    @Nullable
    public PaymentMethod getSelectedPaymentMethod() {
        // An index past the end also gives null. Example: selectedIndex 2 after the list shrinks
        // to two entries returns null instead of throwing.
        return this.selectedIndex == -1 || this.selectedIndex >= this.paymentMethods.size() ? null : this.paymentMethods.get(this.selectedIndex);
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        RemoveCardAdapter.RemoveCardViewHolder maskedCardViewHolder = (RemoveCardAdapter.RemoveCardViewHolder) viewHolder;
        PaymentMethod paymentMethod = (PaymentMethod) this.paymentMethods.get(position);
        maskedCardViewHolder.cardView.setPaymentMethod(paymentMethod);
        // Stored so the click handlers know which row they belong to.
        maskedCardViewHolder.position = position;
        boolean shouldSelect = position == this.selectedIndex;
        maskedCardViewHolder.cardView.setSelected(shouldSelect);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        FrameLayout v = (FrameLayout) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.remove_card_row, viewGroup, false);
        return new RemoveCardAdapter.RemoveCardViewHolder(v);
    }

    public void setPaymentMethods(@NonNull List<PaymentMethod> paymentMethods) {
        PaymentMethod selectedPaymentMethod = this.getSelectedPaymentMethod();
        // The selected id is captured before clearing, since the index is meaningless in the new
        // list.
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
        // Only creation times above 0 count and ties keep the first. Example: times 50, 300, 300
        // pick index 1; with no positive time the selection is -1.
        int maxCreatedIndex = -1;

        for (int i = 0; i < this.paymentMethods.size(); ++i) {
            PaymentMethod thisPaymentMethod = (PaymentMethod) this.paymentMethods.get(i);
            Long thisCreated = thisPaymentMethod.created;
            if (thisCreated != null && (long) thisCreated > maxCreated) {
                maxCreated = (long) thisPaymentMethod.created;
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
     * Linear search by exact id; leaves the selection unchanged and returns false when nothing
     * matches.
     */
    public boolean setSelectedPaymentMethod(@NonNull String paymentMethodId) {
        for (int i = 0; i < this.paymentMethods.size(); i++) {
            if (paymentMethodId.equals(((PaymentMethod) this.paymentMethods.get(i)).id)) {
                this.setSelectedIndex(i);
                return true;
            }
        }

        return false;
    }

    public class RemoveCardViewHolder extends RecyclerView.ViewHolder {
        public final RemoveCardView cardView;
        public final ImageView removeButton;
        public int position;

        public RemoveCardViewHolder(@NonNull final FrameLayout rootView) {
            super(rootView);
            this.cardView = rootView.findViewById(R.id.masked_card_item);
            this.removeButton = rootView.findViewById(R.id.ivRemoveCard);
            rootView.setOnClickListener(v -> {
                // Taps on an already selected row are ignored; the full rebind clears the
                // highlight on the previous row.
                if (!RemoveCardViewHolder.this.cardView.isSelected()) {
                    RemoveCardViewHolder.this.cardView.toggleSelected();
                    RemoveCardAdapter.this.setSelectedIndex(RemoveCardViewHolder.this.position);
                    RemoveCardAdapter.this.notifyDataSetChanged();
                }

            });

            this.removeButton.setOnClickListener(v -> {
                // The row is selected before the listener is called, so the selection already
                // points at the card being removed.
                RemoveCardAdapter.this.setSelectedIndex(RemoveCardViewHolder.this.position);
                // The name is read back from the row's text view, so it is whatever
                // setPaymentMethod displayed for this card.
                String paymentMethodName = ((TextView) rootView.findViewById(R.id.tvPaymentMethod)).getText().toString();
                // position is the value from the last bind; removal redraws the list, so positions
                // are rebound after it changes.
                RemoveCardAdapter.this.removeListener.showError2(RemoveCardViewHolder.this.position, paymentMethodName);
            });
        }
    }
}
