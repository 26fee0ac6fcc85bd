package app.ids.domain.interactors.cache

import com.google.gson.annotations.SerializedName

/**
 * App-wide settings the backend hands out. adContainerRotationTime is in seconds.
 */
class SystemSettings(
    @SerializedName("ad_container_rotation_time") val adContainerRotationTime: Long? = null
)
