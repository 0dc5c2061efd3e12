/*
 * Holds three fixed int arrays of five, one and one entries, shared as public constants.
 */
package app.args;

public abstract class Attrs {
    public static final int[] primary = {16842755, 2130968578, 2130969072, 2130969073, 2130970015};
    public static final int[] secondary = {2130969699};
    public static final int[] tertiary = {2130969285};
}
