/*
 * Shows the log files screen as a Compose view and wires its view model to it. onAttach gives the
 * view model an adapter over the log file store taken from the app component. onResume then sets
 * this fragment as the view model's sharer, starts log file collection in the view model's scope
 * and sets the activity title.
 */
package com.obrezo.app.ui.dev

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.obrezo.app.R
import com.bumptech.glide.d_2
import app.debug.LogFilesScreen
import compose.createComposeView
import kotlinx.coroutines.launch
import logexport.LogFileAdapter
import logfiles.LogFilesViewModel
import app.logfile.TaggedLogger

class LogFilesFragment : Fragment() {

    val logger = TaggedLogger("LogFilesFragment")

    private val viewModel by viewModels<LogFilesViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return createComposeView {
            LogFilesScreen(viewModel.uiState,
                viewModel::openShareSheet)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.sharer = this

        viewModel.viewModelScope.launch {
            viewModel.collectLogFiles()
        }
        activity?.setTitle(getString(R.string.log_files_title))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = d_2.u(this)
        // This is set in onAttach, which runs before onCreateView and onResume, so the adapter is
        // in place before any collection starts.
        viewModel.adapter = LogFileAdapter(component.appComponent.logFileStoreProvider.get())
    }
}
