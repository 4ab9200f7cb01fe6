/*
 * Takes the meter photo. The CameraX preview fills previewView once the CAMERA permission is
 * granted, and btn_capture saves a picture into the app's own Pictures directory, then opens
 * AddUsageActivity with that file's path as the ImageFileName extra and finishes. A camera that
 * cannot be bound is logged and leaves the screen open.
 */
package com.belralin.gsv2

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class CameraActivity : AppCompatActivity() {
    lateinit var previewView: PreviewView
    lateinit var btnCapture: Button
    /**
     * Stays null until the provider listener in startCamera has bound the camera, so taps before
     * binding, or after binding failed, do nothing.
     */
    private var imageCapture: ImageCapture? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)

        previewView = findViewById(R.id.previewView)
        btnCapture = findViewById(R.id.btn_capture)
        btnCapture.setOnClickListener { takePhoto() }

        // When the permission is missing, the camera starts only from onRequestPermissionsResult
        // after the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 0x10)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is read, which is enough for the single CAMERA request. A denial,
        // or a cancelled request with an empty array, leaves the preview blank and capture inert.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        }
    }

    private fun startCamera() {
        try {
            // getInstance returns a future. The listener runs on the main executor once the
            // provider is ready, so binding happens on the main thread. The outer catch covers
            // failures raised before the listener is added.
            val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
            cameraProviderFuture.addListener({
                try {
                    val cameraProvider = cameraProviderFuture.get()
                    val preview = Preview.Builder().build()
                    preview.setSurfaceProvider(previewView.surfaceProvider)
                    imageCapture = ImageCapture.Builder().build()
                    // Clears any earlier binding, so a second startCamera call rebinds this
                    // activity instead of failing over use cases that are still bound.
                    cameraProvider.unbindAll()
                    // Tied to this activity's lifecycle, CameraX opens and closes the back camera
                    // with it. Preview and capture share that one binding.
                    cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture)
                } catch (e: Exception) {
                    Log.e("CameraActivity", "Camera binding failed", e)
                }
            }, ContextCompat.getMainExecutor(this))
        } catch (e: Exception) {
            Log.e("CameraActivity", "Camera binding failed", e)
        }
    }

    private fun takePhoto() {
        // The local copy gives the callback one non-null instance even if the field changes later.
        val imageCapture = imageCapture ?: return
        // The file goes in the app-specific Pictures directory, named from the capture time. For
        // example, 2024-03-15 14:05:09 gives 20240315_140509.jpg.
        val photoFile = File(
            getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.KOREA).format(System.currentTimeMillis()) + ".jpg"
        )
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

        // Both callbacks run on the main executor, so the activity can be started and finished
        // directly from onImageSaved.
        imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(this), object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                val intent = Intent(this@CameraActivity, AddUsageActivity::class.java)
                // AddUsageActivity is started with this same ImageFileName key in the tests, where
                // it expects a readable image path.
                intent.putExtra("ImageFileName", photoFile.absolutePath)
                startActivity(intent)
                // Finishing means that going back from AddUsageActivity does not return to the
                // camera.
                finish()
            }

            override fun onError(exception: ImageCaptureException) {
                // The screen stays open after a failed capture, so the button can be tapped again.
                Log.e("CameraActivity", "Photo capture failed", exception)
            }
        })
    }
}
