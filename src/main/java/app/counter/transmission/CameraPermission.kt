/*
 * Gates the torch toggle behind the camera permission. If the permission is already held, the
 * torch toggles at once; otherwise the fragment requests it, and the torch toggles only when the
 * matching result reports it granted.
 */
package app.counter.transmission

import android.Manifest
import permissions.dispatcher.PermissionUtils

private const val cameraRequestCode = 3
private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)


internal fun requestCameraPermission(fragment: TorchCountersFragment) {
    val activity = fragment.activity
    if (PermissionUtils.hasSelfPermissions(activity, *cameraPermissions)) {
        fragment.toggleTorch()
    } else {
        fragment.requestPermissions(cameraPermissions, cameraRequestCode)
    }
}

internal fun onCameraPermissionResult(fragment: TorchCountersFragment, requestCode: Int, grantResults: IntArray) {
    // Results carrying any other request code are ignored.
    if (requestCode == cameraRequestCode) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            fragment.toggleTorch()
        }
    }
}
