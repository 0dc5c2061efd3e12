/*
 * Shows a web page inside the app. onCreate inflates the layout and looks up four required child
 * views by id in a fixed order, then attaches inset listeners to the two spacers. After that it
 * configures the WebView and loads the URL held by the view model. The view model is built lazily
 * from the intent extras, so its url and inApp values come from whoever started the activity. If a
 * lookup returns null, the chain falls through to a NullPointerException that names that view's
 * resource.
 */
package com.obrezo.app.ui.web

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.widget.RelativeLayout
import base.BaseActivity
import binding.ViewLookup
import common.ArgsLazy
import databinding.ActivityWebViewBinding
import databinding.ToolbarBinding
import insets.setEmptyInsetsListener
import insets.setInsetsListener
import webview.InAppWebViewClient
import webview.WebViewModel

class WebViewActivity : BaseActivity() {

  val viewModel by ArgsLazy(WebViewModel::class) { intent.extras }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val rootView = layoutInflater.inflate(2131558713, null, false)
    // id of the view looked up last, reported when it is missing
    var missingId = 2131362059
    val bottomInsetSpacer = ViewLookup.findChildViewById(2131362059, rootView)
    if (bottomInsetSpacer != null) {
      // Each id is stored before its lookup, so when the chain stops, missingId holds the id of
      // exactly the view that came back null.
      missingId = 2131362384
      val fakeToolbarSpacerView = ViewLookup.findChildViewById(2131362384, rootView)
      if (fakeToolbarSpacerView != null) {
        missingId = 2131362776
        val toolbarView = ViewLookup.findChildViewById(2131362776, rootView)
        if (toolbarView != null) {
          ToolbarBinding.bind(toolbarView)
          missingId = 2131363241
          val webView = ViewLookup.findChildViewById(2131363241, rootView) as WebView?
          if (webView != null) {
            val layout = rootView as RelativeLayout
            ActivityWebViewBinding(layout, bottomInsetSpacer, fakeToolbarSpacerView, webView)
            setContentView(layout)
            // The fake toolbar spacer is driven by the top inset value, and the bottom spacer gets
            // the empty listener instead.
            fakeToolbarSpacerView.setInsetsListener { insets -> insets.top }
            bottomInsetSpacer.setEmptyInsetsListener()

            val inApp = viewModel.inApp
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = InAppWebViewClient(inApp)
            var url = viewModel.url
            val uri = Uri.parse(url)
            // make sure the "in_app=1" flag gets sent to our app-webview
            if (uri.getQueryParameter("in_app") != "1") {
              // Example: a URL ending in /p?a=2 becomes /p?a=2&in_app=1. A URL with in_app=0 keeps
              // that value and gets a second in_app=1 appended, because appendQueryParameter adds
              // a value and does not replace one.
              url = uri.buildUpon().appendQueryParameter("in_app", "1").build().toString()
            }
            webView.loadUrl(url)
            return
          }
        }
      }
    }
    // Only reached when a lookup returned null. getResourceName turns the stored id into a
    // readable name for the message.
    val resourceName = rootView.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }
}
