/*
 * Takes the first list emitted by the flow from workManager.c() and picks the first entry whose
 * b.a() is false. It then returns the ProfileSets.all profile whose key equals the first of that
 * entry's c tags that matches any profile key.
 */
package app.migration

import H3.M_2
import app.cache2.ImageProfile
import app.cache2.ProfileSets
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class WorkInfoFinder(private val workManager: M_2) {

    /**
     * Observes work info updates.
     */
    suspend fun observeWorkInfo() {
        workManager.c().filterNotNull().collect {
        }
    }

    /**
     * Finds the profile whose key matches a tag of the first unfinished work.
     */
    suspend fun findFirstMatchingTag(): ImageProfile? {
        val workInfoList = workManager.c().first()
        // Returns null for an empty list, or when b.a() is true for every entry.
        val workInfo = workInfoList.firstOrNull { !it.b.a() }
        if (workInfo == null) {
            return null
        }

        val tags = workInfo.c.firstOrNull { tag ->
            ProfileSets.all.any { it.key == tag }
        }
        if (tags == null) {
            return null
        }

        // When several profiles share the matched key, the first one in ProfileSets.all is
        // returned.
        val imageProfile = ProfileSets.all.firstOrNull { it.key == tags }
        return imageProfile
    }
}
