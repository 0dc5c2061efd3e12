/*
 * Builds refresh entries in two steps. A repository can first get a log label, and
 * createPendingEntry then turns it into a pending entry that carries that label and a strategy.
 * withRefreshMethod moves that entry into the active list along with its refresh function.
 */
package com.obrezo.domain.refresh

import freshness.IncompleteSourceConfig
import freshness.MemberSessionRepository
import freshness.RefreshStrategy
import freshness.SourceConfig

class RefreshRegistry {
    private val logLabels = LinkedHashMap<MemberSessionRepository, String>()
    private val pendingEntries = ArrayList<IncompleteSourceConfig>()
    private val activeEntries = ArrayList<SourceConfig>()

    fun MemberSessionRepository.setLogLabel(logLabel: String){
        logLabels[this] = logLabel
    }

    fun MemberSessionRepository.createPendingEntry(refreshStrategy: RefreshStrategy): IncompleteSourceConfig {
        val sourceConfig = IncompleteSourceConfig(source = this, logTag = logLabels[this], strategy = refreshStrategy, dependsOnSource = null)
        pendingEntries.add(sourceConfig)
        // The label is used up here, so a later createPendingEntry for the same repository gets a
        // null logTag unless setLogLabel is called again.
        logLabels.remove(this)
        return sourceConfig
    }

    fun IncompleteSourceConfig.withRefreshMethod(refreshMethod: suspend () -> Unit) {
        // If the entry is not pending, remove does nothing and the active entry is still added.
        pendingEntries.remove(this)
        val sourceConfig = SourceConfig(source, logTag, strategy, dependsOnSource, refreshMethod)
        activeEntries.add(sourceConfig)
    }
}
