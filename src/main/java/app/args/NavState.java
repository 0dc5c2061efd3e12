/*
 * Mutable navigation state record whose five Alignment ids and position start at -1 rather than
 * Java's default 0, while the three flags start false.
 */
package app.args;

public final class NavState {
    public final Alignment state;
    public int position;
    public boolean isLoaded;
    public boolean isVisible;
    public boolean isEnabled;

    public NavState() {
        Alignment alignment = new Alignment();
        alignment.firstId = -1;
        alignment.secondId = -1;
        alignment.thirdId = -1;
        alignment.fourthId = -1;
        alignment.fifthId = -1;
        state = alignment;
        position = -1;
    }
}
