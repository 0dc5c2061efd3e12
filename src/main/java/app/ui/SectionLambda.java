/*
 * Holds one no-argument callback and, by mode, hands it to one of nine section composables. These
 * are footer text, a full-width labeled checkbox, an action chip, a create-account section, a
 * full-width labeled button, a second action chip with another label, error retry content, a
 * find-shows prompt or a retry icon. Modes 1, 2, 4 and 5 build their UI inline; they first ask the
 * composer whether to run and otherwise skip to the group end. The other modes delegate and pass
 * an update of 1. Both constructors set the same two fields and differ only in argument order.
 */
package app.ui;

import androidx.compose.foundation.layout.c_2;

import app.ui.components.ComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.registration.RegistrationScreens;
import app.core2.CommonUtils;
import app.ui4.FollowingShowsComposables;

import modifier.Modifier;
import modifier.ModifierCompanion;

import resources.StringResources;

import runtime.ComposableLambdas;
import runtime.Composer;

public final class SectionLambda implements Function2 {
    public final Function0 content;
    // Selects which section composable the callback is passed to.
    public final int mode;

    public SectionLambda(int mode, Function0 function0) {
        this.mode = mode;
        this.content = function0;
    }

    public SectionLambda(Function0 function0, int changed, int mode) {
        this.mode = mode;
        this.content = function0;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0:
                int footerFlags = ComposableLambdas.updateChangedFlags(1);
                ChannelComponents.FooterText(this.content, (Composer) composer, footerFlags);
                return Unit.INSTANCE;
            case 1:
                Composer checkboxComposer = (Composer) composer;
                int checkboxChanged = (Integer) changed;
                // Bit 0 of changed is the force argument and the low two bits decide the second
                // one. Changed 2 gives 0 and false, letting the composer skip, while changed 0
                // gives 0 and true, so the content runs.
                int checkboxForce = checkboxChanged & 1;
                boolean checkboxRun = ((checkboxChanged & 3) != 2) ? true : false;
                if (checkboxComposer.shouldExecute(checkboxForce, checkboxRun)) {
                    Modifier checkboxModifier = c_2.c(ModifierCompanion.INSTANCE, 1.0F);
                    // Each inline branch reads its label from its own fixed resource id through
                    // the composer, so changing the text means changing that id.
                    String checkboxLabel = StringResources.stringResource(2132017580, checkboxComposer);
                    ComponentsKt.LabeledCheckbox(checkboxModifier, 0.0F, checkboxLabel, this.content, false, checkboxComposer, 6, 18);
                    return Unit.INSTANCE;
                }
                // The skipped path emits nothing for this group and still returns Unit.
                checkboxComposer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 2:
                Composer chipComposer = (Composer) composer;
                int chipChanged = (Integer) changed;
                int chipForce = chipChanged & 1;
                boolean chipRun = ((chipChanged & 3) != 2) ? true : false;
                if (chipComposer.shouldExecute(chipForce, chipRun)) {
                    String chipLabel = StringResources.stringResource(2132017352, chipComposer);
                    // The chip gets null for its first and fourth arguments, 0L for its third and
                    // the callback in fifth place; mode 5 repeats this with a different label.
                    ComponentsKt.ActionChip(null, chipLabel, 0L, null, this.content, chipComposer, 0, 13);
                    return Unit.INSTANCE;
                }
                chipComposer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 3:
                int accountFlags = ComposableLambdas.updateChangedFlags(1);
                RegistrationScreens.createAccountSection(this.content, (Composer) composer, accountFlags);
                return Unit.INSTANCE;
            case 4:
                Composer buttonComposer = (Composer) composer;
                int buttonChanged = (Integer) changed;
                int buttonForce = buttonChanged & 1;
                boolean buttonRun = ((buttonChanged & 3) != 2) ? true : false;
                if (buttonComposer.shouldExecute(buttonForce, buttonRun)) {
                    Modifier buttonModifier = c_2.c(ModifierCompanion.INSTANCE, 1.0F);
                    String buttonLabel = StringResources.stringResource(2132017364, buttonComposer);
                    // Unlike the checkbox, the button call takes a single trailing 6 after the
                    // composer.
                    ComponentsKt.LabeledButton(buttonModifier, buttonLabel, this.content, buttonComposer, 6);
                    return Unit.INSTANCE;
                }
                buttonComposer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 5:
                Composer settingsComposer = (Composer) composer;
                int settingsChanged = (Integer) changed;
                int settingsForce = settingsChanged & 1;
                boolean settingsRun = ((settingsChanged & 3) != 2) ? true : false;
                if (settingsComposer.shouldExecute(settingsForce, settingsRun)) {
                    String settingsLabel = StringResources.stringResource(2132018093, settingsComposer);
                    ComponentsKt.ActionChip(null, settingsLabel, 0L, null, this.content, settingsComposer, 0, 13);
                    return Unit.INSTANCE;
                }
                settingsComposer.skipToGroupEnd();
                return Unit.INSTANCE;
            case 6:
                int retryContentFlags = ComposableLambdas.updateChangedFlags(1);
                // Delegating modes 0, 3, 6, 7 and the default ignore the changed value they are
                // given and build their flags from 1.
                CommonUtils.ErrorRetryContent(this.content, (Composer) composer, retryContentFlags);
                return Unit.INSTANCE;
            case 7:
                int promptFlags = ComposableLambdas.updateChangedFlags(1);
                FollowingShowsComposables.findShowsToFollowPrompt(this.content, (Composer) composer, promptFlags);
                return Unit.INSTANCE;
            // Every mode above 7, or below 0, draws the retry icon.
            default:
                int iconFlags = ComposableLambdas.updateChangedFlags(1);
                ComponentsKt.RetryIcon(this.content, (Composer) composer, iconFlags);
                return Unit.INSTANCE;
        }
    }
}
