/*
 * Callbacks for taps and long presses on visit rows.
 */
package com.talrario.ui.start.stamps

import com.talrario.data.entity.Visit

interface VisitOnClickedListener {
    fun onClicked(position: Int, visit: Visit, beyondCalculationPeriod: Boolean)
    fun onLongPress(position: Int)
}
