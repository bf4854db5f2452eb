package com.talrario.ui.view

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProgressCircleViewTest {

    /**
     * As the dashboard sets it: 0 to 90 days, 0 days being the invalid value.
     */
    private fun horseshoe() = ProgressCircleView(RuntimeEnvironment.getApplication()).apply {
        startValue = 0
        endValue = 90
        invalidValue = 0
    }

    @Test
    fun valuesFillTheRingInProportion() {
        val view = horseshoe()
        assertEquals(ProgressCircleView.SWEEP_ANGLE / 90, view.valueToAngle(1), 0.001f)
        assertEquals(ProgressCircleView.SWEEP_ANGLE / 2, view.valueToAngle(45), 0.001f)
        assertEquals(ProgressCircleView.SWEEP_ANGLE, view.valueToAngle(90), 0.001f)
    }

    @Test
    fun valuesPastTheEndAndTheInvalidValueFillTheWholeRing() {
        val view = horseshoe()
        assertEquals(ProgressCircleView.SWEEP_ANGLE, view.valueToAngle(120), 0.001f)
        assertEquals(ProgressCircleView.SWEEP_ANGLE, view.valueToAngle(0), 0.001f)
        // Without an invalid value, the start value leaves the ring empty, as does anything below it.
        view.invalidValue = -1000
        assertEquals(0f, view.valueToAngle(0), 0.001f)
        assertEquals(0f, view.valueToAngle(-5), 0.001f)
    }
}
