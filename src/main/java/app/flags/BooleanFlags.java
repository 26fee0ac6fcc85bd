/*
 * Holds two shared boolean constants: a boxed true and a primitive false.
 */
package app.flags;

public final class BooleanFlags {
    public static final Boolean TRUE = Boolean.TRUE;

    public static final boolean IS_PROD = false;
}
