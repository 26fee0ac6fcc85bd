/*
 * Collects int constants grouped by letter: an uppercase and a lowercase run from A to Z, an
 * uppercase run with suffixes 0 and 1, and a lowercase run with suffixes 0, 1 and 2, where W
 * through Z stop at 1. Every letter-named value is written as a literal, so nothing here links it
 * to a generated table; only the final four fields take their values from app.R.layout. Literal
 * static final ints are compile-time constants that Java copies into each class that reads them,
 * so a changed value reaches callers only once they are recompiled.
 */
package app.ids;

public final class ViewResIds {

    public static final int resIdUpperA = 2131558493;
    public static final int resIdUpperB = 2131558494;
    public static final int resIdUpperC = 2131558495;
    public static final int resIdUpperD = 2131558496;
    public static final int resIdUpperE = 2131558497;
    public static final int resIdUpperF = 2131558498;
    public static final int resIdUpperG = 2131558499;
    public static final int resIdUpperH = 2131558500;
    public static final int resIdUpperI = 2131558501;
    public static final int resIdUpperJ = 2131558502;
    public static final int resIdUpperK = 2131558503;
    public static final int resIdUpperL = 2131558504;
    public static final int resIdUpperM = 2131558505;
    public static final int resIdUpperN = 2131558506;
    public static final int resIdUpperO = 2131558507;
    public static final int resIdUpperP = 2131558508;
    public static final int resIdUpperQ = 2131558509;
    public static final int resIdUpperR = 2131558510;
    public static final int resIdUpperS = 2131558511;
    public static final int resIdUpperT = 2131558512;
    /**
     * The uppercase run climbs by one from A (2131558493) to T (2131558512), but this value is
     * 2131558514, so computing a letter as resIdUpperA plus its position gives 2131558513 here,
     * which matches none of these constants.
     */
    public static final int resIdUpperU = 2131558514;
    public static final int resIdUpperV = 2131558515;
    public static final int resIdUpperW = 2131558516;
    public static final int resIdUpperX = 2131558517;
    public static final int resIdUpperY = 2131558518;
    public static final int resIdUpperZ = 2131558519;

