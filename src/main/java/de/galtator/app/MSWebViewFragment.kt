/*
 * Shows the URL passed in the fragment arguments in a web view with JavaScript enabled. The view
 * model first sets the identity cookie for that URL, and the cookie is deleted again when the view
 * is destroyed.
 */
package de.galtator.app

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import de.galtator.app.databinding.FragmentMsWebviewBinding
import kotlinx.coroutines.launch

/**
 * Shows a page of the marketplace's site (e.g. the sponsors) in a web view, with the user's
 * identity cookie set while the page is open.
 */
class MSWebViewFragment : Fragment() {

    private val viewModel: MSWebViewViewModel by viewModels { MSWebViewViewModel.Factory }
    /**
     * The binding is non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentMsWebviewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMsWebviewBinding.inflate(inflater, container, false).also { binding = it }.root

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a url argument, the page stays empty and no cookie is set.
        val url = requireArguments().getString(urlArgument) ?: return
        val webView = binding!!.fragmentMsWebView
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient makes the web view load followed links itself instead of handing
        // them to a browser.
        webView.webViewClient = WebViewClient()
        // The cookie is set before loadUrl in the same coroutine, so the first request already
        // carries it. The coroutine is tied to the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.setIdentifyCookie(url)
            webView.loadUrl(url)
        }
    }

    override fun onDestroyView() {
        // The cookie is removed before the binding is cleared, on every view destruction.
        viewModel.deleteIdentifyCookie()
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val urlArgument = "url"
    }
}
