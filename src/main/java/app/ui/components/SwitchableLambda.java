/*
 * One class replays four different label composables, chosen by a variant that is fixed by which
 * constructor ran: 0 for UppercaseLabel, 1 for BodyLabel, 2 for StyledLabel, and any other value
 * for AnnotatedBody. The three String constructors differ only in parameter order and count, so
 * the choice of overload selects the target. content is stored as Object and cast back in invoke:
 * to String for variants 0 to 2, and to AnnotatedText otherwise, matching what each constructor
 * stores.
 */
package app.ui.components;

import composition.ComposableLambdas;
import composition.Composer;
import content.AnnotatedText;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwitchableLambda implements Function2 {
    public final int variant;
    /**
     * Holds either a String or an AnnotatedText; the cast in invoke depends on the variant that
     * was set alongside it.
     */
    public final Object content;
    public final Modifier modifier;
    public final int value;
    public final int flags;
    public final int defaults;
    public final long color;

    /**
     * Sets variant 2, and the trailing int is ignored. It is told apart from the variant-0
     * constructor by the long coming after the three ints rather than straight after the modifier.
     */
    public SwitchableLambda(String content, Modifier modifier, int value, int flags, int defaults, long color, int unusedChanged) {
        this.variant = 2;
        this.content = content;
        this.modifier = modifier;
        this.value = value;
        this.flags = flags;
        this.defaults = defaults;
        this.color = color;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only variant 1 derives its flags from a stored field; variants 0, 2 and 3 use the fixed
        // inputs 1, 27649 and 224257.
        switch (this.variant) {
            case 0:
                String str = (String) this.content;
                Composer composer = (Composer) obj;
                int updateChangedFlags = ComposableLambdas.updateChangedFlags(1);
                // UppercaseLabel and StyledLabel take value, flags, defaults, the flag word, the
                // colour and the composer before the text and modifier, unlike the text-first
                // order that BodyLabel uses.
                ComponentsKt.UppercaseLabel(this.value, this.flags, this.defaults, updateChangedFlags, this.color, composer, str, this.modifier);
                return Unit.INSTANCE;
            case 1:
                String str2 = (String) this.content;
                Composer composer2 = (Composer) obj;
                // In variant 1, flags plays the changed role: bit 0 is ORed in before normalising,
                // and defaults is passed as the last argument.
                int updateChangedFlags2 = ComposableLambdas.updateChangedFlags(this.flags | 1);
                ComponentsKt.BodyLabel(str2, this.modifier, this.value, this.color, composer2, updateChangedFlags2, this.defaults);
                return Unit.INSTANCE;
            case 2:
                String str3 = (String) this.content;
                Composer composer3 = (Composer) obj;
                int updateChangedFlags3 = ComposableLambdas.updateChangedFlags(27649);
                ComponentsKt.StyledLabel(this.value, this.flags, this.defaults, updateChangedFlags3, this.color, composer3, str3, this.modifier);
                return Unit.INSTANCE;
            default:
                AnnotatedText annotatedText = (AnnotatedText) this.content;
                Composer composer4 = (Composer) obj;
                int updateChangedFlags4 = ComposableLambdas.updateChangedFlags(224257);
                ComponentsKt.AnnotatedBody(this.modifier, this.color, this.value, this.flags, this.defaults, annotatedText, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets variant 1. It is the only String constructor with six parameters, which is how overload
     * resolution tells it apart.
     */
    public SwitchableLambda(String content, Modifier modifier, int value, long color, int flags, int defaults) {
        this.variant = 1;
        this.content = content;
        this.modifier = modifier;
        this.value = value;
        this.color = color;
        this.flags = flags;
        this.defaults = defaults;
    }

    /**
     * Sets variant 0; the long colour comes right after the modifier, and the final int is
     * dropped.
     */
    public SwitchableLambda(String content, Modifier modifier, long color, int value, int flags, int defaults, int unusedChanged) {
        this.variant = 0;
        this.content = content;
        this.modifier = modifier;
        this.color = color;
        this.value = value;
        this.flags = flags;
        this.defaults = defaults;
    }

    /**
     * Sets variant 3. It is the only constructor that starts with a Modifier and stores an
     * AnnotatedText as content; the trailing int is dropped.
     */
    public SwitchableLambda(Modifier modifier, long color, int value, int flags, int defaults, AnnotatedText content, int unusedChanged) {
        this.variant = 3;
        this.modifier = modifier;
        this.color = color;
        this.value = value;
        this.flags = flags;
        this.defaults = defaults;
        this.content = content;
    }
}
