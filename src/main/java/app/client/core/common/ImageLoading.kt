package app.client.core.common

import android.widget.ImageView
import com.bumptech.glide.Glide

/** The icon may be a URL, a Uri, a file or a drawable resource id: anything Glide loads. */
fun loadImage(imageView: ImageView, icon: Any?) {
    Glide.with(imageView).load(icon).into(imageView)
}
