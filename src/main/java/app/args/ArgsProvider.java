/*
 * Lets an implementer supply a Bundle of arguments and an int index.
 */
package app.args;

import android.os.Bundle;

public interface ArgsProvider {

    Bundle getArgs();

    int getIndex();
}
