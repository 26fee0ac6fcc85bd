/*
 * Looks up the payment screen's child views once and keeps typed references to them. The static
 * bind method walks a fixed list of view ids under a given root. If every lookup succeeds, it
 * passes the views, with the root cast to LinearLayout, to the constructor, which only stores them
 * in final fields. The first id that finds nothing stops the walk, and bind throws a
 * NullPointerException naming that id rather than returning a partly filled object.
 */
package app.ui.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import ru.valledex.lkcomu_alt.R;
import ru.valledex.lkkcomu.utils.MoneyEditText;

public final class PaymentScreenBinding {

    /**
     * The same view passed to bind, cast to LinearLayout; a root of any other type makes bind
     * throw ClassCastException, but only after all child lookups have succeeded.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Each field from here holds the view bind found under rootView for the matching id, declared
     * in the same order as the constructor parameters and the lookups in bind.
     */
    @NonNull
    public final RecyclerView listPromoEvents;
    @NonNull
    public final TextView paymentAccountNumber;
    @NonNull
    public final TextView paymentAddressTv;
    @NonNull
    public final Button paymentButtonPay;
    @NonNull
    public final TextView paymentChoosingHeader;
    @NonNull
    public final TextView paymentConditionsTrigger;
    /**
     * The email field and its TextInputLayout wrapper have separate ids, so either one missing
     * from the layout makes bind fail on its own.
     */
    @NonNull
    public final AppCompatEditText paymentEmailInput;
    @NonNull
    public final TextInputLayout paymentEmailInputLayout;
    @NonNull
    public final ImageView paymentImgLogo;
    @NonNull
    public final ConstraintLayout paymentRootLayout;
    /**
     * The three switches share one type, so only their ids tell them apart; swapping two ids in
     * bind would still bind without error but attach the wrong switches.
     */
    @NonNull
    public final SwitchCompat paymentSwitchAgreement;
    @NonNull
    public final SwitchCompat paymentSwitchInsurance;
    @NonNull
    public final SwitchCompat paymentSwitchTovgko;
    @NonNull
    public final Toolbar paymentToolbar;
    @NonNull
    public final TextView paymentTypeOfCardsHeader;
    @NonNull
    public final ImageView paymentTypeOfCardsLogo;
    /**
     * The lookup in bind casts to MoneyEditText, so a view of another class under this id makes
     * bind throw ClassCastException.
     */
    @NonNull
    public final MoneyEditText paymentValueEditText;
    @NonNull
    public final TextView paymentValueHeader;
    @NonNull
    public final TextInputLayout paymentValueInputLayout;

