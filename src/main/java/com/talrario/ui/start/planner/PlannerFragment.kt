/*
 * Shows the planner's recharge events from an activity-scoped VisitListViewModel and swaps in a
 * text placeholder when there are none. onCreateView builds the binding and adapter. onViewCreated
 * then observes plannerInfo, which fills the adapter and sets placeholder visibility and text, and
 * toolbarOffset, which moves the placeholder. A one-time tutorial that highlights the first row
 * can start from onResume or setUserVisibleHint; both go through showTutorialPlanner. The status
 * bar height cached by the insets listener is added to the row's window position, and the
 * tutorialShownPlanner pref is set only from the dialog's close callback.
 */
package com.talrario.ui.start.planner

import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrario.R
import com.talrario.data.Prefs
import com.talrario.databinding.FragmentPlannerBinding
import com.talrario.ui.start.PlannerInfo
import com.talrario.ui.start.TutorialDialog
import com.talrario.ui.start.TutorialDialogCloseListener
import com.talrario.ui.start.VisitListViewModel
import com.talrario.utils.ScreenUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PlannerFragment : Hilt_PlannerFragment() {

    @Inject
    lateinit var prefs: Prefs

    private lateinit var binding: FragmentPlannerBinding
    private lateinit var adapter: RechargeEventsAdapter

    /**
     * Scoped to the activity, so every fragment of that activity that uses activityViewModels
     * shares this instance and its LiveData.
     */
    private val viewModel: VisitListViewModel by activityViewModels()

    /**
     * Stays 0 until the insets listener runs, so a highlight built before that has no status bar
     * correction.
     */
    private var statusBarHeight = 0

    /**
     * For an empty list the placeholder shows authorizedStayTill, or the generic planner string
     * when that is null. The adapter is updated in both branches.
     */
    private val plannerInfoObserver = Observer<PlannerInfo> { plannerInfo ->
        if (plannerInfo.rechargeEvents.isEmpty()) {
            binding.emptyPlaceholder.visibility = View.VISIBLE
            binding.emptyPlaceholder.text = plannerInfo.authorizedStayTill ?: getString(R.string.planner_placeholder)
        } else {
            binding.emptyPlaceholder.visibility = View.GONE
        }

        adapter.updateEvents(plannerInfo.rechargeEvents)
    }

    /**
     * Only a visible placeholder gets the new bottom margin; offsets emitted while it is gone
     * leave its margin unchanged.
     */
    private val toolbarOffsetObserver = Observer<Int> { offsetHeight ->
        if (binding.emptyPlaceholder.visibility == View.VISIBLE) {
            val params = binding.emptyPlaceholder.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = offsetHeight
            binding.emptyPlaceholder.requestLayout()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentPlannerBinding.inflate(inflater, container, false)
        adapter = RechargeEventsAdapter()
        binding.plannerView.layoutManager = LinearLayoutManager(context)
        binding.plannerView.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        binding.plannerView.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns the insets unconsumed so child views still receive them. The height comes from
        // ScreenUtils, not from the insets object.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v: View, insets: WindowInsetsCompat ->
            statusBarHeight = ScreenUtils.statusBarHeight(requireContext())
            insets
        }

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // observers only touch a live binding.
        viewModel.plannerInfo.observe(viewLifecycleOwner, plannerInfoObserver)
        viewModel.toolbarOffset.observe(viewLifecycleOwner, toolbarOffsetObserver)
    }

    override fun onResume() {
        super.onResume()

        // Re-layout the placeholder shortly after resuming
        binding.root.postDelayed({
            binding.emptyPlaceholder.requestLayout()
        }, 200L)

        // This path does not check the placeholder; showTutorialPlanner checks it again after its
        // delay.
        if (userVisibleHint && !prefs.tutorialShownPlanner) {
            showTutorialPlanner()
        }
    }

    companion object {

        /**
         * Factory with no arguments; the fragment needs no Bundle.
         */
        fun newInstance(): PlannerFragment {
            return PlannerFragment()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A tutorial is offered only when event rows exist to highlight. Before the fragment is
        // resumed its prefs and binding may not be set yet; onResume offers it then.
        if (isVisibleToUser && isResumed && !prefs.tutorialShownPlanner && binding.emptyPlaceholder.visibility == View.GONE) {
            showTutorialPlanner()
        }
    }

    private fun showTutorialPlanner() {
        binding.root.postDelayed({
            // Rechecked because 500 ms may pass; meanwhile the fragment may be detached or paused,
            // or the list may have become empty.
            if (isAdded && isResumed && binding.emptyPlaceholder.visibility == View.GONE) {
                val firstRow: View = binding.plannerView.getChildAt(0)
                val offsetPosition = IntArray(2)
                firstRow.getLocationInWindow(offsetPosition)

                val w = firstRow.width.toFloat()
                val h = firstRow.height.toFloat()
                val x: Float = offsetPosition[0].toFloat()
                // Window y plus the cached status bar height. For example, a row at window y 300
                // with a 72 px status bar gives a highlight from 372 to 372 + h.
                val y: Float = offsetPosition[1] + statusBarHeight.toFloat()
                val area: RectF = RectF(x, y, x + w, y + h)

                val dialog: TutorialDialog = TutorialDialog.newInstance(R.string.onboarding_planner,
                        R.string.got_it, area, 20)
                dialog.setTutorialDialogCloseListener(object : TutorialDialogCloseListener {
                    override fun handleDialogClose() {
                        // The tutorial stays eligible until the dialog reports that it closed.
                        prefs.tutorialShownPlanner = true
                    }
                })
                dialog.show(requireActivity().supportFragmentManager, "tut_planner")
            }
        }, 500L)
    }
}
