/*
 * Callback run when the tutorial dialog's button is pressed, just before the dialog dismisses.
 */
package com.talrario.ui.start

interface TutorialDialogCloseListener {
    fun handleDialogClose()
}
