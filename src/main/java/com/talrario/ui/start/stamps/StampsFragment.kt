package com.talrario.ui.start.stamps

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.talrario.R
import com.talrario.Tracker
import com.talrario.calculation.VisitCalculator
import com.talrario.data.Prefs
import com.talrario.data.entity.Visit
import com.talrario.databinding.FragmentStampsBinding
import com.talrario.ui.Constants
import com.talrario.ui.details.VisitDataActivity
import com.talrario.ui.start.SelectionInfo
import com.talrario.ui.start.StartActivity
import com.talrario.ui.start.TutorialDialog
import com.talrario.ui.start.TutorialDialogCloseListener
import com.talrario.ui.start.VisitListViewModel
import com.talrario.ui.view.VisitRowView
import com.talrario.utils.getActivity
import com.talrario.utils.ScreenUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.threeten.bp.format.DateTimeFormatter
import javax.inject.Inject

@AndroidEntryPoint
class StampsFragment : Hilt_StampsFragment() {

    // listener implemented by the container activity
    var activityCallback: OnFullScreenReachedListener? = null

    internal val viewModel: VisitListViewModel by activityViewModels()
    /**
     * -1 means no user id has been read yet.
     */
    var userId: Int = -1
    // for delayed hiding of undo prompt when confirming/deleting
    var snackbarTimestamp = 0L
    var actionSnackbar: Snackbar? = null
    private var statusBarHeight: Int = 0
    var latestVisit: Visit? = null

    private lateinit var binding: FragmentStampsBinding
    private lateinit var adapter: VisitAdapter
    private lateinit var visitListUpdateCallback: VisitListUpdateCallback

    @Inject
    lateinit var prefs: Prefs

    @Inject
    lateinit var tracker: Tracker


    companion object {

        val TAG = StampsFragment::class.simpleName

        fun newInstance() = StampsFragment()

        val STATE_USER_ID = "state_user_id"
    }

    // Container Activity must implement this interface
    interface OnFullScreenReachedListener {
        fun onEndReached()
        fun onStartReached()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStampsBinding.inflate(inflater, container, false)

        userId = prefs.userId

        if (savedInstanceState != null) { // restore state from bundle
            // A saved user id takes precedence over prefs. If prefs changed while the fragment was
            // gone, visitsObserver then detects the difference as a profile change.
            userId = savedInstanceState[STATE_USER_ID] as Int
        }


        // onAttach runs before onCreateView, so activityCallback is already set when it is handed
        // to the update callback.
        visitListUpdateCallback = VisitListUpdateCallback(
            binding.recycler,
            activityCallback
        )

        adapter = createAdapter()


        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.addItemDecoration(VisitItemDecorator(context))

        val futureDatePattern = getString(R.string.date_pattern_no_ending)
        // custom animations for added/changed items
        binding.recycler.itemAnimator = VisitItemAnimator(futureDatePattern)

