/*
 * Marker type adding no members of its own to ViewAction.
 */
package app.channel;

import app.main2.ViewAction;

public interface FollowActionHandler extends ViewAction {
}
