/*
 * Hands the presenter the office elements and a location from the activity-scoped view model, and
 * gives that view model the device's last known position once coarse location permission is held.
 * observeData sets up both observers and starts the permission check, and the grant callback
 * continues on the same path.
 */
package office.info

import android.Manifest
import android.annotation.SuppressLint
import android.location.LocationManager
import androidx.lifecycle.Observer
import app.core.feature.office.OfficeViewModel
import app.core.feature.office.view.BaseOfficeFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import permissions.dispatcher.PermissionUtils
import ru.valledex.lkkcomu.domain.entity.office.Location

class OfficeFragment : BaseOfficeFragment() {

    // Scoped to the hosting activity
    private val viewModel: OfficeViewModel by sharedViewModel()

    override fun observeData() {
        super.observeData()
        viewModel.elements.observe(viewLifecycleOwner, Observer { it?.let { presenter.showElements(it) } })
        viewModel.location.observe(viewLifecycleOwner, Observer { it?.let { presenter.showLocation(it) } })
        // The device's location is taken at once with the permission held, else after a grant.
        if (PermissionUtils.hasSelfPermissions(activity, *locationPermissions)) updateLocation()
        else requestPermissions(locationPermissions, LOCATION_REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denied request, like a missing location, leaves the offices in their order.
        if (requestCode == LOCATION_REQUEST_CODE && PermissionUtils.verifyPermissions(*grantResults)) updateLocation()
    }

    @SuppressLint("MissingPermission")
    private fun updateLocation() {
        val manager = requireContext().getSystemService(LocationManager::class.java)
        // Only enabled providers are asked, and those with no cached fix are dropped. Of the rest,
        // the fix with the latest time wins: a GPS fix at time 1000 and a network fix at 2000 give
        // the network one. With no fix at all, the view model is not updated.
        manager.getProviders(true).mapNotNull(manager::getLastKnownLocation).maxByOrNull { it.time }
            ?.let { viewModel.updateLocation(Location(it.latitude, it.longitude)) }
    }

    private companion object {
        /**
         * The permission callback compares against this code, so any other request result is
         * ignored here.
         */
        const val LOCATION_REQUEST_CODE = 4
        val locationPermissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
