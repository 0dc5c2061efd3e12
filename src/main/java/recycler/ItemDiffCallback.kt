package recycler

import androidx.recyclerview.widget.DiffUtil

/** The diff callback of the app's lists, over rows of any type (each subclass casts to its own). */
abstract class ItemDiffCallback : DiffUtil.ItemCallback<Any>()
