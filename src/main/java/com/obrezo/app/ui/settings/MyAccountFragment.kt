/*
 * Drives the account settings screen from an injected MyAccountViewModel. onViewCreated observes
 * login and profile state into the view binding and routes each row's clicks to a view model
 * handler. The LiveData observers use viewLifecycleOwner, so they stop with the view. Store
 * navigation starts only after the user context is confirmed.
 */
package com.obrezo.app.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentMyAccountBinding
import com.bumptech.glide.d_2
import androidx.navigation.fragment.findNavController
import activity.StoreDestination
import app.settings.ui.MyAccountViewModel
import viewbinding.viewBinding

internal class MyAccountFragment : Fragment(R.layout.fragment_my_account) {

    /**
     * Binds through FragmentMyAccountBinding::bind, so it needs the view created in onCreateView.
     */
    private val binding by viewBinding(FragmentMyAccountBinding::bind)

    /**
     * Renames the JVM getter to viewModelDelegate so it cannot collide with the public
     * getViewModel() below.
     */
    @get:JvmName("viewModelDelegate")
    private val viewModel by viewModels<MyAccountViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        d_2.u(this).inject(viewModel)
    }

    fun getViewModel(): MyAccountViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_my_account, container, /* attachToRoot=*/ false)

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(R.string.text_settings)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.navigateWhenUserContextConfirmed(
            StoreDestination(requireActivity(), findNavController())
        ) {
            viewModel.onUserContextConfirmed()
        }
        // True shows the log-out label and false the log-in label, both on the same text view.
        viewModel.loginStateView.observe(viewLifecycleOwner) { isLoggedIn ->
            if (isLoggedIn) {
                binding.containerBinding.logBussinessText.setText(R.string.pgt_log_out)
            } else {
                binding.containerBinding.logBussinessText.setText(R.string.appbar_title_log_in)
            }
        }
        // Each profile state is handed to the binding's bindProfileState extension.
        viewModel.profileStateView.observe(
            viewLifecycleOwner,
            binding::bindProfileState
        )
        binding.containerBinding.run {
            thirdView.setOnClickListener { viewModel.onShopClick() }
            fourthView.setOnClickListener { viewModel.onPreferencesClick() }
            fifthView.setOnClickListener { viewModel.onVersionClick() }
            secondView.setOnClickListener { viewModel.onTogglePlaylistDnp() }
            firstView.setOnClickListener { viewModel.onLogoutClick() }
        }
        binding.footerList.setOnClickListener { viewModel.onPrivacyClick() }
        // Children tagged with a string open the matching listening option
        binding.kindBinding.root.children.forEach { view ->
            (view.tag as? String)?.let { tag ->
                view.setOnClickListener {
                    // Only direct children of the kind layout are scanned. A child without a
                    // String tag gets no listener, and the tag text is passed through unchanged.
                    viewModel.onFindListenerClick(tag)
                }
            }
        }
    }
}
