/*
 * Immutable pairing of an int id with the Bundle reference passed in.
 */
package app.args;

import android.os.Bundle;

public final class Result {
    public final int id;
    public final Bundle args;

    public Result(int id, Bundle bundle) {
        this.id = id;
        this.args = bundle;
    }
}
