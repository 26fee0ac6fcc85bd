/*
 * Binds a date attribute to a text field whose click opens a picker, and only editable attributes
 * get that click. The chosen date goes into the attribute, then the field, then the
 * StatusListener, in that order.
 */
package app.meta.attribute.holder

import android.app.DatePickerDialog
import android.view.View
import app.R
import app.meta.attribute.AttributeHolder
import app.observer.StatusListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.valledex.lkkcomu.model.pojo.`in`.base.Attribute
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The value is a dd.MM.yyyy date picked in a dialog that starts at the current value (or today)
 * and allows no future date.
 */
class DateAttributeHolder(rootView: View) : AttributeHolder(rootView) {

    private val layout: TextInputLayout = rootView.findViewById(R.id.attribute_date_layout)
    private val input: TextInputEditText = rootView.findViewById(R.id.attribute_date_input)

    override fun bind(item: Attribute?, callback: StatusListener) {
        layout.hint = item?.nmAttribute
        input.setText(item?.vlAttribute)
        val editable = item != null && item.isEditable
        input.isEnabled = editable
        // Passing null on a non-editable bind drops a click left from an earlier item on this
        // reused holder. item!! is reached only when the item is editable, which implies it is
        // non-null.
        input.setOnClickListener(if (editable) View.OnClickListener { pickDate(item!!, callback) } else null)
    }

    private fun pickDate(item: Attribute, callback: StatusListener) {
        val calendar = Calendar.getInstance()
        item.vlAttribute?.let {
            try {
                // Non-lenient parsing makes values such as 31.02.2020 throw instead of rolling
                // over into March.
                FORMAT.parse(it)?.let { date -> calendar.time = date }
            } catch (e: ParseException) {
                // an unreadable value starts the dialog at today
            }
        }
        DatePickerDialog(itemView.context, { _, year, month, day ->
            val picked = Calendar.getInstance().apply { set(year, month, day) }
            item.vlAttribute = FORMAT.format(picked.time)
            input.setText(item.vlAttribute)
            callback.onObjectReceived(StatusListener.CODE_DATE, item.kdAttribute, item.vlAttribute)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
            // Days after now cannot be picked.
            datePicker.maxDate = System.currentTimeMillis()
        }.show()
    }

    companion object {
        private val FORMAT = SimpleDateFormat("dd.MM.yyyy", Locale.US).apply { isLenient = false }
    }
}
