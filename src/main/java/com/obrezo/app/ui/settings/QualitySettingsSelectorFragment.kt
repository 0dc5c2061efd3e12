/*
 * Shows a list of quality options and a two-entry spinner, and forwards both kinds of selection to
 * QualitySettingsSelectorViewModel. After injection in onAttach, onViewCreated builds the list
 * adapter and refills the list each time qualityOptions emits. The spinner is created in code. It
 * is preselected from the networkType navigation argument and passed to load through
 * SpinnerHolder. Loading starts only when attachNavigation invokes its callback.
 */
package com.obrezo.app.ui.settings

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrezo.app.R
import com.obrezo.app.databinding.FragmentQualitysettingsBinding
import com.bumptech.glide.d_2
import androidx.navigation.fragment.findNavController
import viewbinding.viewBinding
import app.dispatch2.QualitySettingsSelectorArgs
import activity.SimpleDestination3 as QualitySettingsNavigation
import quality.QualityOptionsAdapter
import app.settings.ui.QualitySettingsSelectorViewModel
import widgets.SpinnerHolder

/** Binds quality-selector navigation arguments and the network-type spinner. */
class QualitySettingsSelectorFragment : Fragment(R.layout.fragment_qualitysettings) {

    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: QualityOptionsAdapter

    private val binding by viewBinding(FragmentQualitysettingsBinding::bind)

    private val navArgs: QualitySettingsSelectorArgs by navArgs()
    private val qualitySettingsViewModel: QualitySettingsSelectorViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        d_2.u(this).inject(qualitySettingsViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An empty title clears whatever title the previous screen set on the activity.
        requireActivity().setTitle("")

        val qualityBinding = binding
        val optionsList = qualityBinding.qualityOptionsList
        optionsList.layoutManager = LinearLayoutManager(requireContext())
        adapter = QualityOptionsAdapter { option ->
            qualitySettingsViewModel.onQualitySelected(option)
        }
        qualityBinding.qualityOptionsList.adapter = adapter

        val listBinding = binding
        qualitySettingsViewModel.qualityOptions.observe(viewLifecycleOwner) { options ->
            adapter.submitList(options)
            // Scrolling goes back to the top each time a new options list arrives.
            listBinding.qualityOptionsList.scrollToPosition(0)
        }

        val navigation = QualitySettingsNavigation(findNavController())
        val networkType = navArgs.networkType

        // Spinner for choosing which network type the quality applies to
        val spinner = Spinner(requireContext())
        spinner.setPopupBackgroundResource(R.color.coal)
        spinner.adapter = ArrayAdapter(
            requireContext(),
            R.layout.spinner_item,
            R.id.text1,
            listOf(
                spinner.resources.getString(R.string.off),
                spinner.resources.getString(R.string.on),
            ),
        )
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                // The position follows the adapter list: 0 is the "off" label and 1 is the "on"
                // label.
                qualitySettingsViewModel.onNetworkTypeSelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        // For example, networkType "cellular" preselects index 0 and "wifi" preselects index 1.
        spinner.setSelection(
            when (navArgs.networkType) {
                "cellular" -> 0
                "wifi" -> 1
                else -> -1
            },
        )
        val spinnerHolder = SpinnerHolder(spinner)

        // The view model receives the argument's network type and the wrapped spinner, and only
        // once navigation is attached.
        qualitySettingsViewModel.attachNavigation(navigation) {
            qualitySettingsViewModel.load(networkType, spinnerHolder)
        }
    }
}
