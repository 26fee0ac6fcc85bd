package app.ids;

import app.R;

/**
 * Despite the name, these are color resource ids.
 */
public final class BalanceStatsDimens {

    public static final int positiveColor = R.color.positiveColor;
    public static final int negativeColor = R.color.negativeColor;
}
