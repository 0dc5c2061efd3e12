/*
 * Wraps one of three actions of a RadioShowDetailsFragment as a no-argument callback chosen by id:
 * 0 shares the view model's show, 1 loads the next page and any other id plays. The view model is
 * read from the fragment on each call, and both suspend calls run in its viewModelScope, so they
 * are cancelled when that view model is cleared.
 */
package app.radio2

import androidx.lifecycle.viewModelScope
import com.obrezo.app.ui.showDetails.RadioShowDetailsFragment
import app.ui.action.ShareHelper
import kotlinx.coroutines.launch

class ShowDetailsCallback0(private val fragment: RadioShowDetailsFragment, val id: Int) :
    () -> Unit {

    override fun invoke() {

        when (id) {

            0 -> {
                val viewModel = fragment.viewModel
                val shareHelper = ShareHelper(fragment.requireActivity())
                val show = viewModel.show
                val v = shareHelper.genericTarget.forShow(show)
                shareHelper.shareContent("Show", v) { it.forShow(show) }
            }

            1 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.loadNextPage()
                }
            }

            else -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.play()
                }
            }
        }
    }
}
