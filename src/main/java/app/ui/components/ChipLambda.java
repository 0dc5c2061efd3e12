/*
 * Records the arguments of one OutlinedInputField call and replays it with the Composer supplied
 * as invoke's first argument; the second argument is ignored. The value, its change callback,
 * label, placeholder, state switches, colours and style objects are all forwarded unchanged in
 * their stored order. Two changed-flag words are kept: the first gains bit 0 before
 * updateChangedFlags, the second is normalised as it is, and defaults goes through untouched.
 */
package app.ui.components;

import composition.ComposableLambdas;
import composition.Composer;
import input.AuthResponse;
import input.FrameCallbackEntry;
import text.TextFieldStyle;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChipLambda implements Function2 {
    public final Modifier modifier;
    public final String value;
    /**
     * invoke never calls this callback directly; it is only handed to OutlinedInputField.
     */
    public final Function1 onValueChange;
    public final String label;
    public final boolean enabled;
    public final boolean readOnly;
    public final boolean singleLine;
    public final String placeholder;
    public final long textColor;
    public final long containerColor;
    public final FrameCallbackEntry frameCallbackEntry;
    public final AuthResponse authResponse;
    public final TextFieldStyle textFieldStyle;
    public final int changed;
    public final int changed1;
    public final int defaults;

    /**
     * The constructor order mirrors the OutlinedInputField parameter order, with the flag words
     * and the defaults mask at the end, so callers and invoke must agree on it.
     */
    public ChipLambda(Modifier modifier, String value, Function1 onValueChange, String label, boolean enabled, boolean readOnly, boolean singleLine, String placeholder, long textColor, long containerColor, FrameCallbackEntry frameCallbackEntry, AuthResponse authResponse, TextFieldStyle textFieldStyle, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.value = value;
        this.onValueChange = onValueChange;
        this.label = label;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.singleLine = singleLine;
        this.placeholder = placeholder;
        this.textColor = textColor;
        this.containerColor = containerColor;
        this.frameCallbackEntry = frameCallbackEntry;
        this.authResponse = authResponse;
        this.textFieldStyle = textFieldStyle;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int updateChangedFlags = ComposableLambdas.updateChangedFlags(this.changed | 1);
        int updateChangedFlags2 = ComposableLambdas.updateChangedFlags(this.changed1);
        ComponentsKt.OutlinedInputField(this.modifier, this.value, this.onValueChange, this.label, this.enabled, this.readOnly, this.singleLine, this.placeholder, this.textColor, this.containerColor, this.frameCallbackEntry, this.authResponse, this.textFieldStyle, composer, updateChangedFlags, updateChangedFlags2, this.defaults);
        return Unit.INSTANCE;
    }
}
