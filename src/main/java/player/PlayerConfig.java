package player;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Mutable holder; both fields stay null until assigned.
 */
public final class PlayerConfig {

   /** Delivers a tune-in request to whoever plays it (set while that screen is up). */
   public Function1<? super TuneInRequest, Unit> callback;
   /** A request made while no callback was set, waiting for one. */
   public TuneInRequest pendingRequest;
}
