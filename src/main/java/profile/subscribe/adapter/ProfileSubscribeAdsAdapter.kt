/*
 * Lists ads subscription rows, diffing them through the items' own comparison methods. Each holder
 * is created with the shared callback, so the callback must be set before the first row is
 * created.
 */
package profile.subscribe.adapter

import android.view.ViewGroup
import app.R
import androidx.recyclerview.widget.DiffUtil
import profile.subscribe.holder.ProfileSubscribeAdsViewHolder
import app.util.ext.inflate
import app.presentation.common.list.adapter.BaseDiffAdapter
import ru.valledex.lkkcomu.model.pojo.`in`.profile_subscribes.ProfileSubscribeAds

internal class ProfileSubscribeAdsAdapter : BaseDiffAdapter<ProfileSubscribeAds, ProfileSubscribeAdsViewHolder>(DIFF_CALLBACK) {

    /**
     * Read in onCreateViewHolder and kept by each holder; reassigning it later does not reach
     * holders that already exist.
     */
    lateinit var callback: AdsSubscribeCallback

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileSubscribeAdsViewHolder =
            ProfileSubscribeAdsViewHolder(parent.inflate(R.layout.item_profile_subscribe_ads), callback)

    companion object {
        // Both checks delegate to the item, so the item's own methods decide what counts as a move
        // or as a change.
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ProfileSubscribeAds>() {
            override fun areContentsTheSame(oldItem: ProfileSubscribeAds, newItem: ProfileSubscribeAds): Boolean {
                return oldItem.areContentsTheSame(newItem)
            }

            override fun areItemsTheSame(oldItem: ProfileSubscribeAds, newItem: ProfileSubscribeAds): Boolean {
                return oldItem.areItemsTheSame(newItem)
            }

        }
    }

}
