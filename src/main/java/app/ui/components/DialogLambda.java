/*
 * Keeps the arguments of a VoteResultPanel call and re-issues it when invoked with a Composer
 * first; the second invoke argument is unused. Two registries, two lists, the size, the selection,
 * the confirm and dismiss callbacks, the button content and the annotated text are forwarded as
 * stored, together with one changed-flag word and a defaults mask.
 */
package app.ui.components;

import java.util.List;

import buttons.ButtonContentFunction;
import app.cache2.ProfileRegistry;
import composition.ComposableLambdas;
import composition.Composer;
import content.AnnotatedText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogLambda implements Function2 {
    public final ProfileRegistry profileRegistry;
    public final ProfileRegistry secondaryRegistry;
    public final List items;
    public final float width;
    public final float height;
    public final List options;
    /**
     * Boxed Boolean, so null can be stored and is forwarded as null.
     */
    public final Boolean selected;
    /**
     * invoke only hands onConfirm and onDismiss to VoteResultPanel and never calls them itself.
     */
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final ButtonContentFunction buttonContent;
    public final AnnotatedText annotatedText;
    public final int changed;
    public final int defaults;

    public DialogLambda(ProfileRegistry profileRegistry, ProfileRegistry secondaryRegistry, List items, float width, float height, List options, Boolean selected, Function0 onConfirm, Function0 onDismiss, ButtonContentFunction buttonContent, AnnotatedText annotatedText, int changed, int defaults) {
        this.profileRegistry = profileRegistry;
        this.secondaryRegistry = secondaryRegistry;
        this.items = items;
        this.width = width;
        this.height = height;
        this.options = options;
        this.selected = selected;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.buttonContent = buttonContent;
        this.annotatedText = annotatedText;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Bit 0 is set before normalising; defaults is forwarded without change.
        int updateChangedFlags = ComposableLambdas.updateChangedFlags(this.changed | 1);
        ComponentsKt.VoteResultPanel(this.profileRegistry, this.secondaryRegistry, this.items, this.width, this.height, this.options, this.selected, this.onConfirm, this.onDismiss, this.buttonContent, this.annotatedText, composer, updateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
