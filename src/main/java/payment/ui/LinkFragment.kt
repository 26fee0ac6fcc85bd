/*
 * Shows a payment link in the base web screen and hands back presses and URL redirects to a
 * PaymentRedirectHandler built from the link stored in the arguments. The handler's one-shot
 * events either load the link or open the ranking dialog.
 */
package payment.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import app.payment.PaymentRedirectHandler
import app.payment.balance.BaseWebFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LinkFragment : BaseWebFragment() {

    private val viewModel: PaymentRedirectHandler by viewModel {
        // This reads the same key that newInstance writes, and a missing link goes to the handler
        // as null.
        parametersOf(arguments?.getString("arg_link_key"))
    }

    override fun handleBack() = viewModel.handleBack()

    override fun shouldOverrideUrl(url: String?) = viewModel.handleRedirectUrl(url)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.apply {
            linkEmpty.observe(viewLifecycleOwner, Observer { it?.getContentIfNotHandled()?.also { showRankingDialog() } })
            linkLoaded.observe(viewLifecycleOwner, Observer { it?.getContentIfNotHandled()?.also { loadLink(it) } })
        }
    }

    companion object {
        fun newInstance(link: String?) = LinkFragment().apply {
            arguments = Bundle().apply {
                putString("arg_link_key", link)
            }
        }
    }
}
