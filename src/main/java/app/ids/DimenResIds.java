/*
 * Holds four hard-coded int constants, named as small, medium, large and extra-large spacing.
 */
package app.ids;

public final class DimenResIds {

    public static final int spacingSmall = 2131165283;
    public static final int spacingMedium = 2131165651;
    public static final int spacingLarge = 2131165652;
    public static final int spacingXLarge = 2131165687;
}
