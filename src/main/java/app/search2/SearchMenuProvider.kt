/*
 * Connects a toolbar search item to SearchBackHandler listeners: it inflates the menu, keeps
 * query, visibility and expansion across menu re-creation, and sends every typed or submitted text
 * to the listeners. An expansion or a query asked for before the SearchView exists waits in
 * pendingExpand or pendingQuery until the first onCreateMenu applies it.
 */
package app.search2

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import com.obrezo.app.R

class SearchMenuProvider : MenuProvider {
  var menuItem: MenuItem? = null
  var query: String? = null
  var initialized = false
  var pendingQuery: String? = null
  private var expanded = false
  var pendingExpand: Boolean? = null
  var listeners: List<SearchBackHandler> = emptyList()
  private var visible = true

  /** Shows or hides the search box; remembered until the menu is created. */
  fun setVisible(visible: Boolean) {
    this.visible = visible
    menuItem?.isVisible = visible
  }

  fun actionView(): SearchView? = getSearchView()

  /** Searches [query]: every listener's screen gets it. */
  fun submit(query: String) {
    this.query = query
    listeners.forEach { it.onQuery(query) }
  }

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    menuInflater.inflate(R.menu.search_menu, menu)
    val item = menu.findItem(R.id.search)
    menuItem = item
    item.isVisible = visible
    var query = query

    // Pending values are applied only on the first creation, and later re-creations reuse the
    // stored query and expanded flag.
    if (!initialized) {
      initialized = true
      pendingExpand?.let {
        setExpanded(it)
        pendingExpand = null
      }

      val storedQuery = pendingQuery
      if (storedQuery != null) {
        if (menuItem == null) {
          // Menu wasn't created yet; remember the query for later
          pendingQuery = storedQuery
        } else {
          query = storedQuery
          this.query = query

          val searchView = getSearchView()
          searchView?.let {
            // Posting makes the listeners receive the query after onCreateMenu returns instead of
            // during it.
            it.post { submit(storedQuery) }
          }
        }

        pendingQuery = null
      }
    }

    val searchView = getSearchView()
    if (searchView != null) {
      searchView.setIconified(!expanded)
      if (expanded) {
        item.expandActionView()
      }

      searchView.setSubmitButtonEnabled(false)
      searchView.setQuery(query, false)
      // Tapping the icon records the expanded state, so the next onCreateMenu expands the item
      // again.
      searchView.setOnSearchClickListener { expanded = true }
      // Returning false lets the SearchView run its default close handling after the listeners are
      // notified.
      searchView.setOnCloseListener { listeners.forEach { it.onClose() }; false }
      searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(text: String): Boolean = true.also { submit(text) }
        // Every text change is submitted, so the listeners search on each keystroke as well as on
        // submit.
        override fun onQueryTextChange(text: String): Boolean = true.also { submit(text) }
      })
    }

    item.setOnActionExpandListener(SearchCollapseListener(this))
  }

  fun getSearchView(): SearchView? = menuItem?.actionView as? SearchView

  fun setExpanded(expanded: Boolean) {
    val searchView = getSearchView()

    if (searchView == null) {
      pendingExpand = expanded
      return
    }

    searchView.setIconified(!expanded)

    if (expanded) {
      menuItem?.expandActionView()
    } else {
      menuItem?.collapseActionView()
    }
    // The flag changes only when a SearchView exists, and until then the request waits in
    // pendingExpand.
    this.expanded = expanded
  }

  override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
    if (menuItem.itemId == R.id.search) {
      // Consumes clicks on the search item so no other handler acts on them.
      return true
    }
    return false
  }

  override fun onMenuClosed(menu: Menu) {}

  override fun onPrepareMenu(menu: Menu) {}
}
