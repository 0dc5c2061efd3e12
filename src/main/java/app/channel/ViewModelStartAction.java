package app.channel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import xf.n_2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Two-argument suspend lambda bound to one ChannelDetailViewModel. When run, it calls
 * getAppFeatures and then sends a state update built from a ChannelDetailListener of kind 2
 * through updateState. It completes with Unit.a in a single pass, and no path in the body
 * suspends.
 */
public final class ViewModelStartAction extends SuspendLambda implements Function2 {
   public final ChannelDetailViewModel viewModel;

   public ViewModelStartAction(ChannelDetailViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Each call builds a new instance bound to the same view model, so every run has its own
      // coroutine state.
      return new ViewModelStartAction(this.viewModel, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Invoking builds a fresh copy and runs its body at once, with Unit.a as the initial result.
      return ((ViewModelStartAction)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      n_2.b(result);
      ChannelDetailViewModel viewModel = this.viewModel;
      // getAppFeatures runs before the state update, and its return value is ignored.
      viewModel.getAppFeatures();
      viewModel.updateState(new ChannelDetailListener(viewModel, 2));
      return Unit.a;
   }
}
