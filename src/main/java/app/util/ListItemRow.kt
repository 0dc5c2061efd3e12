package app.util

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A list row's content line: the full width, 54 dp high. */
fun Modifier.listItemRow(): Modifier = fillMaxWidth().height(54.dp)