        binding.recycler.adapter = adapter


        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // tell the view model when the user starts dragging or the list comes to rest
                when (newState) {
                    // SCROLL_STATE_SETTLING is not reported, so a fling counts as dragging until
                    // the list is idle.
                    RecyclerView.SCROLL_STATE_IDLE -> viewModel.onVisitListScrollStateChanged(
                        false
                    )
                    RecyclerView.SCROLL_STATE_DRAGGING -> viewModel.onVisitListScrollStateChanged(
                        true
                    )
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })


        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // save the height of the status bar in order to position tutorial dialog
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            statusBarHeight = ScreenUtils.statusBarHeight(requireContext())
            insets
        }

        viewModel.toolbarOffset.observe(viewLifecycleOwner, toolbarOffsetObserver)
        viewModel.visits.observe(viewLifecycleOwner, visitsObserver)
        viewModel.latestVisit.observe(viewLifecycleOwner, latestVisitObserver)

        // exit action mode
        viewModel.outsideTap.observe(viewLifecycleOwner, outsideTapObserver)
        viewModel.actionMode.observe(viewLifecycleOwner, {

            // Only a selection count of 0 clears the adapter's selections. Other counts leave them
            // as they are.
            if(it.selectedItemsCount == 0){
                adapter.clearSelections(it.triggerUpdate)
            }
        })
        viewModel.actionDelete.observe(viewLifecycleOwner, {

            // keep list of deleted visits in case of undo
            val deleted = adapter.getSelectedItems()

            adapter.clearSelections()
            viewModel.toggleActionMode(SelectionInfo(0,0))


            viewModel.deleteVisitsTemporary(deleted)

            var undoDelete = true
            // The 10000 is a custom duration in milliseconds, so the undo prompt stays for 10 s
            // unless dismissed earlier.
            actionSnackbar = Snackbar.make(
                binding.root,
                resources.getQuantityString(R.plurals.item_action_deleted, deleted.size, deleted.size),
                10000
            ).addCallback(object : Snackbar.Callback(){
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    // Deletion is made permanent on every dismissal (timeout, swipe, outside tap
                    // or replacement) unless undo was pressed. The undo action clears this flag
                    // before the snackbar's dismiss callback runs.
                    if (undoDelete) {
                        viewModel.confirmDeleteVisits(deleted)
                    }
                    // A snackbar replaced by a newer one leaves the newer one's timestamp alone.
                    if (transientBottomBar === actionSnackbar) snackbarTimestamp = 0L
                }
            })
                .setAction(resources.getString(R.string.undo_text)){

                    // Undo only requests an automatic control date adjustment when future trips
                    // are enabled.
                    if (prefs.futureTripsSwitch){
                        // flag that the control date should be adjusted automatically
                        prefs.shouldAutoAdjustControlDate = true
                    }

                    viewModel.undoDeleteVisits(deleted)
                    undoDelete = false

                    Snackbar.make(
                        binding.root,
                        resources.getQuantityString(R.plurals.item_action_restored, deleted.size, deleted.size),
                        Snackbar.LENGTH_SHORT
                    ).also {
                        // show the restore message after a short delay
                        binding.root.postDelayed({
                            it.show()
                        }, 200)
                    }


                }
                .setActionTextColor(Color.CYAN)

            // A non-zero timestamp marks the undo snackbar as active for outsideTapObserver. The
            // dismiss callback resets it to 0.
            snackbarTimestamp = System.currentTimeMillis()

            // set reference to snackbar for dismissing on ui interaction
            (context?.getActivity() as StartActivity).snackbar = actionSnackbar
            actionSnackbar?.show()

        })
        viewModel.actionConfirm.observe(viewLifecycleOwner, {

            // keep list of confirmed visits in case of undo
            val confirmedVisits = adapter.getConfirmableItems()

            viewModel.toggleActionMode(SelectionInfo(0, 0, false))

            viewModel.removeFutureLabel(confirmedVisits)

            // Unlike delete, the future label is removed right away and nothing is committed on
            // dismiss. Undo only calls restoreFutureLabel with the captured list.
            actionSnackbar = Snackbar.make(
                binding.root,
                resources.getQuantityString(
                    R.plurals.item_action_confirmed,
                    confirmedVisits.size,
                    confirmedVisits.size
                ),
                10000
            ).addCallback(object : Snackbar.Callback(){
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)

                    if (transientBottomBar === actionSnackbar) snackbarTimestamp = 0L
                }
            })
                .setAction(resources.getString(R.string.undo_text)){

                    if (prefs.futureTripsSwitch){
                        // flag that the control date should be adjusted automatically
                        prefs.shouldAutoAdjustControlDate = true
                    }

                    viewModel.restoreFutureLabel(confirmedVisits)


                    Snackbar.make(
                        binding.root,
                        resources.getQuantityString(
                            R.plurals.item_action_confirm_reverted,
                            confirmedVisits.size,
                            confirmedVisits.size
                        ),
                        Snackbar.LENGTH_SHORT
                    ).also {
                        // show the revert message after a short delay
                        binding.root.postDelayed({
                            it.show()
                        }, 200)
                    }


                }
                .setActionTextColor(Color.CYAN)

            snackbarTimestamp = System.currentTimeMillis()

            // set reference to snackbar for dismissing on ui interaction
            (context?.getActivity() as StartActivity).snackbar = actionSnackbar
            actionSnackbar?.show()

        })

        viewModel.tutorialEvent.observe(viewLifecycleOwner,{
            // Both tutorials can be triggered by one event, each guarded by its own shown flag.
            if (!prefs.tutorialShownVisitsEmpty)
                showTutorialVisitsEmpty()

            latestVisit?.let {
                // latestVisit is null until latestVisitObserver has delivered a value, in which
                // case no unfinished tutorial is shown here.
                if (it.endDate == null && !prefs.tutorialShownVisitsUnfinished) {

                    showTutorialVisitsUnfinished()
                }
            }
        })

        // refresh the header and period start when the control date changes
        viewModel.controlDateChange.observe(viewLifecycleOwner, {
            // Uses the current list value, which may be null; updateTripsHeader counts that as 0
            // visits.
            updateTripsHeader(viewModel.visits.value)
            adapter.updatePeriodStart()
        })
    }

   override fun onResume() {
       super.onResume()
       // request layout each time the fragment resumes
       binding.root.postDelayed({
           binding.emptyPlaceholder.requestLayout()
       }, 200)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // assign the listener implemented by the container activity
        activityCallback = context.getActivity() as StartActivity
    }

    private fun createAdapter(): VisitAdapter {

        val callback = object : VisitOnClickedListener {

            override fun onLongPress(position: Int) {

                adapter.toggleSelection(position)

                // The counts are read after the toggle, so they include or exclude the pressed
                // item.
                viewModel.toggleActionMode(
                    SelectionInfo(
                        adapter.getSelectedItemCount(),
                        adapter.getConfirmableItemsCount()
                    )
                )
            }

            override fun onClicked(position: Int, visit: Visit, beyondCalculationPeriod: Boolean) {
                // open visit details and dismiss contextual action mode toolbar
                if (!beyondCalculationPeriod) {
                    viewModel.toggleActionMode(SelectionInfo(0, 0))
                    startActivityForResult(
                        VisitDataActivity.newIntent(
                            context!!,
                            visit.id,
                            visit.startDate to visit.endDate
                        ),
                        Constants.REQUEST_CODE_VISIT
                    )
                } else
                // cannot edit visits outside of calculation period
                    Snackbar.make(binding.root, R.string.forbidden_edit_message, Snackbar.LENGTH_SHORT)
                        .show()
            }
        }

        return VisitAdapter(prefs, visitListUpdateCallback, callback)
    }

    private val visitsObserver = Observer<List<Visit>>{ visits ->


        if (prefs.userId != userId && userId != -1) {
            // profile changed
            tracker.trackChangeProfile()

            // update the userId
            userId = prefs.userId

            // in order to clear out animations have the adapter reinitialized and passed to swapAdapter
            adapter = createAdapter()
            // With true, the existing row views are removed and recycled, so no animations from
            // the previous profile's list carry over.
            binding.recycler.swapAdapter(adapter, true)
        }


        binding.emptyPlaceholder.visibility =
            if (visits.isEmpty()) View.VISIBLE else View.GONE

        adapter.submitList(visits)

        // update the trips header
        updateTripsHeader(visits)

        // trigger a layout pass so the empty placeholder fills the available space
        if (visits.isEmpty())
            // A second layout pass runs 500 ms later, only when the list is empty.
            binding.root.postDelayed({
                binding.emptyPlaceholder.requestLayout()
            }, 500)
    }

    private fun updateTripsHeader(visits: List<Visit>?) {
        lifecycleScope.launch{

            // The header text is set only after this suspend call returns, so it can lag behind
            // the list.
            val futureVisits = viewModel.getFutureVisitsCountByUser(userId)

            // show the number of future visits when the future trips switch is on
            if (prefs.futureTripsSwitch && futureVisits > 0) {
                binding.tripsHeader.text = resources.getQuantityString(
                    R.plurals.future_visits_summary,
                    futureVisits,
                    futureVisits
                )
            } else {
                // count visits that have not ended before the calculation period start
                val periodStart = VisitCalculator.getCalculationPeriodStart(prefs.controlDate)

                // Counts visits that are still open or end on or after the period start. A visit
                // ending exactly on periodStart is counted. A null list gives 0.
                val visitsSize =
                    visits?.filter { it.endDate == null || !it.endDate.isBefore(periodStart) }?.size
                        ?: 0

                val startString = periodStart.format(
                    DateTimeFormatter.ofPattern(
                        resources.getString(R.string.date_pattern_with_ending)
                    )
                )
                binding.tripsHeader.text =
                    resources.getQuantityString(R.plurals.visits_summary, visitsSize, visitsSize, startString)
            }
        }
    }

    private val latestVisitObserver = Observer<Visit?> {
        latestVisit = it

       if (it != null && it.endDate == null && !prefs.tutorialShownVisitsUnfinished){

            //  show unfinished visit tutorial dialog
            showTutorialVisitsUnfinished()
        }
    }

    private val toolbarOffsetObserver = Observer<Int> { offset ->
        if (binding.emptyPlaceholder.visibility == View.VISIBLE) {
            // assign the margin(same as offset) in order to push
            // the "Add trips" placeholder on action bar reveal
            (binding.emptyPlaceholder.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                offset
            // request layout to propagate the changes
            binding.emptyPlaceholder.requestLayout()
        }
        // pass the offset on to the list callback
        visitListUpdateCallback.toolbarOffset = offset
    }

    // a touch was made outside of recycler
    private val outsideTapObserver = Observer<Void>{

        // dismiss snackbar if visible and this tap is not for the action itself
        val now = System.currentTimeMillis()

        // The undo snackbar is dismissed only when it is showing (the timestamp is reset to 0 when
        // it is dismissed) and at least 1000 ms have passed since it was shown. For example, with
        // a snackbar shown at t = 5000, a tap at t = 5400 is ignored and a tap at t = 6200
        // dismisses it.
        if (now - snackbarTimestamp > 1000 && snackbarTimestamp > 0) {
            //dismiss the confirm/remove undo message
            actionSnackbar?.dismiss()
        }

    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // in case of rotation or fragment after being destroyed and recreated
        outState.putInt(STATE_USER_ID, userId)
    }


     private fun showTutorialVisitsEmpty() {
        // The checks run 500 ms later because the list may have been filled or the fragment
        // detached in the meantime.
        binding.root.postDelayed({

            // check if user is still in the fragment before inquiring "empty_placeholder"
            if (this.isAdded
                && binding.emptyPlaceholder.visibility == View.VISIBLE
            ) {
                // show tutorial for empty screen
                val pos = IntArray(2)
                binding.tripsHeader.getLocationInWindow(pos)
                val width = binding.tripsHeader.width
                val height = binding.tripsHeader.height

                // Window coordinates shifted down by statusBarHeight. For example, a header at (0,
                // 100) that is 300 wide and 50 high, with a 24 px status bar, gives the rect (0,
                // 124, 300, 174).
                val rect = RectF((pos[0]).toFloat(), (pos[1] + statusBarHeight).toFloat(),
                    (pos[0] + width).toFloat(), (pos[1] + height + statusBarHeight).toFloat() )

                val tutorialDialog = TutorialDialog.newInstance(
                    R.string.onboarding_empty_visits, R.string.got_it, rect, 20
                )

                // set listener to prefs to write flag shown true when finished
                tutorialDialog.setTutorialDialogCloseListener(object : TutorialDialogCloseListener {

                    override fun handleDialogClose() {
                        // The flag is written only when the dialog is closed, so the tutorial can
                        // be triggered again until the user closes it.
                        prefs.tutorialShownVisitsEmpty = true
                    }

                })

                // This dialog uses the activity's fragment manager, while the unfinished-visit
                // tutorial uses the parent fragment manager.
                tutorialDialog.show(this.requireActivity().supportFragmentManager, "tut_empty")

            }
        }, 500)
    }


   private fun showTutorialVisitsUnfinished(){

        binding.root.postDelayed({
            // user might have changed fragment to profile settings or statics when arriving here
            if (this.isAdded && this.isResumed) {

                // The latest visit's row is at adapter position 0. While it is scrolled out of
                // view there is nothing to highlight, and the tutorial waits for a later call.
                val latestVisitRow = binding.recycler.layoutManager?.findViewByPosition(0) as VisitRowView?
                    ?: return@postDelayed
                val point = IntArray(2)
                latestVisitRow.binding.exitStamp.getLocationInWindow(point)

                val width = latestVisitRow.binding.exitStamp.width
                val height = latestVisitRow.binding.exitStamp.height
                // Half of the smaller side, so the circle fits inside the stamp. For example, 80 ×
                // 60 gives a radius of 30, centred at (x + 40, y + statusBarHeight + 30).
                val radius = Math.min(width, height) / 2
                // position dialog on top of exitStamp in last visit
                val tutorialDialog = TutorialDialog.newInstance(
                    R.string.onboarding_unfinished_visit, R.string.got_it,
                    Point(point[0] + width / 2, point[1] + statusBarHeight + height / 2), radius
                )

                tutorialDialog.setTutorialDialogCloseListener(object : TutorialDialogCloseListener {

                    override fun handleDialogClose() {
                        prefs.tutorialShownVisitsUnfinished = true
                    }

                })

                tutorialDialog.show(this.parentFragmentManager, "tut_unfinished")

            }
        }, 1000)
    }
}
