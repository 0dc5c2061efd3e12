/*
 * Task executor that sends work through one R3.j wrapper around the given ExecutorService and
 * builds a coroutine dispatcher from that same wrapper, with a Handler on the main Looper kept
 * alongside.
 */
package app.task;

import R3.j;

import Ra.r_2;

import Vf.G_2;
import kotlinx.coroutines.CoroutineDispatcher;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

public final class TaskRunner implements TaskExecutor {
    public final j serialExecutor;
    public final CoroutineDispatcher dispatcher;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final r_2 mainRunner = new r_2(this, 1);

    public TaskRunner(ExecutorService executorService) {
        j executor = new j(executorService, 0);
        this.serialExecutor = executor;
        this.dispatcher = G_2.l(executor);
    }

    @Override
    public final void execute(Runnable runnable) {
        // Runnables go through the wrapper rather than the raw ExecutorService; it is the same
        // object the dispatcher was built on.
        this.serialExecutor.execute(runnable);
    }
}
