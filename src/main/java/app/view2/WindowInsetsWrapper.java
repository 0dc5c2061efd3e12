/*
 * Wraps platform WindowInsets behind an InsetsImpl chosen by the running API level, and adds
 * copying, offsetting and comparison on top. The copy constructor reuses the source's
 * implementation type only if it fits the running level, and then notifies the source through
 * onConsumed. inset builds a new wrapper through that level's builder. The edge getters read the
 * system insets, and equals and hashCode defer to the implementation.
 */
package app.view2;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import app.graphics.EdgeInsets;

import java.util.Objects;

public final class WindowInsetsWrapper {

    /**
     * Set by every constructor and never reassigned; all getters and equals read through it.
     */
    public final InsetsImpl impl;

    public WindowInsetsWrapper(WindowInsets insets) {
        // A cascade of lower bounds: for example, SDK 33 skips the 34 check, matches 31 and gets
        // InsetsImpl31, while SDK 27 gets InsetsImplBase.
        if (Build.VERSION.SDK_INT >= 34) {
            impl = new InsetsImpl34(this, insets);
        } else if (Build.VERSION.SDK_INT >= 31) {
            impl = new InsetsImpl31(this, insets);
        } else if (Build.VERSION.SDK_INT >= 30) {
            impl = new InsetsImpl30(this, insets);
        } else if (Build.VERSION.SDK_INT >= 29) {
            impl = new InsetsImpl29(this, insets);
        } else if (Build.VERSION.SDK_INT >= 28) {
            impl = new InsetsImpl28(this, insets);
        } else {
            impl = new InsetsImplBase(this, insets);
        }
    }

    /**
     * Set once at class load; on API 31–33 it takes the API 30 value, since there is no 31 branch
     * here.
     */
    public static WindowInsetsWrapper CONSUMED;

    static {
        if (Build.VERSION.SDK_INT >= 34) {
            CONSUMED = InsetsImpl34.CONSUMED;
        } else if (Build.VERSION.SDK_INT >= 30) {
            CONSUMED = InsetsImpl30.CONSUMED;
        } else {
            CONSUMED = InsetsImpl.CONSUMED;
        }
    }


    /**
     * Returns a copy built with the builder for the running API level,
     * with its insets set to the given values.
     */
    public final WindowInsetsWrapper inset(int left, int top, int right, int bottom) {
        InsetsBuilder b;
        if (Build.VERSION.SDK_INT >= 34) {
            b = new InsetsBuilder34(this);
        } else if (Build.VERSION.SDK_INT >= 31) {
            b = new InsetsBuilder31(this);
        } else if (Build.VERSION.SDK_INT >= 30) {
            b = new InsetsBuilder30(this);
        } else if (Build.VERSION.SDK_INT >= 29) {
            b = new InsetsBuilder29(this);
        } else {
            b = new InsetsBuilderBase(this);
        }
        b.setInsets(EdgeInsets.of(left, top, right, bottom));
        return b.build();
    }

    /**
     * Returns the top system window inset in pixels.
     */
    public final int getTop() {
        return impl.getSystemInsets().top;
    }

    /**
     * Returns the left system window inset in pixels.
     */
    public final int getLeft() {
        return impl.getSystemInsets().left;
    }

    /**
     * Returns the right system window inset in pixels.
     */
    public final int getRight() {
        return impl.getSystemInsets().right;
    }

    /**
     * Returns the bottom system window inset in pixels.
     */
    public final int getBottom() {
        return impl.getSystemInsets().bottom;
    }

    /**
     * Returns the underlying {@link WindowInsets} instance, or {@code null} if this
     * instance does not wrap one.
     */
    public final WindowInsets getWindowInsets() {
        // Only InsetsImplWindow holds the platform object, so any other implementation, including
        // the plain InsetsImpl, yields null.
        return impl instanceof InsetsImplWindow ? ((InsetsImplWindow) impl).windowInsets : null;
    }





