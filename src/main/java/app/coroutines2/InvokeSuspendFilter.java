/*
 * A two-argument suspending predicate that tells whether a flow item is the very FlowTag it was
 * built with. invoke makes a fresh copy bound to the item and runs it at once, so the Boolean
 * answer comes back without suspending.
 */
package app.coroutines2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import coroutines.SuspendLambda;

import intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import result.ResultKt;

public final class InvokeSuspendFilter extends SuspendLambda implements Function2 {

	public Object item;

	public final FlowTag tag;

	public InvokeSuspendFilter(FlowTag tag, ContinuationImpl completion) {
		super(2, completion);
		this.tag = tag;
	}

	@Override
	public final ContinuationImpl create(Object value, ContinuationImpl completion) {
		InvokeSuspendFilter filter = new InvokeSuspendFilter(this.tag, completion);
		filter.item = value;
		return filter;
	}

	@Override
	public final Object invoke(Object value, Object completion) {
		return ((InvokeSuspendFilter) this.create((FlowTag) value, (ContinuationImpl) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows at once if the resume value carries a failure.
		ResultKt.throwOnFailure(result);
		FlowTag current = (FlowTag) this.item;
		FlowTag tag = this.tag;
		boolean matches;
		// The match is by identity and is never true for a WrappedValue or ClosedFlowTag target.
		// With tag and item both EmptyFlowTag.INSTANCE the result is true, while a WrappedValue
		// compared with itself gives false.
		if (!(tag instanceof WrappedValue) && !(tag instanceof ClosedFlowTag) && current == tag) {
			matches = true;
		} else {
			matches = false;
		}

		return matches;
	}
}
