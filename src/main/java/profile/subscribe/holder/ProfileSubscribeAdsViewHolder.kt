/*
 * Binds one ads subscription row: a provider logo and name, then email, phone, Viber and WhatsApp
 * lines, each with a switch. Every bind sets texts, visibility and switch states from the item. It
 * then attaches click actions that report the row's adapter position, together with the opposite
 * of the switch's current state, to the callback. The email line is always shown, while the other
 * three lines are hidden by the item's not-available flags.
 */
package profile.subscribe.holder

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import app.R
import profile.subscribe.adapter.AdsSubscribeCallback
import app.util.ext.setClickAction
import app.util.ext.setGone
import app.presentation.common.list.holder.BaseViewHolder
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds

class ProfileSubscribeAdsViewHolder(
        itemView: View,
        private val callback: AdsSubscribeCallback
) : BaseViewHolder<ProfileSubscribeAds>(itemView) {
    /**
     * Finds each view by id on every call, and the item's values overwrite whatever a recycled row
     * showed before.
     */
    override fun bind(item: ProfileSubscribeAds, payloads: List<Any>) {
        itemView.findViewById<AppCompatImageView>(R.id.logo_image).setImageResource(item.logoImg)
        itemView.findViewById<AppCompatTextView>(R.id.item_subs_ad_name).text = item.nmProvider
        // Unlike the three blocks below, the email block has no availability flag and is always
        // made visible.
        itemView.findViewById<LinearLayout>(R.id.item_subs_ad_email_block).visibility = View.VISIBLE
        itemView.findViewById<AppCompatTextView>(R.id.item_subs_ad_email_text).text = item.nmEmail
        itemView.findViewById<SwitchCompat>(R.id.item_subs_ad_email_switch).isChecked = item.isEmailPrSubscr
        itemView.findViewById<SwitchCompat>(R.id.item_subs_ad_email_switch).setClickAction {
            // The switch keeps its shown state; the callback gets the opposite one
            val checked = itemView.findViewById<SwitchCompat>(R.id.item_subs_ad_email_switch).isChecked
            // Example: a switch shown on sends false. adapterPosition is RecyclerView.NO_POSITION
            // (-1) if the row was removed before the click.
            callback.onEmailToggled(adapterPosition, !checked)
            false
        }
        // setGone receives the not-available flag, so a true value hides the phone block.
        itemView.findViewById<View>(R.id.item_subs_ad_phone_block).setGone(item.isPhoneNotAvailable)
        itemView.findViewById<AppCompatTextView>(R.id.item_subs_ad_phone_text).text = item.nnPhone
        itemView.findViewById<SwitchCompat>(R.id.item_subs_ad_phone_switch).isChecked = item.isPhonePrSubscr
        itemView.findViewById<SwitchCompat>(R.id.item_subs_ad_phone_switch).setClickAction {
            val checked = itemView.findViewById<SwitchCompat>(R.id.item_subs_ad_phone_switch).isChecked
            callback.onPhoneToggled(adapterPosition, !checked)
            false
        }
        itemView.findViewById<View>(R.id.item_subs_ad_viber_block).setGone(item.isViberNotAvailable)
        // The phone, Viber and WhatsApp lines all show the same nnPhone value.
        itemView.findViewById<AppCompatTextView>(R.id.item_subs_ad_viber_text).text = item.nnPhone
        itemView.findViewById<SwitchCompat>(R.id.item_subs_ad_viber_switch).isChecked = item.isViberPrSubscr
        itemView.findViewById<SwitchCompat>(R.id.item_subs_ad_viber_switch).setClickAction {
            val checked = itemView.findViewById<SwitchCompat>(R.id.item_subs_ad_viber_switch).isChecked
            // Same pattern as the email switch: the callback gets the opposite of the Viber
            // switch's current state.
            callback.onViberToggled(adapterPosition, !checked)
            false
        }
        itemView.findViewById<View>(R.id.item_subs_ad_whatsapp_block).setGone(item.isWhatsappNotAvailable)
        itemView.findViewById<AppCompatTextView>(R.id.item_subs_ad_whatsapp_text).text = item.nnPhone
        itemView.findViewById<SwitchCompat>(R.id.item_subs_ad_whatsapp_switch).isChecked = item.isWhatsappPrSubscr
        itemView.findViewById<SwitchCompat>(R.id.item_subs_ad_whatsapp_switch).setClickAction {
            val checked = itemView.findViewById<SwitchCompat>(R.id.item_subs_ad_whatsapp_switch).isChecked
            // Same pattern again, reported through onWhatsappToggled.
            callback.onWhatsappToggled(adapterPosition, !checked)
            false
        }
    }
}
