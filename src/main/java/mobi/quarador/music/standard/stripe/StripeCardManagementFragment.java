/*
 * Fragment that loads the customer's card payment methods, hands them to the host StripeActivity,
 * and lets the user ask to add one. onAttach requires the host context to implement PageListener.
 * onCreateView binds views, takes the shared CustomerSession and starts the first load.
 * loadPaymentMethods shows the progress dialog and asks the session for card methods.
 * PaymentMethodsListener then dismisses the dialog and either shows an error or passes a copy of
 * the list plus selectedId back through updatePaymentMethods.
 */
package mobi.quarador.music.standard.stripe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.payment.stripe.RemoveCardAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stripe.android.CustomerSession;
import com.stripe.android.StripeError;
import com.stripe.android.model.PaymentMethod;

import quarador.android.a826urvashirautela.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StripeCardManagementFragment extends Fragment {

    public CustomerSession customerSession;
    public RemoveCardAdapter adapter;
    @BindView(R.id.rvPaymentMethod)
    public RecyclerView rvPaymentMethod;
    /**
     * Id handed to the activity with each loaded list; it changes only when loadPaymentMethods
     * gets a non-null id.
     */
    public String selectedId;
    @BindView(R.id.tvAddPaymentMethod)
    public TextView tvAddPaymentMethod;
    public PageListener listener;

    public interface PageListener {
        void onAddPaymentMethodClick();

        void showError2(int code, String message);
    }

    public final class PaymentMethodsListener extends CustomerSession.ActivityPaymentMethodsRetrievalListener<StripeActivity> {
        public PaymentMethodsListener(@NonNull StripeActivity stripeActivity, String str) {
            super(stripeActivity);
            // A null id keeps the earlier selection: loading with id A and then with null still
            // reports A.
            if (str != null) {
                StripeCardManagementFragment.this.selectedId = str;
            }
        }

        @Override
        public void onError(int errorCode, @NonNull String errorMessage, @Nullable StripeError stripeError) {
            StripeActivity activity = (StripeActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.dismissProgressDialog();
            // Without a StripeError, the dialog closes but no message is shown.
            if (stripeError != null) {
                String string = activity.getString(R.string.Oops);
                activity.showError(string);
            }
        }

        @Override
        public void onPaymentMethodsRetrieved(@NonNull List<PaymentMethod> list) {
            StripeActivity activity = (StripeActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.dismissProgressDialog();
            // The activity receives a new ArrayList holding the same methods in the same order,
            // not the list the session passed in.
            ArrayList<PaymentMethod> arrayList = new ArrayList<>();
            Iterator<PaymentMethod> it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(it.next());
            }
            activity.updatePaymentMethods(arrayList, StripeCardManagementFragment.this.selectedId);
        }
    }

    public void loadPaymentMethods(String str) {
        if (getActivity() != null) {
            ((StripeActivity) getActivity()).showProgressDialog();
        }
        // customerSession must be set before this call, as onCreateView does, and the host must be
        // a StripeActivity for the casts.
        this.customerSession.getPaymentMethods(PaymentMethod.Type.Card, new PaymentMethodsListener((StripeActivity) getActivity(), str));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement PageListener fails here with a ClassCastException
            // carrying the context's description.
            this.listener = (PageListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnStripeCardManagementPageListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.stripe_card_management_fragment, viewGroup, false);
        ButterKnife.bind(this, inflate);
        // CustomerSession.getInstance throws unless the session was initialized earlier. It is
        // fetched after binding and before the first load, which starts with no selected id.
        this.customerSession = CustomerSession.getInstance();
        loadPaymentMethods(null);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
