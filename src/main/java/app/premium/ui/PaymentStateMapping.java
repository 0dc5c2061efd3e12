package app.premium.ui;

import app.catalog.CatalogKind;

/** Ordinal lookup table used by switch statements over {@link CatalogKind}. */
public abstract class PaymentStateMapping {
    public static final int[] $SwitchMap$app$catalog$CatalogKind;

    static {
        // Sized by values().length, so each ordinal has a slot starting at 0.
        int[] mapping = new int[CatalogKind.values().length];
        // Each write catches NoSuchFieldError, so a missing constant leaves its slot at 0 instead
        // of breaking class initialisation.
        try {
            CatalogKind catalogKind = CatalogKind.Other;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CatalogKind catalogKind = CatalogKind.Other;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CatalogKind catalogKind = CatalogKind.Other;
            mapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CatalogKind catalogKind = CatalogKind.Other;
            mapping[4] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$catalog$CatalogKind = mapping;
    }
}