    public PaymentScreenBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView listPromoEvents,
            @NonNull TextView paymentAccountNumber,
            @NonNull TextView paymentAddressTv,
            @NonNull Button paymentButtonPay,
            @NonNull TextView paymentChoosingHeader,
            @NonNull TextView paymentConditionsTrigger,
            @NonNull AppCompatEditText paymentEmailInput,
            @NonNull TextInputLayout paymentEmailInputLayout,
            @NonNull ImageView paymentImgLogo,
            @NonNull ConstraintLayout paymentRootLayout,
            @NonNull SwitchCompat paymentSwitchAgreement,
            @NonNull SwitchCompat paymentSwitchInsurance,
            @NonNull SwitchCompat paymentSwitchTovgko,
            @NonNull Toolbar paymentToolbar,
            @NonNull TextView paymentTypeOfCardsHeader,
            @NonNull ImageView paymentTypeOfCardsLogo,
            @NonNull MoneyEditText paymentValueEditText,
            @NonNull TextView paymentValueHeader,
            @NonNull TextInputLayout paymentValueInputLayout) {
        this.rootView = rootView;
        this.listPromoEvents = listPromoEvents;
        this.paymentAccountNumber = paymentAccountNumber;
        this.paymentAddressTv = paymentAddressTv;
        this.paymentButtonPay = paymentButtonPay;
        this.paymentChoosingHeader = paymentChoosingHeader;
        this.paymentConditionsTrigger = paymentConditionsTrigger;
        this.paymentEmailInput = paymentEmailInput;
        this.paymentEmailInputLayout = paymentEmailInputLayout;
        this.paymentImgLogo = paymentImgLogo;
        this.paymentRootLayout = paymentRootLayout;
        this.paymentSwitchAgreement = paymentSwitchAgreement;
        this.paymentSwitchInsurance = paymentSwitchInsurance;
        this.paymentSwitchTovgko = paymentSwitchTovgko;
        this.paymentToolbar = paymentToolbar;
        this.paymentTypeOfCardsHeader = paymentTypeOfCardsHeader;
        this.paymentTypeOfCardsLogo = paymentTypeOfCardsLogo;
        this.paymentValueEditText = paymentValueEditText;
        this.paymentValueHeader = paymentValueHeader;
        this.paymentValueInputLayout = paymentValueInputLayout;
    }

    /**
     * Returns a fully populated binding or throws; callers never receive one with a null field. A
     * null rootView throws NullPointerException at the first findViewById.
     */
    public static PaymentScreenBinding bind(View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // failed lookup for the code after the block to report.
        int id;
        // Leaving this block means a required child view was not found; id holds its resource id.
        missingId: {
            // Each step sets id before its lookup so the value is already in place if the null
            // check breaks out. Lookups run in field order, so when several views are absent, only
            // the first in that order is reported.
            id = R.id.list_promo_events;
            // findViewById searches rootView and its descendants and returns null when nothing has
            // the id; its generic result is cast to the declared type, so a view of the wrong
            // class throws ClassCastException before the null check.
            RecyclerView listPromoEvents = rootView.findViewById(id);
            if (listPromoEvents == null) {
                break missingId;
            }
            id = R.id.payment_account_number;
            TextView paymentAccountNumber = rootView.findViewById(id);
            if (paymentAccountNumber == null) {
                break missingId;
            }
            id = R.id.payment_address_tv;
            TextView paymentAddressTv = rootView.findViewById(id);
            if (paymentAddressTv == null) {
                break missingId;
            }
            id = R.id.payment_button_pay;
            Button paymentButtonPay = rootView.findViewById(id);
            if (paymentButtonPay == null) {
                break missingId;
            }
            id = R.id.payment_choosing_header;
            TextView paymentChoosingHeader = rootView.findViewById(id);
            if (paymentChoosingHeader == null) {
                break missingId;
            }
            id = R.id.payment_conditions_trigger;
            TextView paymentConditionsTrigger = rootView.findViewById(id);
            if (paymentConditionsTrigger == null) {
                break missingId;
            }
            id = R.id.paymentEmailInput;
            AppCompatEditText paymentEmailInput = rootView.findViewById(id);
            if (paymentEmailInput == null) {
                break missingId;
            }
            id = R.id.paymentEmailInputLayout;
            TextInputLayout paymentEmailInputLayout = rootView.findViewById(id);
            if (paymentEmailInputLayout == null) {
                break missingId;
            }
            id = R.id.payment_img_logo;
            ImageView paymentImgLogo = rootView.findViewById(id);
            if (paymentImgLogo == null) {
                break missingId;
            }
            id = R.id.payment_root_layout;
            ConstraintLayout paymentRootLayout = rootView.findViewById(id);
            if (paymentRootLayout == null) {
                break missingId;
            }
            id = R.id.payment_switch_agreement;
            SwitchCompat paymentSwitchAgreement = rootView.findViewById(id);
            if (paymentSwitchAgreement == null) {
                break missingId;
            }
            id = R.id.payment_switch_insurance;
            SwitchCompat paymentSwitchInsurance = rootView.findViewById(id);
            if (paymentSwitchInsurance == null) {
                break missingId;
            }
            id = R.id.payment_switch_tovgko;
            SwitchCompat paymentSwitchTovgko = rootView.findViewById(id);
            if (paymentSwitchTovgko == null) {
                break missingId;
            }
            id = R.id.payment_toolbar;
            Toolbar paymentToolbar = rootView.findViewById(id);
            if (paymentToolbar == null) {
                break missingId;
            }
            id = R.id.payment_type_of_cards_header;
            TextView paymentTypeOfCardsHeader = rootView.findViewById(id);
            if (paymentTypeOfCardsHeader == null) {
                break missingId;
            }
            id = R.id.payment_type_of_cards_logo;
            ImageView paymentTypeOfCardsLogo = rootView.findViewById(id);
            if (paymentTypeOfCardsLogo == null) {
                break missingId;
            }
            id = R.id.payment_value_edit_text;
            MoneyEditText paymentValueEditText = rootView.findViewById(id);
            if (paymentValueEditText == null) {
                break missingId;
            }
            id = R.id.payment_value_header;
            TextView paymentValueHeader = rootView.findViewById(id);
            if (paymentValueHeader == null) {
                break missingId;
            }
            // The last of nineteen child lookups; reaching the return below means every one of
            // them found a view.
            id = R.id.payment_value_input_layout;
            TextInputLayout paymentValueInputLayout = rootView.findViewById(id);
            if (paymentValueInputLayout == null) {
                break missingId;
            }
            // The root is cast only here, after all child lookups; arguments follow the
            // constructor's parameter order, which is also the field order.
            return new PaymentScreenBinding((LinearLayout) rootView,
                    listPromoEvents, paymentAccountNumber, paymentAddressTv,
                    paymentButtonPay, paymentChoosingHeader, paymentConditionsTrigger,
                    paymentEmailInput, paymentEmailInputLayout, paymentImgLogo,
                    paymentRootLayout, paymentSwitchAgreement, paymentSwitchInsurance,
                    paymentSwitchTovgko, paymentToolbar, paymentTypeOfCardsHeader,
                    paymentTypeOfCardsLogo, paymentValueEditText, paymentValueHeader,
                    paymentValueInputLayout);
        }
        // Reached only through a break. The String reuses the label's name, which Java allows
        // because labels and variables are in separate namespaces. getResourceName gives the
        // package:type/entry form of the id and itself throws Resources.NotFoundException if
        // rootView's resources do not know it.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing toolbar, for example, yields "Missing required view with ID: " followed by the
        // package name and ":id/payment_toolbar".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
