/*
 * Passes 0 to v_2.i for each map value, then passes 1 for tab.
 */
package app.search2

import I.v_2

suspend fun TabStateCollector(states: LinkedHashMap<*, v_2>, tab: v_2) {
    for (state in states.values) {
        v_2.i(state, 0)
    }
    v_2.i(tab, 1)
}
