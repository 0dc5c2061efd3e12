/*
 * Base implementation behind WindowInsetsWrapper that reports no insets. Its getters return
 * EdgeInsets.NONE, null, false or true, its setters and callbacks do nothing, and inset returns
 * the shared CONSUMED wrapper. equals and hashCode go through the overridable getters, not
 * identity, so any subclass's own values take part in comparison.
 */
package app.view2;

import android.os.Build;
import android.view.View;

import app.graphics.EdgeInsets;

import j$.util.Objects;

public class InsetsImpl {

    /**
     * Built once per process in the static block below; inset returns this same instance on every
     * call.
     */
    public static final WindowInsetsWrapper CONSUMED;

    static {
        int sdk = Build.VERSION.SDK_INT;
        // API 34 and up picks InsetsBuilder34, 31–33 picks InsetsBuilder31, 30 and 29 pick their
        // own builders, and anything older gets the base builder. For example, SDK 32 uses
        // InsetsBuilder31.
        InsetsBuilder builder = sdk >= 34 ? new InsetsBuilder34()
                : sdk >= 31 ? new InsetsBuilder31()
                : sdk >= 30 ? new InsetsBuilder30()
                : sdk >= 29 ? new InsetsBuilder29()
                : new InsetsBuilderBase();
        // Empty insets built for the running API level, then passed through the impl's host getters.
        CONSUMED = builder.build().impl.getInsets().impl.getInsetsIgnoringVisibility().impl.getStableInsets();
    }

    public final WindowInsetsWrapper insets;

    /**
     * All three wrapper getters below return this owning wrapper as it is.
     */
    public InsetsImpl(WindowInsetsWrapper insets) {
        this.insets = insets;
    }

    public WindowInsetsWrapper getInsets() {
        return insets;
    }

    public WindowInsetsWrapper getInsetsIgnoringVisibility() {
        return insets;
    }

    public WindowInsetsWrapper getStableInsets() {
        return insets;
    }

    public void setInsets(EdgeInsets insets) {
    }

    public void setStableInsets(EdgeInsets insets) {
    }

    public void setTypeInsets(EdgeInsets[] typeInsets) {
    }

    public void setRootWindowInsets(WindowInsetsWrapper rootInsets) {
    }

    public void onViewAttached(View rootView) {
    }

    public void onConsumed(WindowInsetsWrapper insets) {
    }

    public void setSystemUiVisibility(int vis) {
    }

    public boolean isRound() {
        return false;
    }

    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof accepts any subclass, so the result rests only on the five getters compared
        // below.
        if (!(o instanceof InsetsImpl)) return false;

        InsetsImpl that = (InsetsImpl) o;
        return isRound() == that.isRound()
                && isVisible() == that.isVisible()
                && Objects.equals(getSystemInsets(), that.getSystemInsets())
                && Objects.equals(getTappableElementInsets(), that.getTappableElementInsets())
                && Objects.equals(getDisplayCutout(), that.getDisplayCutout());
    }

    public DisplayCutoutWrapper getDisplayCutout() {
        return null;
    }

    public EdgeInsets getInsetsFor(int iconsetType) {
        return EdgeInsets.NONE;
    }

    /**
     * For example, a type mask of 9 includes the IME bit and throws, while a mask of 1 returns
     * EdgeInsets.NONE.
     */
    public EdgeInsets getMaxInsetsFor(int iconsetType) {
        // 8 is the IME type bit.
        if ((iconsetType & 8) != 0) {
            throw new IllegalArgumentException("Unable to query the maximum insets for IME");
        }
        return EdgeInsets.NONE;
    }

    /**
     * Reports every type as visible, whatever the argument.
     */
    public boolean isTypeVisible(int type) {
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same five values that equals compares, which keeps the two consistent.
        return Objects.hash(isRound(), isVisible(), getSystemInsets(), getTappableElementInsets(), getDisplayCutout());
    }

    /**
     * Delegates to getSystemInsets, so a subclass that overrides only that getter also changes the
     * gesture, mandatory gesture and waterfall values.
     */
    public EdgeInsets getSystemGestureInsets() {
        return getSystemInsets();
    }

    public EdgeInsets getTappableElementInsets() {
        return EdgeInsets.NONE;
    }

    public EdgeInsets getMandatorySystemGestureInsets() {
        return getSystemInsets();
    }

    public EdgeInsets getSystemInsets() {
        return EdgeInsets.NONE;
    }

    public EdgeInsets getWaterfallInsets() {
        return getSystemInsets();
    }

    /**
     * The four offsets are ignored.
     */
    public WindowInsetsWrapper inset(int left, int top, int right, int bottom) {
        return CONSUMED;
    }
}
