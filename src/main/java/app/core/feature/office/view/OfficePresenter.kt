/*
 * Keeps the latest offices and location and rebuilds the whole list whenever either one changes,
 * inflating a fresh row for every office. Sorting happens at render time, so the stored list keeps
 * the order it was given. The empty message follows the size of the stored list.
 */
package app.core.feature.office.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.R
import ru.valledex.lkkcomu.domain.entity.office.Location
import ru.valledex.lkkcomu.domain.entity.office.Office
import android.location.Location as AndroidLocation

/**
 * Lists the offices in the view; once a location is known the nearest come first, and offices
 * without coordinates go last.
 */
class OfficePresenter(private val root: View) {

    private var offices: List<Office> = listOf()
    private var location: Location? = null

    fun showElements(offices: List<Office>) {
        this.offices = offices
        render()
    }

    fun showLocation(location: Location) {
        this.location = location
        render()
    }

    private fun render() {
        val list = root.findViewById<ViewGroup>(R.id.office_list)
        // Removes the old rows first, so each render shows the list exactly once.
        list.removeAllViews()
        sortedOffices().forEach { office ->
            val item = LayoutInflater.from(root.context).inflate(R.layout.item_office, list, false)
            item.findViewById<TextView>(R.id.office_name).text = office.name
            item.findViewById<TextView>(R.id.office_address).text = office.address
            item.findViewById<TextView>(R.id.office_phone).text = office.phone
            item.findViewById<TextView>(R.id.office_work_time).text = office.workTime
            list.addView(item)
        }
        root.findViewById<View>(R.id.office_empty).visibility = if (offices.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun sortedOffices(): List<Office> {
        // With no location, the given order is kept.
        val here = location ?: return offices
        // Offices without coordinates get Float.MAX_VALUE and so sort last. sortedBy is stable, so
        // offices at equal distances keep their relative order.
        return offices.sortedBy { office -> office.location?.let { distance(here, it) } ?: Float.MAX_VALUE }
    }

    private fun distance(from: Location, to: Location): Float {
        val result = FloatArray(1)
        // Writes the distance in metres into result[0]; the array must have at least one element.
        AndroidLocation.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        return result[0]
    }
}
