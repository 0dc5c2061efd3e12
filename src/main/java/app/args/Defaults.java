/*
 * Shares a one-element parameter-type array naming Bundle, and one shared v.e_2 instance.
 */
package app.args;

import android.os.Bundle;

public abstract class Defaults {
    public static final Class[] parameterTypes = {Bundle.class};
    public static final v.e_2 cache = new v.e_2(0);
}
