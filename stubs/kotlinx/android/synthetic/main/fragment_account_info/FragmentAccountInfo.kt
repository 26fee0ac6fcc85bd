// Stands in for the Kotlin Android Extensions synthetic accessors of layout fragment_account_info
// (the plugin is not available): each property finds its view in the fragment's view by the same id.
package kotlinx.android.synthetic.main.fragment_account_info

import android.view.View
import androidx.fragment.app.Fragment
import app.R

/** Throws NullPointerException when the fragment has no view or the view lacks the id, as the synthetic accessors do. */
private fun <T : View> Fragment.find(id: Int): T =
        view?.findViewById<T>(id) ?: throw NullPointerException("No view with id ${resources.getResourceEntryName(id)}")

/**
 * Each property here calls findViewById on every read, with no cache; the plugin's accessors used
 * inside a Fragment subclass keep found views in a per-fragment cache, cleared in onDestroyView,
 * so repeated reads there skip the lookup.
 */
val Fragment.toolbar: androidx.appcompat.widget.Toolbar get() = find(R.id.toolbar)
val Fragment.accountInfoDeleteButton: android.view.View get() = find(R.id.accountInfoDeleteButton)
val Fragment.accountInfoBlockTwoRvView: androidx.recyclerview.widget.RecyclerView get() = find(R.id.accountInfoBlockTwoRvView)
val Fragment.accountInfoBlockThreeRvView: androidx.recyclerview.widget.RecyclerView get() = find(R.id.accountInfoBlockThreeRvView)
val Fragment.accountInfoImgLogo: android.widget.ImageView get() = find(R.id.accountInfoImgLogo)
val Fragment.accountInfoName: android.widget.TextView get() = find(R.id.accountInfoName)
val Fragment.account_info_block_one: android.view.View get() = find(R.id.account_info_block_one)
val Fragment.accountInfoBlockOneExtra: android.widget.LinearLayout get() = find(R.id.accountInfoBlockOneExtra)
val Fragment.account_info_block_tariff: android.view.View get() = find(R.id.account_info_block_tariff)
val Fragment.accountInfoBlockTariffExtra: android.widget.LinearLayout get() = find(R.id.accountInfoBlockTariffExtra)
val Fragment.accountInfoBlockTariffExtraTextHeader: android.widget.TextView get() = find(R.id.accountInfoBlockTariffExtraTextHeader)
val Fragment.accountInfoBlockTariffExtraTariffHistory: android.widget.LinearLayout get() = find(R.id.accountInfoBlockTariffExtraTariffHistory)
val Fragment.account_info_block_counter_com: android.view.View get() = find(R.id.account_info_block_counter_com)
val Fragment.accountInfoBlockTwoCounterComExtraLinear: android.widget.LinearLayout get() = find(R.id.accountInfoBlockTwoCounterComExtraLinear)
val Fragment.accountInfoBlockCounter: android.widget.TextView get() = find(R.id.accountInfoBlockCounter)
val Fragment.account_info_block_counter: android.view.View get() = find(R.id.account_info_block_counter)
val Fragment.accountInfoBlockCounterExtra: android.widget.LinearLayout get() = find(R.id.accountInfoBlockCounterExtra)
val Fragment.account_info_block_privileges: android.view.View get() = find(R.id.account_info_block_privileges)
val Fragment.accountInfoBlockPrivilegesExtra: android.widget.LinearLayout get() = find(R.id.accountInfoBlockPrivilegesExtra)
val Fragment.accountInfoBlockThree: android.view.View get() = find(R.id.accountInfoBlockThree)
val Fragment.account_info_block_two: android.view.View get() = find(R.id.account_info_block_two)
val Fragment.accountInfoBlockTwoExtra: android.view.View get() = find(R.id.accountInfoBlockTwoExtra)
val Fragment.accountInfoBlockTwoDivider: android.view.View get() = find(R.id.accountInfoBlockTwoDivider)
val Fragment.accountInfoBlockThreeDivider: android.view.View get() = find(R.id.accountInfoBlockThreeDivider)
val Fragment.blockOneTitle: android.widget.TextView get() = find(R.id.blockOneTitle)
val Fragment.blockOneHeader: android.view.View get() = find(R.id.blockOneHeader)
val Fragment.tariffTitle: android.widget.TextView get() = find(R.id.tariffTitle)
val Fragment.tariffHeader: android.view.View get() = find(R.id.tariffHeader)
val Fragment.counterComHeader: android.view.View get() = find(R.id.counterComHeader)
val Fragment.counterComTitle: android.widget.TextView get() = find(R.id.counterComTitle)
val Fragment.counterHeader: android.view.View get() = find(R.id.counterHeader)
val Fragment.privilegesHeader: android.view.View get() = find(R.id.privilegesHeader)
val Fragment.privilegesTitle: android.widget.TextView get() = find(R.id.privilegesTitle)
val Fragment.blockThreeTitle: android.widget.TextView get() = find(R.id.blockThreeTitle)
val Fragment.blockThreeHeader: android.view.View get() = find(R.id.blockThreeHeader)
val Fragment.blockTwoTitle: android.widget.TextView get() = find(R.id.blockTwoTitle)
val Fragment.blockTwoHeader: android.view.View get() = find(R.id.blockTwoHeader)
val Fragment.accountInfoBlockTwoCounterComArrow: android.widget.ImageView get() = find(R.id.accountInfoBlockTwoCounterComArrow)
val Fragment.counterArrow: android.widget.ImageView get() = find(R.id.counterArrow)
val Fragment.privilegesArrow: android.widget.ImageView get() = find(R.id.privilegesArrow)
val Fragment.blockOneArrow: android.widget.ImageView get() = find(R.id.blockOneArrow)
val Fragment.blockTwoArrow: android.widget.ImageView get() = find(R.id.blockTwoArrow)
val Fragment.tariffArrow: android.widget.ImageView get() = find(R.id.tariffArrow)
val Fragment.blockThreeArrow: android.widget.ImageView get() = find(R.id.blockThreeArrow)
