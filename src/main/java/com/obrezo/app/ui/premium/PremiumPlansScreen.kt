/*
 * Compose list of PremiumPlansViewModel's plans, collected from its StateFlow. A spinner shows
 * while plans is null, then there is one button per plan. Each click goes through a
 * PremiumEventHandler built from the view model and the number 1. A plan's label uses its own
 * title if set, else the store title, followed by the store price.
 */
package com.obrezo.app.ui.premium

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import premium.PremiumEventHandler
import premium.PremiumPlansViewModel

/** The plans on sale, each with its store price; tapping one buys it. */
@Composable
fun PremiumPlansScreen(viewModel: PremiumPlansViewModel) {
    val plans by viewModel.plans.collectAsState()
    // The handler is remembered per view model, so the same instance is reused across
    // recompositions.
    val onSelect = remember(viewModel) { PremiumEventHandler(viewModel, 1) }
    Column(Modifier.padding(24.dp)) {
        // return@Column ends only the Column's content lambda, so a null list leaves just the
        // spinner in it.
        val loaded = plans ?: return@Column CircularProgressIndicator()
        loaded.forEach { plan ->
            Button(onClick = { onSelect(plan) }) { Text("${plan.productData.title ?: plan.productData.googleProduct.title} · ${plan.productData.googleProduct.price}") }
        }
    }
}
