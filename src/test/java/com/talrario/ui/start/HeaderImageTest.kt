/*
 * Checks the header image picker from start to finish. A click on the header must start a chooser
 * for image content under the pick request code. A file returned as that request's result must
 * then become the header's bitmap. The picked image is a 48 by 30 PNG written with the JVM's
 * ImageIO into the cache directory, so its size alone identifies it in the final check.
 */
package com.talrario.ui.start

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import com.talrario.R
import com.talrario.launchApp
import com.talrario.forgetApp
import com.talrario.settle
import com.talrario.ui.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class HeaderImageTest {
    @After
    fun tearDown() = forgetApp()

    @Test
    fun tappingTheHeaderPicksAnImageThatThenShowsInTheHeader() {
        val activity = launchApp().get()
        val header = activity.findViewById<ImageView>(R.id.img_header_bg)
        header.performClick()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Constants.REQUEST_CODE_PICK_IMAGE, started.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        @Suppress("DEPRECATION")
        val pick = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        assertEquals("image/*", pick.type)

        val file = File(activity.cacheDir, "picked.png")
        ImageIO.write(BufferedImage(48, 30, BufferedImage.TYPE_INT_RGB), "png", file)
        // The result goes back to the started chooser intent, which carries the pick request code,
        // with a file Uri to the written PNG as data.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        settle()

        val bitmap = (header.drawable as BitmapDrawable).bitmap
        assertEquals(48, bitmap.width)
        assertEquals(30, bitmap.height)
    }
}
