package com.obrezo.app.ui.web

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.web.WebPageArgs

/**
 * The web page screen that deep links and the web-view navigation open: the page in a WebView,
 * with the in_app=1 flag for an in-app page, as WebViewActivity sends it. Only http(s) pages load.
 */
class WebPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = WebPageArgs.fromBundle(requireArguments())
        val uri = Uri.parse(args.url)
        val url = if (args.inApp && uri.getQueryParameter("in_app") != "1") {
            uri.buildUpon().appendQueryParameter("in_app", "1").build().toString()
        } else {
            args.url
        }
        return WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            // Only a web address loads: a file:, content: or javascript: link would run in the app's WebView.
            if (uri.scheme?.lowercase() in listOf("http", "https")) loadUrl(url)
        }
    }
}
