/*
 * A payment-method row for removal screens that shows a card brand icon and one line combining the
 * brand label with the masked last four digits. setPaymentMethod reads brand and last4 from a
 * Stripe PaymentMethod, then updateIcon and updateText render them using the static brand maps.
 * Selection is a plain field with no radio button; setSelected only stores it and redraws icon and
 * text.
 */
package mobi.quarador.music.standard.stripe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.stripe.android.model.PaymentMethod;

import quarador.android.a826urvashirautela.R;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * This class helps standardize the display of a payment method.
 */
public class RemoveCardView extends LinearLayout {

    /**
     * Selection state held here rather than in the View's own flag, read back by isSelected.
     */
    public boolean selected;

    /**
     * Brand key to string resource id; unmatched or null brands show the unknown string.
     */
    public static final Map<String, Integer> brandLabels = new HashMap<>();
    /**
     * Brand key to drawable id; unmatched brands leave the icon unchanged.
     */
    public static final Map<String, Integer> brandIcons = new HashMap<>();

    @Nullable public String brand;
    @Nullable public String last4;


    public AppCompatImageView cardIcon;
    public TextView brandText;

    static {
        brandIcons.put("amex", R.drawable.ic_amex);
        brandIcons.put("diners", R.drawable.ic_diners);
        brandIcons.put("discover", R.drawable.ic_discover);
        brandIcons.put("jcb", R.drawable.ic_jcb);
        brandIcons.put("mastercard", R.drawable.ic_mastercard);
        brandIcons.put("visa", R.drawable.ic_visa);
        brandIcons.put("unionpay", R.drawable.ic_unionpay);
        brandIcons.put("unknown", R.drawable.ic_unknown);

        brandLabels.put("amex", R.string.amex_short);
        brandLabels.put("diners", R.string.diners_club);
        brandLabels.put("discover", R.string.discover);
        brandLabels.put("jcb", R.string.jcb);
        brandLabels.put("mastercard", R.string.mastercard);
        brandLabels.put("visa", R.string.visa);
        brandLabels.put("unionpay", R.string.unionpay);
        brandLabels.put("unknown", R.string.unknown);
    }

    /**
     * Inflates the layout and binds its views.
     */
    public RemoveCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates remove_card_view, which has no last-four or radio view, so only the icon and
        // one text view are bound.
        LinearLayout.inflate(getContext(), R.layout.remove_card_view, this);

        setOrientation(HORIZONTAL);
        setPadding(0, 0, 0, 0);

        cardIcon = findViewById(R.id.ivPaymentMethod);
        brandText = findViewById(R.id.tvPaymentMethod);

    }

    /**
     * Change between selected and not selected
     */
    public void toggleSelected(){
        // Flips the field through the isSelected override and redraws through setSelected.
        setSelected(!isSelected());
    }

    /**
     *
     * @param selected the new selected state of the view
     */
    @Override
    public void setSelected(boolean selected) {
        // super.setSelected is not called, so the framework's selected flag stays as it was.
        this.selected = selected;
        updateIcon();
        updateText();
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Take the payment method, and set the icon and the text from the payment method.
     * @param paymentMethod the method to get the card brand and the last 4 from
     */
    public void setPaymentMethod(@NonNull PaymentMethod paymentMethod) {
        // A method with no card yields brand "unknown" and an empty last4.
        brand = paymentMethod.card != null ? paymentMethod.card.brand: "unknown";
        last4 = paymentMethod.card != null ? paymentMethod.card.last4 : "";
        updateIcon();
        updateText();
    }

    public final void updateIcon() {
        // Example: brand "amex" picks ic_amex; a null brand or one not in the map keeps the
        // previous icon.
        if (brand != null && brandIcons.containsKey(brand)) {
            setIconDrawable(brandIcons.get(brand), cardIcon);
        }
    }

    public final void updateText() {

        // Unlike MaskedCardView, the label comes from this view's own resources, with the unknown
        // string for a null or unmatched brand.
        String brandName = brandLabels.containsKey(brand) ? getResources().getString(brandLabels.get(brand)) :
                getResources().getString(R.string.unknown);

        // Example: brand "visa" and last4 "4242" give the visa label followed by " **** 4242" in
        // one text view.
        String last4Digits = brandName + " **** " + last4;
        brandText.setText(last4Digits);
    }

    public final void setIconDrawable(@DrawableRes int resourceId, @NonNull ImageView imageView) {
        // Wrapped with DrawableCompat so later tinting works across API levels.
        imageView.setImageDrawable(DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), resourceId)));
    }
}
