package app.core.feature.office.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.R

/**
 * Shows the office list; subclasses feed the presenter from observeData, which runs once the
 * view exists.
 */
abstract class BaseOfficeFragment : Fragment() {

    protected lateinit var presenter: OfficePresenter
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_office, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = OfficePresenter(view)
        observeData()
    }

    protected open fun observeData() {
    }
}
