/*
 * Saved frame of the static ConstraintSetParams.runAll, keeping a Serializable and an Iterator
 * across a suspension. It has no owning instance; resuming stores the result, sets label's sign
 * bit and calls runAll with null arguments and this object.
 */
package app.coroutines2;

import constraints.ConstraintSetParams;

import kotlin.coroutines.jvm.internal.ContinuationImpl;


import java.io.Serializable;
import java.util.Iterator;

public final class SerializableIterState extends ContinuationImpl {

	public Serializable L$0;
	public Iterator L$1;
	public int label;

	public Object result;

	public SerializableIterState(ContinuationImpl completion) {
		super(completion);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return ConstraintSetParams.runAll(null, null, this);
	}
}
