/*
 * Resolves the PaymentRedirect stored in the arguments as soon as the view exists. The status text
 * appears on success and the error message on failure. The subscription is kept in resolving and
 * disposed together with the view, so a late result never writes into destroyed views.
 */
package ru.valledex.lkkcomu.altai

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.R
import app.mobile.core.domain.interactor.Router
import app.payment.register.PaymentRedirectResolver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.koin.android.ext.android.inject
import ru.valledex.lkkcomu.domain.interactor.payment.PaymentRedirect

/**
 * The payment redirect screen: the state of the payment a back URL names, as PaymentRedirectResolver
 * gives it, or the error, and a button back.
 */
class PaymentRedirectFragment : Fragment(R.layout.fragment_payment_redirect) {

    private val resolver: PaymentRedirectResolver by inject()
    private val router: Router by inject()
    private var resolving: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val status = view.findViewById<TextView>(R.id.payment_redirect_status)
        val error = view.findViewById<TextView>(R.id.payment_redirect_error)
        // Going back is routed through the Router, which in this activity pops the back stack or
        // finishes.
        view.findViewById<View>(R.id.payment_redirect_back).setOnClickListener { router.goBack() }
        // The argument must be the PaymentRedirect that newInstance stored; a missing or different
        // value makes the cast throw.
        resolving = resolver.resolveRedirect(requireArguments().getSerializable(ARG_REDIRECT) as PaymentRedirect)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ status.text = it }, { error.text = it.message })
    }

    override fun onDestroyView() {
        resolving?.dispose()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_REDIRECT = "payment_redirect"

        fun newInstance(redirect: PaymentRedirect) = PaymentRedirectFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_REDIRECT, redirect) }
        }
    }
}
