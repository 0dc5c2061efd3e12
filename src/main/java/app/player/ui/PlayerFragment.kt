package app.player.ui

import android.content.Context
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModelLazy as ViewModelProperty
import player.PlayerEvent
import app.player3.PlayerViewModel
import app.player3.ShowStartsSoon
import viewbinding.viewBinding
import androidx.lifecycle.ViewModelProvider
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentPlayerBinding

class PlayerFragment : Fragment(R.layout.fragment_player) {
    private val binding by viewBinding(FragmentPlayerBinding::bind)

    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModelLazy: ViewModelProperty<PlayerViewModel> = ViewModelProperty(
        viewModelClass = PlayerViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { viewModelFactory },
        extrasProducer = { defaultViewModelCreationExtras },
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // anchorContainer must be assigned here, before onCreate sets its anchorProvider; reading
        // the lateinit earlier would throw.
        anchorContainer = com.bumptech.glide.d_2.u(this).appComponent.anchorContainerProvider.get()
        viewModelFactory = defaultViewModelProviderFactory
        com.bumptech.glide.d_2.u(this).inject(viewModelLazy.value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The player root is shown only while a track state is present; a null state hides it.
        viewModelLazy.value.trackStateLive.observe(this) { binding.root.isVisible = it != null || viewModelLazy.value.currentTrack.value != null }
        // A context restored at start (nothing loaded yet) shows the player too, ready to play.
        viewModelLazy.value.currentTrack.observe(this) { binding.root.isVisible = it != null || viewModelLazy.value.trackStateLive.value != null }
        viewModelLazy.value.volumeLive.observe(this, ::handlePlayerEvent)

        // A lambda, so binding.root is read when the anchor is requested, after the view exists,
        // not during onCreate.
        anchorContainer.anchorProvider = { binding.root }
        app.di3.ActivityComponent.create(requireActivity()).eventBus.events.addListener(panelListener)
        // While the player is up it plays the tune-in requests (a playlist's play, a re-tune),
        // first one made before it was.
        val config = com.bumptech.glide.d_2.u(this).appComponent.playerConfigProvider.get()
        config.callback = tuneInCallback
        config.pendingRequest?.let { config.pendingRequest = null; tuneInCallback(it) }
    }

    /** Plays a tune-in request, and expands the player when it plays something new. */
    private val tuneInCallback: (player.TuneInRequest) -> Unit = { request ->
        lifecycleScope.launch {
            val component = com.bumptech.glide.d_2.u(this@PlayerFragment).appComponent
            val before = component.playerContextHolderProvider.get().getPlayerContext()
            val result = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { component.tuneInRequestPlayerProvider.get().refreshTask(request) }
            if (result is app.model.state.Success && component.playerContextHolderProvider.get().getPlayerContext() != before) {
                activity?.findViewById<de.hafas.slidinguppanel.SlidingUpPanelLayout?>(R.id.slidingPanel)?.panelState =
                    de.hafas.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED
            }
        }
    }

    /**
     * The sliding panel's position: the expanded player shows while the panel is expanded or
     * being pulled up, the collapsed bar while it is collapsed; a settled position of -1 on
     * EXPANDING leaves both as they are.
     */
    private val panelListener = app.model.state.Callback2 { info ->
        if (info !is player.PlayerSlideInfo || view == null) return@Callback2
        val expanded = when (info.visibility) {
            player.PlayerVisibility.EXPANDED -> true
            player.PlayerVisibility.EXPANDING -> if (info.slideOffset == -1f) return@Callback2 else info.slideOffset > 0.005f
            else -> false
        }
        binding.collapsedPlayerContainer.isVisible = !expanded
        binding.expandedPlayerContainer.isVisible = expanded
    }

    override fun onDestroy() {
        com.bumptech.glide.d_2.u(this).appComponent.playerConfigProvider.get().apply { if (callback === tuneInCallback) callback = null }
        app.di3.ActivityComponent.create(requireActivity()).eventBus.events.removeListener(panelListener)
        super.onDestroy()
    }

    fun handlePlayerEvent(event: PlayerEvent) {
        if (event is ShowStartsSoon && anchorContainer.anchor == null) {
            throw NullPointerException()
        }
    }

    lateinit var anchorContainer: AnchorContainer
}
