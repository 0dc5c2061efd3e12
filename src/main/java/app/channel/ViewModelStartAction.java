package app.channel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import Bf.a_2;

import xf.n_2;

import Df.i_2;

/**
 * This coroutine body has no suspension points, so it runs to completion in one call and returns
 * Unit.
 */
public final class ViewModelStartAction extends i_2 implements Function2 {
   public final ChannelDetailViewModel viewModel;

   public ViewModelStartAction(ChannelDetailViewModel viewModel, a_2 completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final a_2 create(Object value, a_2 completion) {
      return new ViewModelStartAction(this.viewModel, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Each invoke builds a fresh instance through create, so every launch starts with its own
      // state.
      return ((ViewModelStartAction)this.create(scope, (a_2)completion)).invokeSuspend(Unit.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Cf.a_2 suspended = Cf.a_2.COROUTINE_SUSPENDED;
      n_2.b(result);
      ChannelDetailViewModel viewModel = this.viewModel;
      viewModel.getAppFeatures();
      viewModel.updateState(new ChannelDetailListener(viewModel, 2));
      return Unit.a;
   }
}
