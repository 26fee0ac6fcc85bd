/*
 * Hosts a WebView with JavaScript and DOM storage on. Subclasses decide which URLs to intercept
 * and may replace handleBack; loadLink and showRankingDialog are the actions they call. The
 * WebView reference exists only between onViewCreated and onDestroyView.
 */
package app.payment.balance

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.R
import ru.valledex.lkkcomu.view.ranking.RankDialogFragment

/**
 * A web page screen. URLs the page navigates to go through shouldOverrideUrl first, and the back
 * key through handleBack.
 */
abstract class BaseWebFragment : Fragment() {

    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_web, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById<WebView>(R.id.web_view).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                // Both overloads forward to shouldOverrideUrl because older WebView versions call
                // only the String form; returning true stops the load.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                    shouldOverrideUrl(request.url?.toString())

                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean =
                    shouldOverrideUrl(url)
            }
        }
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!handleBack()) {
                    // Disabling first lets the re-dispatched press reach the next callback or the
                    // activity instead of returning here again.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    override fun onDestroyView() {
        webView = null
        super.onDestroyView()
    }

    /** Goes back in the page history; false when there is none. */
    open fun handleBack(): Boolean {
        // False when there is no view or no page history.
        val web = webView?.takeIf { it.canGoBack() } ?: return false
        web.goBack()
        return true
    }

    open fun shouldOverrideUrl(url: String?): Boolean = false

    /**
     * Does nothing when no view exists.
     */
    fun loadLink(link: String) {
        webView?.loadUrl(link)
    }

    fun showRankingDialog() {
        RankDialogFragment().show(childFragmentManager, "ranking")
    }
}
