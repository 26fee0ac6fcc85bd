/*
 * Loads an image URL into an ImageView with Glide, using the caller's disk cache strategy.
 */
package app.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

object ImageLoader {
    fun load(imageView: ImageView, imageUrl: String?, diskCacheStrategy: DiskCacheStrategy) {
        Glide.with(imageView)
            .load(imageUrl)
            .diskCacheStrategy(diskCacheStrategy)
            .into(imageView)
    }
}
