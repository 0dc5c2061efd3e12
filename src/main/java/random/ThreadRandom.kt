/*
 * Gives each thread its own java.util.Random, created lazily on that thread's first currentRandom
 * call.
 */
package random

import java.util.Random

public class ThreadRandom : RandomProvider() {
    private val randoms = ThreadRandomHolder()

    override fun currentRandom(): Random = randoms.get()

    private class ThreadRandomHolder : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }
}
