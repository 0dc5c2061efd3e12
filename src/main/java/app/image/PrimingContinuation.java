/*
 * Suspension frame for ImagePrimingWorker.doWork that keeps the worker and the value it resumes
 * with, and on resume hands itself back to doWork so the work carries on.
 */
package app.image;

import com.obrezo.app.image.workers.ImagePrimingWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PrimingContinuation extends ContinuationImpl {
    public final ImagePrimingWorker worker;
    public Object result;
    public int label;

    public PrimingContinuation(ImagePrimingWorker worker, ContinuationImpl continuation) {
        super(continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the resume in the sign bit; the lower bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