    /**
     * The lowercase run has gaps after b (2131558429 to 2131558431), after c (up to 2131558466),
     * after e, after l and after s, so a letter cannot be derived by adding its position to
     * resIdLowerA.
     */
    public static final int resIdLowerA = 2131558428;
    public static final int resIdLowerB = 2131558429;
    public static final int resIdLowerC = 2131558431;
    public static final int resIdLowerD = 2131558466;
    public static final int resIdLowerE = 2131558467;
    public static final int resIdLowerF = 2131558469;
    public static final int resIdLowerG = 2131558470;
    public static final int resIdLowerH = 2131558471;
    public static final int resIdLowerI = 2131558472;
    public static final int resIdLowerJ = 2131558473;
    public static final int resIdLowerK = 2131558474;
    public static final int resIdLowerL = 2131558475;
    public static final int resIdLowerM = 2131558478;
    public static final int resIdLowerN = 2131558479;
    public static final int resIdLowerO = 2131558480;
    public static final int resIdLowerP = 2131558481;
    public static final int resIdLowerQ = 2131558482;
    public static final int resIdLowerR = 2131558483;
    public static final int resIdLowerS = 2131558484;
    public static final int resIdLowerT = 2131558486;
    public static final int resIdLowerU = 2131558487;
    public static final int resIdLowerV = 2131558488;
    public static final int resIdLowerW = 2131558489;
    public static final int resIdLowerX = 2131558490;
    public static final int resIdLowerY = 2131558491;
    /**
     * At 2131558492 this sits one below resIdUpperA, so the lowercase run ends just where the
     * uppercase run begins and the two ranges do not overlap.
     */
    public static final int resIdLowerZ = 2131558492;
    /**
     * Each uppercase letter now has two entries, interleaved by letter: the 0 entries form one
     * series starting at 2131558548 and the 1 entries another starting at 2131558609, so A0 and A1
     * are 61 apart.
     */
    public static final int resIdUpperA0 = 2131558548;
    public static final int resIdUpperA1 = 2131558609;
    public static final int resIdUpperB0 = 2131558549;
    public static final int resIdUpperB1 = 2131558610;
    public static final int resIdUpperC0 = 2131558550;
    public static final int resIdUpperC1 = 2131558611;
    public static final int resIdUpperD0 = 2131558551;
    public static final int resIdUpperD1 = 2131558612;
    /**
     * The 0 series jumps from D0's 2131558551 to 2131558561, skipping nine values, then climbs by
     * one again from E0 to Z0.
     */
    public static final int resIdUpperE0 = 2131558561;
    public static final int resIdUpperE1 = 2131558613;
    public static final int resIdUpperF0 = 2131558562;
    public static final int resIdUpperF1 = 2131558614;
    public static final int resIdUpperG0 = 2131558563;
    public static final int resIdUpperG1 = 2131558615;
    public static final int resIdUpperH0 = 2131558564;
    public static final int resIdUpperH1 = 2131558616;
    public static final int resIdUpperI0 = 2131558565;
    public static final int resIdUpperI1 = 2131558617;
    public static final int resIdUpperJ0 = 2131558566;
    public static final int resIdUpperJ1 = 2131558618;
    public static final int resIdUpperK0 = 2131558567;
    public static final int resIdUpperK1 = 2131558619;
    public static final int resIdUpperL0 = 2131558568;
    public static final int resIdUpperL1 = 2131558620;
    public static final int resIdUpperM0 = 2131558569;
    public static final int resIdUpperM1 = 2131558621;
    public static final int resIdUpperN0 = 2131558570;
    public static final int resIdUpperN1 = 2131558622;
    public static final int resIdUpperO0 = 2131558571;
    public static final int resIdUpperO1 = 2131558623;
    public static final int resIdUpperP0 = 2131558572;
    /**
     * The 1 series climbs by one from A1 to O1 but by two at P1 and again at Q1, so from Q1 on
     * each value is two above resIdUpperA1 plus the letter's position.
     */
    public static final int resIdUpperP1 = 2131558625;
    public static final int resIdUpperQ0 = 2131558573;
    public static final int resIdUpperQ1 = 2131558627;
    public static final int resIdUpperR0 = 2131558574;
    public static final int resIdUpperR1 = 2131558628;
    public static final int resIdUpperS0 = 2131558575;
    public static final int resIdUpperS1 = 2131558629;
    public static final int resIdUpperT0 = 2131558576;
    public static final int resIdUpperT1 = 2131558630;
    public static final int resIdUpperU0 = 2131558577;
    public static final int resIdUpperU1 = 2131558631;
    public static final int resIdUpperV0 = 2131558578;
    public static final int resIdUpperV1 = 2131558632;
    public static final int resIdUpperW0 = 2131558579;
    public static final int resIdUpperW1 = 2131558633;
    public static final int resIdUpperX0 = 2131558580;
    public static final int resIdUpperX1 = 2131558634;
    public static final int resIdUpperY0 = 2131558581;
    public static final int resIdUpperY1 = 2131558635;
    public static final int resIdUpperZ0 = 2131558582;
    public static final int resIdUpperZ1 = 2131558636;

