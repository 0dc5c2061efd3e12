/*
 * Suspend lambda whose body runs only when the view model has an activity binding: it reads the
 * member's newly-signed-up state from the auth context and navigates to R.id.privacyDialog with
 * that value in a Bundle and no navigation options. create rebinds the same view model and auth
 * context to a new completion, and invoke runs the body at once with Unit; the body never
 * suspends.
 */
package app.main2;

import android.os.Bundle;

import app.R;
import app.bootstrap.AuthContext;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Opens the privacy dialog with the new-user flag of bundleSource's member.
 */
public final class NewUserNavCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainViewModel viewModel;
    public final AuthContext bundleSource;

    public NewUserNavCoroutine(
            MainViewModel viewModel,
            AuthContext bundleSource,
            Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.bundleSource = bundleSource;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new NewUserNavCoroutine(viewModel, bundleSource, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return (
                (NewUserNavCoroutine) create((CoroutineScope) scope,
                        (Continuation) continuation)
        ).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // only perform navigation when we have an activity
        var binding = viewModel.getActivityBinding();
        // A null binding drops the navigation rather than retrying it, and the lambda still
        // completes with Unit.
        if (binding != null) {
            // Whether the source's member has just signed up
            boolean isNewUser = bundleSource.getMemberSession().getMember().isNewlySignedUp();

            // Pass data to the dialog via bundle
            var bun = new Bundle();
            // The receiving side must read the key newUser to get this flag.
            bun.putBoolean("newUser", isNewUser);
            binding.getNavigator().navigate(R.id.privacyDialog, bun, null);
        }
        return Unit.INSTANCE;
    }
}
