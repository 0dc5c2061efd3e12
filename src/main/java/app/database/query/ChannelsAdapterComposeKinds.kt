/*
 * Builds values by numbered kind from stored inputs, and gives ChannelsAdapter a constructor-like
 * function that always makes kind 8. channelsAdapterComposeKind picks its work by kind: several
 * kinds rebuild an object from a list of positional fields, others wrap one value, parse a string,
 * throw, or call observers. Any other kind returns null.
 */
package app.database.query

import parsing.StringParser

// Moved here whole from ChannelsAdapter.kt: its secondary constructor and its kinds 0-5, 8, 24, 26,
// 27 and 28 call obfuscated Compose internals (text savers, snapshot observers) and a parser that no
// library or file of the tree holds, so this file stays out of the build (build/left-out.txt) and
// the rest of ChannelsAdapter compiles.
fun ChannelsAdapter(source: r1.e_2) = ChannelsAdapter(8)

/**
 * The input's shape depends on kind: a List for 0, 1, 2, 3 and 5, an Int for 4, a Map for 24 and a
 * String for 26. An input of the wrong shape throws ClassCastException.
 */
fun channelsAdapterComposeKind(kind: Int, input: Any?): Any? = when (kind) {
    0 -> {
        val fields = input as List<Any?>
        // In these nullable slots both false and null mean absent, so the argument becomes null.
        // Any other value is turned into its object by the function that the named holder stores.
        f1.k_2(
            (fields[0] as String?)!!,
            fields[1].let { if (it == false || it == null) null else (app.database.query.A_2.i.c as (Any?) -> Any?).invoke(it) as app.database.query.J_2? },
            null
        )
    }
    1 -> {
        val fields = input as List<Any?>
        // Fields 0, 1, 2, 6 and 7 are required: the !! throws NullPointerException when they are
        // null, and field 6 also throws when it is false.
        f1.s_2(
            (fields[0] as q1.k_2?)!!,
            (fields[1] as q1.m_2?)!!,
            fields[2]?.let { app.database.query.A_2.q.b.invoke(it) as r1.o_2? }!!,
            fields[3].let { if (it == false || it == null) null else (app.database.query.A_2.l.c as (Any?) -> Any?).invoke(it) as q1.q_2? },
            fields[4].let { if (it == false || it == null) null else (app.database.query.C_2.a.c as (Any?) -> Any?).invoke(it) as f1.u_2? },
            fields[5].let { if (it == false || it == null) null else (app.database.query.A_2.u.c as (Any?) -> Any?).invoke(it) as q1.i_2? },
            fields[6].let { if (it == false || it == null) null else (app.database.query.C_2.b.c as (Any?) -> Any?).invoke(it) as q1.e_2? }!!,
            (fields[7] as q1.d_2?)!!,
            fields[8].let { if (it == false || it == null) null else (app.database.query.C_2.c.c as (Any?) -> Any?).invoke(it) as q1.s_2? },
        )
    }
    2 -> {
        // Field 5 is not read, so the sixth argument is always null.
        val fields = input as List<Any?>
        // `false` stands for the unspecified color
        app.database.query.D_2(
            fields[0]?.let { if (it == false) C0.s_2.g else C0.o_2.c(it as Int) }!!,
            fields[1]?.let { app.database.query.A_2.q.b.invoke(it) as r1.o_2? }!!,
            fields[2].let { if (it == false || it == null) null else (app.database.query.A_2.m.c as (Any?) -> Any?).invoke(it) as j1.t_2? },
            fields[3] as j1.p_2?,
            fields[4] as j1.q_2?,
            null,
            fields[6] as String?,
            fields[7]?.let { app.database.query.A_2.q.b.invoke(it) as r1.o_2? }!!,
            fields[8].let { if (it == false || it == null) null else (app.database.query.A_2.n.c as (Any?) -> Any?).invoke(it) as q1.a_2? },
            fields[9].let { if (it == false || it == null) null else (app.database.query.A_2.k.c as (Any?) -> Any?).invoke(it) as q1.p_2? },
            fields[10].let { if (it == false || it == null) null else (app.database.query.A_2.s.c as (Any?) -> Any?).invoke(it) as m1.b_2? },
            fields[11]?.let { if (it == false) C0.s_2.g else C0.o_2.c(it as Int) }!!,
            fields[12].let { if (it == false || it == null) null else (app.database.query.A_2.j.c as (Any?) -> Any?).invoke(it) as q1.l_2? },
            fields[13].let { if (it == false || it == null) null else (app.database.query.A_2.o.c as (Any?) -> Any?).invoke(it) as C0.M_2? },
        )
    }
    3 -> {
        val fields = input as List<Any>
        // Field 0 must be a non-null Boolean; field 1 is only checked to be non-null and is then
        // dropped.
        val value = (fields[0] as Boolean?)!!
        (fields[1] as f1.j?)!!
        f1.u_2(value)
    }
    4 -> q1.e_2(input as Int)
    5 -> {
        val fields = input as List<Any>
        q1.s_2(
            (fields[0] as q1.r_2?)!!,
            (fields[1] as Boolean?)!!,
        )
    }
    // This kind never returns normally: it throws the value built from input.
    8 -> throw w0.a_2.g(input)
    24 -> {
        input as Map<*, *>
        s0.e_2(input)
    }
    26 -> StringParser.parse(input as String)
    27 -> {
        // The observer list is read and walked while holding the lock, so each registered function
        // gets the input once. The call then returns Unit.
        synchronized(t0.l_2.c) {
            val observers = t0.l_2.i as List<*>
            for (index in 0 until observers.size) {
                (observers[index] as (Any?) -> Any?).invoke(input)
            }
        }
        Unit
    }
    28 -> {
        // This is only a type check: any other type throws ClassCastException, otherwise the
        // result is Unit.
        input as t0.j
        Unit
    }
    else -> null
}
