package app.tables;

import util.ArrayHelper;

/**
 * Case numbers run 1 to 8. Ordinal 6 takes case 3, so case order differs from ordinal order.
 */
public abstract class SlotOrder {
    // Maps each ordinal of the eight-entry type to its case number.
    public static final int[] order;

    static {
        int[] mapping = new int[ArrayHelper.create(8).length];
        mapping[0] = 1;
        mapping[1] = 2;
        mapping[6] = 3;
        mapping[2] = 4;
        mapping[3] = 5;
        mapping[4] = 6;
        mapping[5] = 7;
        mapping[7] = 8;
        order = mapping;
    }
}
