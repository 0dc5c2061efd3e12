/*
 * An immutable value holding a display's shorter and longer side in pixels, compared by both
 * fields.
 */
package app.util2;

import app.billing.flow.NavigationUtils;

public final class DisplaySize {

	public final int smallestSidePx;
	public final int biggestSidePx;

	public DisplaySize(int smallestSidePx, int biggestSidePx) {
		this.smallestSidePx = smallestSidePx;
		this.biggestSidePx = biggestSidePx;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof DisplaySize)) {
			return false;
		} else {
			DisplaySize size = (DisplaySize) other;
			if (this.smallestSidePx != size.smallestSidePx) {
				return false;
			} else {
				return this.biggestSidePx == size.biggestSidePx;
			}
		}
	}

	@Override
	public final int hashCode() {
		// Combines both sides to match equals, which needs both sides equal: for 1080 and 1920 it
		// gives 1080*31+1920 = 35400.
		return this.smallestSidePx * 31 + this.biggestSidePx;
	}

	@Override
	public final String toString() {
		// The text comes from NavigationUtils.formatPair, given the two labels and both values.
		return NavigationUtils.formatPair("DisplaySize(smallestSidePx=", this.smallestSidePx, ", biggestSidePx=", ")", this.biggestSidePx);
	}
}
