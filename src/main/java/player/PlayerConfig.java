package player;

import app.ui.action.ActionHandler;

/**
 * Mutable holder; both fields stay null until assigned.
 */
public final class PlayerConfig {

   public ActionHandler handler;
   public TuneInRequest tuneInRequest;
}
