package app.database.query

object PlaylistBrowsingViewModel : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        // `false` stands for the unspecified color
        if (input == false) {
            return C0.s_2.g
        }
        // Any input other than `false` must be an Int, or the cast throws.
        return C0.o_2.c(input as Int)
    }
}
