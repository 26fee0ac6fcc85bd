/*
 * Returns fixed drawable ids for both logos and reads the password-saved text from string
 * resources on each access.
 */
package app.client.core.domain.profile

import android.content.Context
import app.R

class ProfileResourcesImpl(private val context: Context) : ProfileResources {
    override val adsLogo: Int get() = R.drawable.ic_profile_ads_logo
    override val mesLogo: Int get() = R.drawable.ic_profile_mes_logo
    override val passwordSavedMessage: String get() = context.getString(R.string.profile_password_saved)
}
