package app.main2

import android.view.WindowManager

/**
 * The main view model's listeners: kind 0 hears of finished tracks and shows the playlist-ended
 * dialog when due; kind 1 hears the keep-screen-on setting and applies it to the activity's window.
 */
class MainListener(private val viewModel: MainViewModel, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> viewModel.showPlaylistJustEnded()
            else -> viewModel.activityBinding?.activity?.window?.let { window ->
                if (value == true) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
            }
        }
    }
}
