/*
 * Binds one messaging subscription row: a logo, an account line, an email option and, only when an
 * address exists, an analog option. The two checkboxes act as a pair. A click on either one
 * inverts the other box and reports the opposite of the clicked box's current state to the
 * callback, with the row's adapter position. The analog click handler is attached only when the
 * analog block is shown.
 */
package profile.subscribe.holder

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.R
import profile.subscribe.adapter.MesSubscribeCallback
import app.util.ext.setClickAction
import app.presentation.common.list.holder.BaseViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeMes

class ProfileSubscribeMesViewHolder(itemView: View, private val callback: MesSubscribeCallback
) : BaseViewHolder<ProfileSubscribeMes>(itemView) {
    override fun bind(item: ProfileSubscribeMes, payloads: List<Any>) {
        itemView.findViewById<AppCompatImageView>(R.id.logo_image).setImageResource(item.logoImg)
        // Fills the account line from a format string with nnLs, using the text view's own
        // context.
        itemView.findViewById<TextView>(R.id.item_subs_mes_ls_text).text = itemView.findViewById<TextView>(R.id.item_subs_mes_ls_text).context.getString(
            R.string.text_ls_with_default_value,
            item.nnLs
        )
        // The email block is always visible, whatever the address.
        itemView.findViewById<LinearLayout>(R.id.item_subs_mes_e_mail_block).visibility = View.VISIBLE
        itemView.findViewById<AppCompatTextView>(R.id.item_subs_mes_e_mail_text).text = item.nmEmail
        itemView.findViewById<CheckBox>(R.id.item_subs_mes_e_mail_radiobutton).isChecked = item.isEmailPrSubscr
        itemView.findViewById<CheckBox>(R.id.item_subs_mes_e_mail_radiobutton).setClickAction {
            // Flip the other box; this one keeps its shown state and the callback gets the opposite one
            itemView.findViewById<CheckBox>(R.id.item_subs_mes_analog_radiobutton).isChecked = !itemView.findViewById<CheckBox>(R.id.item_subs_mes_analog_radiobutton).isChecked
            val checked = itemView.findViewById<CheckBox>(R.id.item_subs_mes_e_mail_radiobutton).isChecked
            // Example: with email checked and analog unchecked, a click turns analog on and sends
            // onEmailToggled(position, false).
            callback.onEmailToggled(adapterPosition, !checked)
            false
        }
        // The analog block is set up only for a non-null, non-empty address, and hidden otherwise.
        if (item.nmAddress.isNullOrEmpty().not()) {
            itemView.findViewById<LinearLayout>(R.id.item_subs_mes_analog_block).visibility = View.VISIBLE
            itemView.findViewById<AppCompatTextView>(R.id.item_subs_mes_analog_text).text = item.nmAddress
            itemView.findViewById<CheckBox>(R.id.item_subs_mes_analog_radiobutton).isChecked = item.isPhysPrSubscr
            itemView.findViewById<CheckBox>(R.id.item_subs_mes_analog_radiobutton).setClickAction {
                // Mirrors the email handler: it inverts the email box, then reports the opposite
                // of the analog box's state.
                itemView.findViewById<CheckBox>(R.id.item_subs_mes_e_mail_radiobutton).isChecked = !itemView.findViewById<CheckBox>(R.id.item_subs_mes_e_mail_radiobutton).isChecked
                val checked = itemView.findViewById<CheckBox>(R.id.item_subs_mes_analog_radiobutton).isChecked
                callback.onAnalogToggled(adapterPosition, checked.not())
                false
            }
        } else itemView.findViewById<LinearLayout>(R.id.item_subs_mes_analog_block).visibility = View.GONE
    }
}
