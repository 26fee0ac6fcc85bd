/*
 * Contract row parsed by Gson and passed between Android components as a Parcelable.
 */
package ru.valledex.lkkcomu.model.pojo.`in`

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Contract(
        @SerializedName("id_service") val idService: Int,
        @SerializedName("nn_contract") val contractNumber: String? = null,
        @SerializedName("nm_contract_group") val contractGroup: String? = null,
        @SerializedName("sm_balance") val balance: Double? = null,
        @SerializedName("cnt_unread_notifications") val notificationsUnreadCount: Int = 0
) : Parcelable {

    /**
     * Fields are written in constructor order, and createFromParcel must read them in exactly the
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(idService)
        dest.writeString(contractNumber)
        dest.writeString(contractGroup)
        // writeValue stores a type tag, so a null balance survives the round trip.
        dest.writeValue(balance)
        dest.writeInt(notificationsUnreadCount)
    }

    /**
     * Returns 0 because the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Contract> {
        /**
         * readValue gives back null or a Double, matching the writeValue above.
         */
        override fun createFromParcel(source: Parcel) = Contract(
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readValue(Double::class.java.classLoader) as Double?,
                source.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<Contract>(size)
    }
}
