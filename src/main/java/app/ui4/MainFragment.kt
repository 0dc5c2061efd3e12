/*
 * Hosts the main screen as a Compose view backed by MainViewModel. Dependencies are pushed into
 * the view model on attach from a component object. Navigation is wired and load() is called only
 * once the view exists. So anything load() relies on must be set by onAttach or earlier in
 * onViewCreated.
 */
package app.ui4

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import composeview.createComposeView
import app.adapter.ObjectDispatcher
import navigation.MainNavigator
import viewmodel.MainViewModel

class MainFragment : Fragment() {

    val viewModel by viewModels<MainViewModel>()

    override fun onAttach(context: Context) {
        // These fields are set on every attach, before any view is created, so they are in place
        // when load() runs.
        super.onAttach(context)
        val component = com.bumptech.glide.d_2.u(this)
        viewModel.analytics = component.analytics()
        viewModel.resourceProvider = component.resourceProvider()
        val appComponent = component.appComponent
        viewModel.preferences = appComponent.preferences()
        viewModel.dispatchers = component.dispatchers()
        viewModel.objectDispatcher = ObjectDispatcher(appComponent.showRepositoryHolderProvider.get())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createComposeView {
            MainFragmentContent(
                viewModel = viewModel,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Events are observed on the view lifecycle, so observation ends when the view is
        // destroyed. SignIn is the only event handled.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                NavigationEvent.SignIn -> MainDirections.toSignIn().navigate()
            }
        }
        val navigation = MainNavigator(com.bumptech.glide.f_2.d(this))
        // One navigator instance serves both navigation properties.
        viewModel.navigation = navigation
        viewModel.mainNavigation = navigation
        // load() runs after both navigators are set, so navigation triggered while loading has a
        // target.
        viewModel.load()
    }
}
