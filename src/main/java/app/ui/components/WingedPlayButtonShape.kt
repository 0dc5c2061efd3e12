package app.ui.components

import C0.N_2

/**
 * Outline built from the winged button path without inset.
 */
class WingedPlayButtonShape : N_2 {

    override fun a(size: Long, layoutDirection: r1.m_2, density: r1.c_2): C0.o_2 {
        // Uses the path with zero inset; direction and density are ignored.
        val path = wingedButtonPath(size, 0.0f)
        return C0.D_2(path)
    }
}
