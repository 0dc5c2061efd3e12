/*
 * Defines a fixed set of shared text styles, built once when the class loads from two font
 * families taken from ShapeHolder.pair and from values packed with CommonUtils.packInt. The large
 * and medium title styles use the second family, and the body and label styles use the first.
 * TITLE_SMALL gets no family. LABEL_LARGE is a copy of LABEL_SMALL with some values replaced, and
 * CAPTION is the very same object as LABEL_MEDIUM.
 */
package app.search2;

import app.core2.CommonUtils;
import app.database.query.TextStyleSpec;
import app.main.ShapeHolder;
import app.records.ChannelRecord;
import app.records.FontFamilyHolder;

public abstract class TextStyles {

    public static final TextStyleSpec TITLE_LARGE;
    public static final TextStyleSpec TITLE_MEDIUM;
    public static final TextStyleSpec TITLE_SMALL;

    public static final TextStyleSpec BODY_LARGE;
    public static final TextStyleSpec BODY_MEDIUM;
    public static final TextStyleSpec BODY_SMALL;

    public static final TextStyleSpec LABEL_LARGE;
    public static final TextStyleSpec LABEL_MEDIUM;
    public static final TextStyleSpec LABEL_SMALL;

    public static final TextStyleSpec CAPTION;

    static {
        // ShapeHolder.pair must be non-null when this class first loads. If either element is not
        // a FontFamilyHolder, the cast throws and the whole class fails to initialize.
        FontFamilyHolder display = (FontFamilyHolder) ShapeHolder.pair.second;
        FontFamilyHolder body = (FontFamilyHolder) ShapeHolder.pair.first;

        // TITLE_LARGE and TITLE_MEDIUM differ only in the seventh argument, packInt(20) versus
        // packInt(22).
        TITLE_LARGE = new TextStyleSpec(
                0,
                CommonUtils.packInt(15),
                null,
                display,
                0, 0,
                CommonUtils.packInt(20),
                16646109);

        TITLE_MEDIUM = new TextStyleSpec(
                0,
                CommonUtils.packInt(15),
                null,
                display,
                0, 0,
                CommonUtils.packInt(22),
                16646109);

        // Unlike the other two title styles, this one passes no font family, no packed seventh
        // value and a different last int.
        TITLE_SMALL = new TextStyleSpec(
                0,
                CommonUtils.packInt(17),
                null,
                null,
                0, 0,
                0,
                16777213);

        // BODY_LARGE and BODY_SMALL share ChannelRecord.DEFAULT and the last int, and differ only
        // in packInt(13) versus packInt(15).
        BODY_LARGE = new TextStyleSpec(
                0,
                CommonUtils.packInt(13),
                ChannelRecord.DEFAULT,
                body,
                0, 0,
                0,
                16777177);

        BODY_MEDIUM = new TextStyleSpec(
                0,
                CommonUtils.packInt(14),
                null,
                body,
                0, 0,
                0,
                16777181);

        BODY_SMALL = new TextStyleSpec(
                0,
                CommonUtils.packInt(15),
                ChannelRecord.DEFAULT,
                body,
                0, 0,
                0,
                16777177);

        // LABEL_SMALL must be assigned before LABEL_LARGE, which copies it; reading the blank
        // final earlier would not compile.
        LABEL_SMALL = new TextStyleSpec(
                0,
                CommonUtils.packInt(12),
                null,
                body,
                0, 0,
                0,
                16777181);

        LABEL_MEDIUM = new TextStyleSpec(
                0,
                CommonUtils.packInt(10),
                null,
                body,
                0, 0,
                0,
                16777181);

        // The copy keeps LABEL_SMALL's other values and substitutes packInt(14) and its own last
        // int.
        LABEL_LARGE = TextStyleSpec.copy(LABEL_SMALL, 0, 0, null, null, 0,
                CommonUtils.packInt(14),
                null, null,
                16646143);

        // This is an alias, not a copy, so CAPTION == LABEL_MEDIUM holds.
        CAPTION = LABEL_MEDIUM;
    }
}
