/*
 * Draws a text string at a stored font size when invoked as a composable body, using the held font
 * family, normal weight and a colour resource read through the Composer.
 */
package app.ui.components;

import composition.Composer;
import fonts.ChannelRecord;
import fonts.FontFamily;
import res.ColorResources;
import theme.FontHolder;
import widgets.TextBlock;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextLambda implements Function2 {
    public final String text;
    public final long fontSize;

    public TextLambda(String text, long fontSize) {
        this.text = text;
        this.fontSize = fontSize;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        // The second invoke argument is the flag word; when shouldExecute rejects it, the body is
        // skipped and the earlier output is kept.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            FontFamily fontFamily = (FontFamily) FontHolder.holder.fontFamily;
            ChannelRecord channelRecord = ChannelRecord.NORMAL;
            long color = ColorResources.getColor(2131099812, composer);
            // Only the text, colour, font size, weight and family are set; the remaining slots get
            // zeros, nulls and false, followed by fixed trailing flag constants.
            TextBlock.Text(this.text, null, color, this.fontSize, channelRecord, fontFamily, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 130962);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
