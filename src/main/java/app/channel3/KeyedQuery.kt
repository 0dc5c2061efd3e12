/*
 * A browse filter identified by a single string key.
 */
package app.channel3

import app.browse.BrowseFilter

open class KeyedQuery(val key: String) : BrowseFilter()
