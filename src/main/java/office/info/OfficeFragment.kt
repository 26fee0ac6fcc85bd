package office.info

import androidx.lifecycle.Observer
import app.core.feature.office.OfficeViewModel
import app.core.feature.office.view.BaseOfficeFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class OfficeFragment : BaseOfficeFragment() {

    // Scoped to the hosting activity
    private val viewModel: OfficeViewModel by sharedViewModel()

    override fun observeData() {
        super.observeData()
        // Observed with the view's lifecycle, so updates stop when the view is destroyed; null
        // values are skipped and leave the last shown state.
        viewModel.elements.observe(viewLifecycleOwner, Observer { it?.let { presenter.showElements(it) } })
        viewModel.location.observe(viewLifecycleOwner, Observer { it?.let { presenter.showLocation(it) } })
    }
}
