/*
 * Keeps the search view in step with SearchMenuProvider's state as its menu item expands or
 * collapses.
 */
package app.search2

import android.view.MenuItem

class SearchCollapseListener(
  private val state: SearchMenuProvider) : MenuItem.OnActionExpandListener {

  override fun onMenuItemActionExpand(item: MenuItem): Boolean {
    val searchView = state.getSearchView()
    searchView?.setQuery(state.query, false)
    return true
  }

  override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
    val iterator = state.listeners.iterator()
    // Collapse is allowed only if every listener's handleBack returns true, and the first false
    // blocks it and skips the remaining listeners.
    while (iterator.hasNext()) {
      if (iterator.next().handleBack()) continue
      return false
    }
    return true
  }
}
