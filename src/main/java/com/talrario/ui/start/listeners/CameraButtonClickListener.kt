/*
 * Opens the chooser intent that ImagePicker builds on each tap; the picked image returns to the
 * activity's onActivityResult under Constants.REQUEST_CODE_PICK_IMAGE.
 */
package com.talrario.ui.start.listeners

import android.app.Activity
import android.view.View

import com.talrario.ui.Constants
import com.talrario.ui.start.ImagePicker

class CameraButtonClickListener constructor(var mActivity: Activity) : View.OnClickListener {

    override fun onClick(view: View) {
        val chooseImageIntent = ImagePicker.getPickImageIntent(mActivity.applicationContext)
        mActivity.startActivityForResult(chooseImageIntent, Constants.REQUEST_CODE_PICK_IMAGE)
    }
}
