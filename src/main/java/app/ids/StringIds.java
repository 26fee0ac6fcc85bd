/*
 * Copies string resource ids into Java constants, so other code can refer to them through this
 * class rather than R.
 */
package app.ids;

import app.R;

public final class StringIds {

    /**
     * Each field holds an id, not text; turning it into text needs a lookup through a Context, for
     * example with getString.
     */
    public static final int tariffUnit = R.string.tariffUnit;
    public static final int titlesFormat = R.string.titlesFormat;
    public static final int account_content_description = R.string.account_content_description;
    public static final int dialog_title = R.string.dialog_title;
    public static final int dialog_ok = R.string.dialog_ok;
    public static final int counter_confirm_message = R.string.counter_confirm_message;
    /**
     * The same ids ConfirmFragment uses directly from R.string for its buttons; changing a
     * resource affects both.
     */
    public static final int counter_confirm_positive = R.string.counter_confirm_positive;
    public static final int counter_confirm_negative = R.string.counter_confirm_negative;
    public static final int retry_positive = R.string.retry_positive;
    public static final int retry_negative = R.string.retry_negative;
    public static final int counter_error_message = R.string.counter_error_message;
    /**
     * Labels for zero, negative and positive balances, in that order.
     */
    public static final int zeroBalanceLabel = R.string.zeroBalanceLabel;
    public static final int negativeBalanceLabel = R.string.negativeBalanceLabel;
    public static final int positiveBalanceLabel = R.string.positiveBalanceLabel;
    public static final int balanceDescription = R.string.balanceDescription;
    public static final int contractGroupLabel = R.string.contractGroupLabel;
    /**
     * Texts for the delete-contract dialog.
     */
    public static final int deleteContractTitle = R.string.deleteContractTitle;
    public static final int deleteContractMessage = R.string.deleteContractMessage;
    public static final int deleteConfirm = R.string.deleteConfirm;
    public static final int cancel = R.string.cancel;
    public static final int contractDisabledMessage = R.string.contractDisabledMessage;
}
