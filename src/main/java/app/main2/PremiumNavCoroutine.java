/*
 * Suspend lambda that acts only when MainViewModel.mainTabs contains the selected tab and
 * premiumSource is a NotAllowed. It then logs the selected tab and, if an activity binding exists,
 * navigates to destination id 2131361896 with no arguments or options; in every other case it does
 * nothing. create rebinds the view model and source to a new completion, and invoke runs the body
 * at once with Unit; the body never suspends.
 */
package app.main2;

import java.util.Set;

import app.billing2.NotAllowed;
import app.billing2.DrariViaEvent;
import appnav.MainNavigation;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PremiumNavCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    public final DrariViaEvent premiumSource;

    public PremiumNavCoroutine(
            MainViewModel viewModel,
            DrariViaEvent premiumSource,
            Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.premiumSource = premiumSource;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new PremiumNavCoroutine(viewModel, premiumSource, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return (
                (PremiumNavCoroutine) create((CoroutineScope) scope,
                        (Continuation) continuation)
        ).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // if premium is needed and content is locked
        Set mainTabs = MainViewModel.mainTabs;
        // Both tests must pass; for example, a selected tab in mainTabs with any premiumSource
        // other than NotAllowed leaves navigation untouched.
        if (mainTabs.contains(viewModel.getSelectedTab())
                && premiumSource instanceof NotAllowed) {
            // The message is logged before the binding check, so it can appear even when no
            // navigation follows.
            viewModel.getLogger().info("Attempted to navigate to "
                    + viewModel.getSelectedTab() + " while content is locked, showing premium page.");
            // show the premium page
            MainNavigation binding = viewModel.getActivityBinding();
            if (binding != null) {
                binding.getNavigator().navigate(2131361896, null, null);
            }
        }
        return Unit.INSTANCE;
    }
}
