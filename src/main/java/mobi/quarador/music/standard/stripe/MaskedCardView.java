/*
 * A payment-method row that shows a card brand icon, a brand label, a masked last-four text and a
 * radio button for selection. setPaymentMethod fills the brand and last4 fields from a Stripe
 * PaymentMethod, then updateIcon and updateText turn those fields into the shown views through the
 * two static brand maps. setSelected keeps the selected field and the radio button in step and
 * redraws icon and text, so the fields and views stay consistent only if they are changed through
 * these methods.
 */
package mobi.quarador.music.standard.stripe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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

import mobi.quarador.music.standard.application.SysApplication;

/**
 * This class helps standardize the display of a payment method.
 */
public class MaskedCardView extends LinearLayout {

    /**
     * Selection state kept here instead of in the View's own flag; isSelected and toggleSelected
     * read this field.
     */
    public boolean selected;
    public RadioButton radioButton;

    /**
     * Brand key to string resource id; a key missing here falls back to the unknown label.
     */
    public static final Map<String, Integer> brandLabels = new HashMap<>();
    /**
     * Brand key to drawable id; a key missing here leaves the icon as it was.
     */
    public static final Map<String, Integer> brandIcons = new HashMap<>();

    @Nullable public String brand;
    @Nullable public String last4;

    public AppCompatImageView cardIcon;
    public TextView last4Text;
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
    public MaskedCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayout.inflate(getContext(), R.layout.masked_card_view, this);

        setOrientation(HORIZONTAL);
        setPadding(0, 0, 0, 0);

        cardIcon = findViewById(R.id.ivPaymentMethod);
        brandText = findViewById(R.id.tvPaymentMethod);
        last4Text = findViewById(R.id.tvLast4);
        radioButton = findViewById(R.id.rbSelect);
        // Field initializers have not run a setter yet, so selected is still false here and the
        // radio button starts unchecked.
        if (selected) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
    }

    /**
     * Gets the string label from the brand
     */
    @NonNull
    public static String brandLabel(@Nullable String brand) {
        // A null or unlisted brand is not a key in the map, so it takes the unknown branch.
        if (brandLabels.containsKey(brand)) {
            // The label is resolved through the current activity held by the application class,
            // not through this view's context.
            return SysApplication.instance.currentActivity.getString(brandLabels.get(brand));
        } else {
            return SysApplication.instance.currentActivity.getString(R.string.unknown);
        }
    }

    /**
     * Change between selected and not selected
     */
    public void toggleSelected(){
        // Works on the field-backed isSelected override, so true becomes false and the radio
        // button and views refresh through setSelected.
        setSelected(!isSelected());
    }

    /**
     *
     * @param selected the new selected state of the view
     */
    @Override
    public void setSelected(boolean selected) {
        // super.setSelected is not called, so the framework's own selected flag is unchanged; only
        // this field and the radio button change.
        this.selected = selected;
        if (selected) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);

        }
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
        // A method with no card gets brand "unknown" and an empty last4, so the views show the
        // unknown icon and label with " **** ".
        brand = paymentMethod.card != null ? paymentMethod.card.brand: "unknown";
        last4 = paymentMethod.card != null ? paymentMethod.card.last4 : "";
        updateIcon();
        updateText();
    }

    public final void updateIcon() {
        // Example: brand "visa" picks ic_visa; an unmapped brand skips the call and keeps the
        // previous icon.
        if (brand != null && brandIcons.containsKey(brand)) {
            setIconDrawable(brandIcons.get(brand), cardIcon);
        }
    }

    public final void updateText() {
        // Example: last4 "4242" gives " **** 4242"; the brand label goes in its own text view.
        String last4Digits = " **** " + last4;
        last4Text.setText(last4Digits);
        brandText.setText(brandLabel(brand));
    }

    public final void setIconDrawable(@DrawableRes int resourceId, @NonNull ImageView imageView) {
        // The drawable is wrapped with DrawableCompat so tint calls on it work across API levels.
        imageView.setImageDrawable(DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), resourceId)));
    }
}
