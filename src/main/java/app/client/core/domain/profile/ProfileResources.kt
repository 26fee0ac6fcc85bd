/*
 * Drawable ids and the confirmation text the profile repository attaches to results.
 */
package app.client.core.domain.profile

import androidx.annotation.DrawableRes

interface ProfileResources {
    @get:DrawableRes
    val adsLogo: Int
    @get:DrawableRes
    val mesLogo: Int
    val passwordSavedMessage: String
}
