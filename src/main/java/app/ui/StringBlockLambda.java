/*
 * Defers a composable call that takes one string. Mode 0 shows it as a channel section title, and
 * any other mode shows it as the search screen's query header.
 */
package app.ui;

import app.search2.SearchScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.ComposableLambdas;
import runtime.Composer;

public final class StringBlockLambda implements Function2 {
    public final String text;
    // Selects between the section title and the search query header.
    public final int mode;

    public StringBlockLambda(String text, int changed, int mode) {
        this.mode = mode;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Flags are computed once from 1 before the switch and shared by both branches, and the
        // caller's changed value is not used.
        int flags = ComposableLambdas.updateChangedFlags(1);
        switch (this.mode) {
            case 0:
                ChannelComponents.SectionTitle(this.text, (Composer) composer, flags);
                return Unit.INSTANCE;
            default:
                SearchScreenKt.renderQueryHeader(this.text, (Composer) composer, flags);
                return Unit.INSTANCE;
        }
    }
}
