/*
 * Keeps the torch state in LiveData that only records what the hardware call achieved.
 * setTorchEnabled runs switchTorch and stores true only when switching on succeeded. A lifecycle
 * observer switches it off on ON_STOP, and the Bundle helpers carry the flag across recreation,
 * switching the torch back on when the state is restored.
 */
package ru.valledex.lkkcomu.utils

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Switches the flash of the first camera that has one through CameraManager.setTorchMode. The
 * torch goes off when the owner stops. Without a flash (or camera access) it stays off.
 */
class TorchManager(context: Context, owner: LifecycleOwner) {

    /**
     * Null when the service is not there; switchTorch then reports failure on every call.
     */
    private val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager?

    private val torchState = MutableLiveData(false)

    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) setTorchEnabled(false)
        })
    }

    fun torchStateLiveData(): LiveData<Boolean> = torchState

    fun setTorchEnabled(enabled: Boolean) {
        // Example: enabling without a flash gives false && true = false, and disabling
        // successfully gives true && false = false, so the state is true only after a successful
        // switch-on.
        torchState.value = switchTorch(enabled) && enabled
    }

    fun toggleTorch() {
        // A null value counts as off, so the first toggle tries to switch on.
        setTorchEnabled(torchState.value != true)
    }

    fun saveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_TORCH_ENABLED, torchState.value == true)
    }

    fun restoreInstanceState(state: Bundle) {
        // An absent key reads as false, so restoring from a bundle without it switches the torch
        // off.
        setTorchEnabled(state.getBoolean(KEY_TORCH_ENABLED))
    }

    private fun switchTorch(enabled: Boolean): Boolean {
        // setTorchMode exists from API 23 (M) on, so older devices always report failure.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        val manager = cameraManager ?: return false
        return try {
            val cameraId = manager.cameraIdList.firstOrNull {
                // A null characteristic counts as no flash; of the ids with a flash, the first in
                // cameraIdList order is used.
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
            } ?: return false
            manager.setTorchMode(cameraId, enabled)
            true
        } catch (e: CameraAccessException) {
            false
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    companion object {
        private const val KEY_TORCH_ENABLED = "torch_enabled"
    }
}