    public static WindowInsetsWrapper toWindowInsetsCompat(View v, WindowInsets insets) {
        // A null insets argument throws NullPointerException here, while a null view only skips
        // the root-insets step.
        WindowInsetsWrapper insetsCompat = new WindowInsetsWrapper(Objects.requireNonNull(insets));

        // Root insets, the root view and visibility are copied only when the view is attached;
        // otherwise the wrapper keeps just the given insets.
        if (v != null && v.isAttachedToWindow()) {
            WindowInsetsWrapper rootInsets = RootInsetsHelper.getRootWindowInsets(v);
            insetsCompat.impl.setRootWindowInsets(rootInsets);
            insetsCompat.impl.onViewAttached(v.getRootView());
            insetsCompat.impl.setSystemUiVisibility(v.getWindowSystemUiVisibility());
        }

        return insetsCompat;
    }


    /** Constructs a WindowInsetsWrapper instance from the given WindowInsetsWrapper. */
    public WindowInsetsWrapper(/*Nullable*/ WindowInsetsWrapper other) {
        // A null source yields a bare InsetsImpl, which reports no insets.
        if (other != null) {
            final InsetsImpl otherimpl = other.impl;
            // Each check needs both the running level and the source's type. For example, on SDK
            // 32 the 34 branch is skipped even for an InsetsImpl34 source, and the first later
            // branch whose type the source is an instance of wins.
            if (Build.VERSION.SDK_INT >= 34 && otherimpl instanceof InsetsImpl34) {
                impl = new InsetsImpl34(this, (InsetsImpl34) otherimpl);
            } else if (Build.VERSION.SDK_INT >= 31 && otherimpl instanceof InsetsImpl31) {
                impl = new InsetsImpl31(this, (InsetsImpl31) otherimpl);
            } else if (Build.VERSION.SDK_INT >= 30 && otherimpl instanceof InsetsImpl30) {
                impl = new InsetsImpl30(this, (InsetsImpl30) otherimpl);
            } else if (Build.VERSION.SDK_INT >= 29 && otherimpl instanceof InsetsImpl29) {
                impl = new InsetsImpl29(this, (InsetsImpl29) otherimpl);
            } else if (Build.VERSION.SDK_INT >= 28 && otherimpl instanceof InsetsImpl28) {
                impl = new InsetsImpl28(this, (InsetsImpl28) otherimpl);
            } else if (otherimpl instanceof InsetsImplBase) {
                impl = new InsetsImplBase(this, (InsetsImplBase) otherimpl);
            } else if (otherimpl instanceof InsetsImplWindow) {
                impl = new InsetsImplWindow(this, (InsetsImplWindow) otherimpl);
            } else {
                // A source of none of the listed types gets the empty base implementation.
                impl = new InsetsImpl(this);
            }
            // Called on the source only after this copy's implementation is set, passing the new
            // wrapper.
            otherimpl.onConsumed(this);
        } else {
            impl = new InsetsImpl(this);
        }
    }



    /**
     * Subtracts the given amounts from insets.
     *
     * @param a the source {@link EdgeInsets} to be subtracted from.
     * @return {@code a} itself if nothing changes, otherwise the result with each component
     *         clipped to be >= 0.
     */
    public static EdgeInsets subtractInsets(
            EdgeInsets a,
            int left,
            int top,
            int right,
            int bottom) {
        // For example, a left inset of 10 minus 4 gives 6, while 10 minus 15 clips to 0 rather
        // than -5.
        int l = Math.max(0, a.left - left);
        int t = Math.max(0, a.top - top);
        int r = Math.max(0, a.right - right);
        int b = Math.max(0, a.bottom - bottom);
        // Returns a itself when no side changed, such as when all amounts are 0, so an unchanged
        // result is the identical object.
        if (l == a.left && t == a.top && r == a.right && b == a.bottom) {
            return a;
        }
        return EdgeInsets.of(l, t, r, b);
    }

    @Override
    public final int hashCode() {
        return impl == null ? 0 : impl.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WindowInsetsWrapper)) return false;
        WindowInsetsWrapper that = (WindowInsetsWrapper) o;
        // Wrappers are equal when their implementations are equal, so wrappers around different
        // InsetsImpl subclasses can compare equal.
        return Objects.equals(impl, that.impl);
    }


}
