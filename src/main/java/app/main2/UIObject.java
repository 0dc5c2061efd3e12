/*
 * Final PlaylistEvent subtype with no members, used through one shared INSTANCE.
 */
package app.main2;

public final class UIObject extends PlaylistEvent {
    public final static UIObject INSTANCE = new UIObject();
}
