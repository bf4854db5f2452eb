package com.talrario.ui.start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Picks an image from the gallery for the navigation header.
 */
object ImagePicker {

    fun getPickImageIntent(context: Context): Intent {
        val pickIntent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        return Intent.createChooser(pickIntent, null)
    }

    /**
     * Null when the pick was cancelled or the image cannot be read. The image is scaled down by
     * powers of two until its width is at most twice the screen width, so a camera photo does not
     * fill the memory.
     */
    fun getImageFromResult(activity: Activity, resultCode: Int, data: Intent?): Bitmap? {
        val uri = data?.data
        if (resultCode != Activity.RESULT_OK || uri == null) return null
        val resolver = activity.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        (resolver.openInputStream(uri) ?: return null).use { BitmapFactory.decodeStream(it, null, bounds) }
        val maxWidth = 2 * activity.resources.displayMetrics.widthPixels
        var sampleSize = 1
        while (bounds.outWidth / sampleSize > maxWidth) sampleSize *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        return resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }
}
