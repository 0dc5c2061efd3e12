/*
 * Holds the search screen's navigation arguments and rebuilds them from a Bundle, where query is
 * required, resultType falls back to ALL and deeplinkTime falls back to -1 when their keys are
 * absent.
 */
package app.search2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.obrezo.app.ui.search.SearchResultType
import java.io.Serializable

data class SearchFragmentArgs(
  val query: String?,
  val resultType: SearchResultType = SearchResultType.ALL,
  val deeplinkTime: Long = -1
) : NavArgs {
  companion object {

    @JvmStatic
    fun fromBundle(bundle: Bundle): SearchFragmentArgs {
      bundle.setClassLoader(SearchFragmentArgs::class.java.classLoader)
      if (!bundle.containsKey("query")) {
        throw IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue")
      }
      // The key must exist, but its value may still be null, which the nullable query accepts.
      val query = bundle.getString("query")
      val resultType = if (!bundle.containsKey("resultType")) {
        SearchResultType.ALL
      } else {
        val isParcelable =
          Parcelable::class.java.isAssignableFrom(SearchResultType::class.java)
        val isSerializable =
          Serializable::class.java.isAssignableFrom(SearchResultType::class.java)
        // The stored value is read only when SearchResultType is Parcelable or Serializable, and
        // otherwise this throws even though the key is present.
        if (!isParcelable && !isSerializable) {
          throw UnsupportedOperationException(
            SearchResultType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
          )
        }
        // A key that is present but holds null is rejected, while an absent key gives ALL.
        bundle.get("resultType") as SearchResultType?
          ?: throw IllegalArgumentException("Argument \"resultType\" is marked as non-null but was passed a null value.")
      }
      val deeplinkTime = if (bundle.containsKey("deeplinkTime")) {
        bundle.getLong("deeplinkTime")
      } else {
        -1
      }
      return SearchFragmentArgs(query, resultType, deeplinkTime)
    }
  }
}
