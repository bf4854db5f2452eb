/*
 * Checks language switching from the drawer. openLanguages clicks the drawer item and builds
 * LanguageActivity from the intent started for a result. A row click finishes that activity with
 * RESULT_OK, and the test hands the result straight to StartActivity.onActivityResult. The test
 * expects the old StartActivity to be destroyed and reads the recreated one through the same
 * controller from launchApp. The drawer's language label and the first tab's label show which
 * language the UI is in. The device locale is saved when the class is built and restored after
 * each test, because the first test changes it.
 */
package com.talrario.ui.localization

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talrario.R
import com.talrario.data.Prefs
import com.talrario.launchApp
import com.talrario.forgetApp
import com.talrario.settle
import com.talrario.ui.start.StartActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {
    /**
     * Read when the test instance is built, before any test changes the default.
     */
    private val deviceLocale = Locale.getDefault()

    @After
    fun tearDown() {
        Locale.setDefault(deviceLocale)
        forgetApp()
    }

    private fun drawerItem(a: StartActivity) = a.findViewById<TextView>(R.id.language_text).text.toString()
    /**
     * The first tab's label shows the UI language, for example Stamps in English and Pieczątki in
     * Polish.
     */
    private fun stampsTab(a: StartActivity) = a.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.text.toString()

    /** Taps the drawer's language item and opens the LanguageActivity it starts. */
    private fun openLanguages(a: StartActivity): Pair<Int, LanguageActivity> {
        a.findViewById<TextView>(R.id.language_text).performClick()
        val started = shadowOf(a).nextStartedActivityForResult
        return started.requestCode to Robolectric.buildActivity(LanguageActivity::class.java, started.intent).setup().get()
    }

    /** The listed languages' rows by their names. */
    private fun rows(l: LanguageActivity): Map<String, View> {
        val list = l.findViewById<RecyclerView>(R.id.list)
        // Only rows currently attached are read, keyed by their shown name; associateBy keeps the
        // last row for a repeated name.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.language_text).text.toString() }
    }

    @Test
    fun chosenLanguageRecreatesTheStartScreenAndSurvivesARestart() {
        val start: ActivityController<StartActivity> = launchApp()
        assertEquals("English", drawerItem(start.get()))
        assertEquals("Stamps", stampsTab(start.get()))
        // Each entry lists the selected language shown, the other languages in list order, the one
        // to pick and the tab label expected afterwards. The second round starts from the first
        // round's choice.
        for ((current, others, chosen, stamps) in listOf(
            listOf("English", "Magyar, Polski, Русский", "Polski", "Pieczątki"),
            listOf("Polski", "English, Magyar, Русский", "Русский", "Штампы"),
        )) {
            val a = start.get()
            val (requestCode, l) = openLanguages(a)
            assertEquals(current, l.findViewById<TextView>(R.id.selected_language).text.toString())
            // The selected language is not among the rows, so each round lists the three others.
            assertEquals(others, rows(l).keys.joinToString())
            rows(l).getValue(chosen).performClick()
            assertTrue(l.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(l).resultCode)
            // The request code comes from the activity start, so StartActivity can recognise the
            // result.
            a.onActivityResult(requestCode, shadowOf(l).resultCode, shadowOf(l).resultIntent)
            // settle lets the recreation finish before the new instance is read.
            settle()
            assertTrue(a.isDestroyed)
            assertEquals(chosen, drawerItem(start.get()))
            assertEquals(stamps, stampsTab(start.get()))
        }

        // a new start, on a device in English, comes up in the stored language
        start.pause().stop().destroy()
        // With the device set to English, a Russian UI after the new launch can only come from the
        // stored choice.
        Locale.setDefault(Locale.ENGLISH)
        val again = launchApp().get()
        assertEquals("Русский", drawerItem(again))
        assertEquals("Штампы", stampsTab(again))
    }

    @Test
    fun anUnknownStoredLanguageFallsBackToEnglish() {
        // An unknown code is stored before launch, and both the UI and the picker's selected entry
        // show English.
        Prefs.getInstance(RuntimeEnvironment.getApplication()).language = "xx"
        val a = launchApp().get()
        assertEquals("English", drawerItem(a))
        assertEquals("Stamps", stampsTab(a))
        assertEquals("English", openLanguages(a).second.findViewById<TextView>(R.id.selected_language).text.toString())
    }
}
