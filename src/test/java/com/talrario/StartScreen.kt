/*
 * Drives the real launch path through launchApp, then reads texts from the dashboard, the tab
 * strip, the stamps list fragment and the navigation drawer into one report. The report goes to
 * standard output, and the whole decor view is drawn into a PNG. Each part reads the activity's
 * live views after launchApp has settled the looper and background work. tearDown forgets the App
 * so that other classes in the same JVM can start it again.
 */
package com.talrario

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talrario.databinding.NavigationMenuListBinding
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * README's start command, not a test (surefire's default includes do not match the name):
 * `mvn -B test -Dtest=StartScreen -Dsurefire.failIfNoSpecifiedTests=false`.
 * Starts the app as the launcher does, prints the start screen and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartScreen {
    @After
    fun tearDown() = forgetApp()

    @Test
    fun start() {
        // App log lines go to standard output as well, so they appear next to the report.
        ShadowLog.stream = System.out
        val activity = launchApp().get()
        val root = activity.window.decorView
        fun text(id: Int) = root.findViewById<TextView>(id).text
        // isShown also requires every ancestor to be visible, so a visible view inside a hidden
        // container counts as not shown.
        fun shown(v: View) = v.visibility == View.VISIBLE && v.isShown
        val out = StringBuilder("=== start screen ===\n")
        out.append("dashboard: ${text(R.id.authorized_days)} ${text(R.id.days_label)} | " +
            "${text(R.id.explanation_label)} | control date: ${text(R.id.control_date_text)}\n")
        val tabs = root.findViewById<TabLayout>(R.id.tabs)
        out.append("tabs: " + (0 until tabs.tabCount).joinToString { "${tabs.getTabAt(it)!!.text}" } + "\n")
        // The stamps list fragment is the first fragment whose view contains trips_header; first
        // throws if no fragment has it.
        val stamps = activity.supportFragmentManager.fragments.first { it.view?.findViewById<View>(R.id.trips_header) != null }.requireView()
        out.append("list header: ${stamps.findViewById<TextView>(R.id.trips_header).text}\n")
        val placeholder = stamps.findViewById<TextView>(R.id.empty_placeholder)
        val rows = stamps.findViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount
        // Either the placeholder's text or the adapter's item count is reported, never both.
        out.append(if (shown(placeholder)) "list: (empty) ${placeholder.text}\n" else "list: $rows rows\n")
        out.append("drawer profile: ${text(R.id.profile_name)}\n")
        // The drawer menu is an included layout, bound here only to get its root for the lookups
        // below.
        val menu = NavigationMenuListBinding.bind(root.findViewById(R.id.navigation_menu_list)).root
        // Hidden items are left out, and disabled ones get " (disabled)" appended, such as
        // "Autobackup (disabled)".
        val items = listOf(R.id.vip_subscription_title, R.id.autostamps_title, R.id.future_visits_title,
            R.id.autobackup_title, R.id.language_text, R.id.info_title)
            .map { menu.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }
            .map { if (it.isEnabled) it.text else "${it.text} (disabled)" }
        out.append("drawer items: ${items.joinToString()}\n")
        print(out)

        // The w360dp and xhdpi qualifiers give a display 720 px wide, at 2 px per dp.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Real pixels come out only because the class runs in GraphicsMode NATIVE.
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and absoluteFile makes the printed
        // location complete.
        val file = File("target/start-screen.png").absoluteFile
        file.parentFile!!.mkdirs()
        // PNG is lossless, so the quality argument 100 has no effect on the output.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }
}
