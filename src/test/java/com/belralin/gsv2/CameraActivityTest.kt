/*
 * Checks that, with CAMERA granted, CameraActivity starts under Robolectric and that CameraX's
 * process provider can then be obtained within 10 seconds.
 */
package com.belralin.gsv2

import android.Manifest.permission.CAMERA
import android.os.Looper
import androidx.camera.lifecycle.ProcessCameraProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class CameraActivityTest {
    @Test fun grantedCameraGetsCameraXConfigured() {
        // With the permission granted, onCreate calls startCamera directly instead of asking for
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA)
        val a = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // Idling runs the provider listener that startCamera posted to the main executor.
        shadowOf(Looper.getMainLooper()).idle()
        // Fails with "CameraX is not configured properly" without the manifest's default provider.
        ProcessCameraProvider.getInstance(a).get(10, SECONDS)
    }
}
