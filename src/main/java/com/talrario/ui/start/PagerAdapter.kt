/*
 * Feeds a view pager with one page per Page constant, in declaration order. Each position becomes
 * a Page through its ordinal, which gives both a new fragment and a localized tab title.
 */
package com.talrario.ui.start

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.talrario.R
import com.talrario.ui.start.planner.PlannerFragment
import com.talrario.ui.start.stamps.StampsFragment

class PagerAdapter(val context: Context, manager: FragmentManager) :
    FragmentPagerAdapter(manager) {
    /**
     * Position indexes Page.values(), so any value outside 0 until getCount() throws.
     */
    override fun getItem(position: Int): Fragment {
        return when (Page.values()[position]) {
            Page.STAMPS -> StampsFragment.newInstance()
            Page.PLANNER -> PlannerFragment.newInstance()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (Page.values()[position]) {
            Page.STAMPS -> context.getString(R.string.stamps)
            Page.PLANNER -> context.getString(R.string.planner)
        }
    }

    /**
     * The count follows the enum, and the exhaustive when blocks will not compile until a new
     * constant gets branches.
     */
    override fun getCount(): Int = Page.values().size
}
