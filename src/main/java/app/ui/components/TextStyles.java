/*
 * Builds one shared text style at class load: medium weight, the ShapeHolder font family, a size
 * packed from 12 and a letter spacing packed from 0.43.
 */
package app.ui.components;

import app.core2.CommonUtils;
import fonts.ChannelRecord;
import fonts.FontFamily;
import app.database.query.TextStyle;
import app.main.ShapeHolder;

public abstract class TextStyles {
    public static final TextStyle defaultTextStyle;
    public static final TextStyle fallbackTextStyle;

    static {
        FontFamily fontFamily = (FontFamily) ShapeHolder.holder.fontFamily;
        ChannelRecord channelRecord = ChannelRecord.MEDIUM;
        long fontSize = CommonUtils.packInt(12);
        long letterSpacing = CommonUtils.packDouble(0.43);
        defaultTextStyle = new TextStyle(0L, fontSize, channelRecord, fontFamily, letterSpacing, 0, 0L, 16777049);
        // Both fields refer to the same instance, so fallbackTextStyle == defaultTextStyle holds.
        fallbackTextStyle = defaultTextStyle;
    }
}