    /**
     * The lowercase 0 series ends at resIdLowerZ0 = 2131558547, one below resIdUpperA0, and the 1
     * series ends at resIdLowerZ1 = 2131558608, one below resIdUpperA1: the same arrangement as
     * between the unsuffixed lowercase and uppercase runs.
     */
    public static final int resIdLowerA0 = 2131558520;
    public static final int resIdLowerA1 = 2131558583;
    public static final int resIdLowerA2 = 2131558637;
    public static final int resIdLowerB0 = 2131558521;
    public static final int resIdLowerB1 = 2131558584;
    public static final int resIdLowerB2 = 2131558638;
    public static final int resIdLowerC0 = 2131558522;
    public static final int resIdLowerC1 = 2131558585;
    public static final int resIdLowerC2 = 2131558639;
    public static final int resIdLowerD0 = 2131558523;
    public static final int resIdLowerD1 = 2131558586;
    public static final int resIdLowerD2 = 2131558640;
    public static final int resIdLowerE0 = 2131558524;
    public static final int resIdLowerE1 = 2131558587;
    public static final int resIdLowerE2 = 2131558641;
    public static final int resIdLowerF0 = 2131558525;
    public static final int resIdLowerF1 = 2131558588;
    public static final int resIdLowerF2 = 2131558642;
    /**
     * G0 is two above F0 (2131558525 to 2131558527), one of two skips in the lowercase 0 series;
     * the other lies between S0 and T0.
     */
    public static final int resIdLowerG0 = 2131558527;
    public static final int resIdLowerG1 = 2131558589;
    public static final int resIdLowerG2 = 2131558643;
    public static final int resIdLowerH0 = 2131558528;
    public static final int resIdLowerH1 = 2131558590;
    /**
     * The 2 series climbs by one from A2 to G2 (2131558637 to 2131558643) and then jumps to
     * 2131558658 here. It runs by one again to P2, with further jumps at Q2, R2, S2 and V2.
     */
    public static final int resIdLowerH2 = 2131558658;
    public static final int resIdLowerI0 = 2131558529;
    public static final int resIdLowerI1 = 2131558591;
    public static final int resIdLowerI2 = 2131558659;
    public static final int resIdLowerJ0 = 2131558530;
    public static final int resIdLowerJ1 = 2131558592;
    public static final int resIdLowerJ2 = 2131558660;
    public static final int resIdLowerK0 = 2131558531;
    public static final int resIdLowerK1 = 2131558593;
    public static final int resIdLowerK2 = 2131558661;
    public static final int resIdLowerL0 = 2131558532;
    public static final int resIdLowerL1 = 2131558594;
    public static final int resIdLowerL2 = 2131558662;
    public static final int resIdLowerM0 = 2131558533;
    public static final int resIdLowerM1 = 2131558595;
    public static final int resIdLowerM2 = 2131558663;
    public static final int resIdLowerN0 = 2131558534;
    public static final int resIdLowerN1 = 2131558596;
    public static final int resIdLowerN2 = 2131558664;
    public static final int resIdLowerO0 = 2131558535;
    public static final int resIdLowerO1 = 2131558597;
    public static final int resIdLowerO2 = 2131558665;
    public static final int resIdLowerP0 = 2131558536;
    public static final int resIdLowerP1 = 2131558598;
    public static final int resIdLowerP2 = 2131558666;
    public static final int resIdLowerQ0 = 2131558537;
    public static final int resIdLowerQ1 = 2131558599;
    public static final int resIdLowerQ2 = 2131558696;
    public static final int resIdLowerR0 = 2131558538;
    public static final int resIdLowerR1 = 2131558600;
    public static final int resIdLowerR2 = 2131558713;
    public static final int resIdLowerS0 = 2131558539;
    public static final int resIdLowerS1 = 2131558601;
    public static final int resIdLowerS2 = 2131558717;
    public static final int resIdLowerT0 = 2131558541;
    public static final int resIdLowerT1 = 2131558602;
    public static final int resIdLowerT2 = 2131558718;
    public static final int resIdLowerU0 = 2131558542;
    public static final int resIdLowerU1 = 2131558603;
    public static final int resIdLowerU2 = 2131558719;
    public static final int resIdLowerV0 = 2131558543;
    public static final int resIdLowerV1 = 2131558604;
    public static final int resIdLowerV2 = 2131558738;
    /**
     * W through Z carry only 0 and 1 entries; this class declares no 2 constant for any of them.
     */
    public static final int resIdLowerW0 = 2131558544;
    public static final int resIdLowerW1 = 2131558605;
    public static final int resIdLowerX0 = 2131558545;
    public static final int resIdLowerX1 = 2131558606;
    public static final int resIdLowerY0 = 2131558546;
    public static final int resIdLowerY1 = 2131558607;
    public static final int resIdLowerZ0 = 2131558547;
    public static final int resIdLowerZ1 = 2131558608;

    /**
     * These four are taken from app.R.layout rather than written as literals, so they follow
     * whatever values that class holds.
     */
    public static final int itemMoeContract = app.R.layout.item_moe_contract;
    public static final int itemMesTariffHistory = app.R.layout.item_mes_tariff_history;
    /**
     * Of these four, only this name repeats its app.R.layout entry exactly; the others are
     * renamed, and contractDetailsLayout refers to fragment_contract_details.
     */
    public static final int fragment_counters = app.R.layout.fragment_counters;
    public static final int contractDetailsLayout = app.R.layout.fragment_contract_details;
}
