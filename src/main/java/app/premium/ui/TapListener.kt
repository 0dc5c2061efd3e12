/*
 * Wraps a click callback so it can be called with a link argument; handle ignores the link and
 * invokes onClick for every kind.
 */
package app.premium.ui

class TapListener(
  private val kind: Int,
  private val onClick: () -> Unit,
) {
  fun handle(link: f1.m_2) {
    when(kind){
      0->onClick()
      else->onClick()
    }
  }
}
