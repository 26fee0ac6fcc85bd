/*
 * Republishes view ids from R.id as Java constants, grouped by the row or section they belong to.
 */
package app.ids;

import app.R;

public final class ViewIds {

    /**
     * Views of the contract item, from its title through its expand arrow.
     */
    public static final int contractTitle = R.id.contractTitle;
    public static final int contractContact = R.id.contractContact;
    public static final int contractCountersTitle = R.id.contractCountersTitle;
    public static final int contractCounters = R.id.contractCounters;
    public static final int contractHeader = R.id.contractHeader;
    public static final int contractDetailsGroup = R.id.contractDetailsGroup;
    public static final int contractArrow = R.id.contractArrow;
    /**
     * The same ids MoeTransmissionAdapter looks up in its row; renaming either one affects both.
     */
    public static final int counterFactoryNumber = R.id.counterFactoryNumber;
    public static final int counterService = R.id.counterService;
    /**
     * Tariff history row: period and values, each with its title view.
     */
    public static final int tariffHistoryPeriod = R.id.tariffHistoryPeriod;
    public static final int tariffHistoryValues = R.id.tariffHistoryValues;
    public static final int tariffHistoryPeriodTitle = R.id.tariffHistoryPeriodTitle;
    public static final int tariffHistoryValuesTitle = R.id.tariffHistoryValuesTitle;
    public static final int firstBoundsExcludedView = R.id.firstBoundsExcludedView;
    public static final int secondBoundsExcludedView = R.id.secondBoundsExcludedView;
}
