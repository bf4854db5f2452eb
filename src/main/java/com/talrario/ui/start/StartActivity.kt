/*
 * Runs the app's main screen: a tabbed pager of visit pages under a collapsing app bar with a
 * dashboard, plus a navigation drawer that holds profiles, feature switches, language and info
 * links. VisitListViewModel LiveData drives the dashboard, the FAB, the selection action mode and
 * the planner badge, while Prefs stores settings and one-shot flags. Each onResume normalizes the
 * control date and registers a preference listener and a midnight receiver, and onPause
 * unregisters both. Turning on auto backup starts Google sign-in, and a successful sign-in
 * enqueues a weekly unique WorkManager upload. Child activities report back through
 * onActivityResult, keyed by Constants request codes.
 */
package com.talrario.ui.start

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.StandaloneActionMode
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.talrario.BuildConfig
import com.talrario.R
import com.talrario.Tracker
import com.talrario.autobackup.UploadWorker
import com.talrario.billing.BillingHandler
import com.talrario.data.Prefs
import com.talrario.data.entity.Userprofile
import com.talrario.data.entity.Visit
import com.talrario.data.repository.ProfileRepository
import com.talrario.data.repository.VisitRepository
import com.talrario.databinding.ActivityStartBinding
import com.talrario.databinding.NavigationMenuListBinding
import com.talrario.ui.Constants
import com.talrario.ui.InfoActivity
import com.talrario.ui.dpToPx
import com.talrario.ui.details.ControlDateActivity
import com.talrario.ui.details.VisitDataActivity
import com.talrario.ui.localization.LanguageActivity
import com.talrario.ui.profiles.ProfileEditText
import com.talrario.ui.profiles.ProfileItemAnimator
import com.talrario.ui.profiles.ProfilesAdapter
import com.talrario.ui.profiles.StatefulImageButton
import com.talrario.ui.purchase.PurchaseActivity
import com.talrario.ui.start.listeners.AutostampsSwitchCheckedChangedListener
import com.talrario.ui.start.listeners.CameraButtonClickListener
import com.talrario.ui.start.listeners.FutureTripsSwitchCheckedChangedListener
import com.talrario.ui.start.listeners.ProfileDropdownClickListener
import com.talrario.ui.start.stamps.StampsFragment
import com.talrario.utils.LocaleManager
import com.talrario.utils.ScreenUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import timber.log.Timber
import java.lang.reflect.Field
import java.util.concurrent.TimeUnit
import kotlin.math.min

@AndroidEntryPoint
class StartActivity : Hilt_StartActivity(), NavigationView.OnNavigationItemSelectedListener,
    StampsFragment.OnFullScreenReachedListener {

    /**
     * Assigned in setupDrawerContent, which onCreate calls, so it is initialized before any drawer
     * event.
     */
    private lateinit var drawerToggle: ActionBarDrawerToggle
    private lateinit var pushNotificationPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Non-null only while the contextual selection bar is showing; toggleEditMode creates it and
     * stopEditMode clears it.
     */
    private var actionMode: ActionMode? = null
    /**
     * Mirrors viewModel.latestVisit; hideFAB reads it to hide the FAB while the newest visit has
     * no end date.
     */
    var latestVisit: Visit? = null
    /**
     * Dismissed by dispatchTouchEvent on every touch, so any snackbar stored here disappears on
     * the next interaction.
     */
    var snackbar: Snackbar? = null
    /**
     * Built by initAutobackup; while it is null, signIn and signOut silently do nothing.
     */
    private var mSignInClient: GoogleSignInClient? = null
    /**
     * Zero until the first window-insets pass; added to the toolbar offset and to the y of
     * tutorial highlight points.
     */
    private var statusBarHeight: Int = 0

    @Inject
    lateinit var prefs: Prefs

    @Inject
    lateinit var profileRepo: ProfileRepository

    @Inject
    lateinit var billingHandler: BillingHandler

    @Inject
    lateinit var repo: VisitRepository

    @Inject
    lateinit var tracker: Tracker

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val binding: ActivityStartBinding by lazy {
        ActivityStartBinding.inflate(layoutInflater)
    }
    /**
     * Binds the already inflated menu list inside the navigation view rather than inflating a new
     * one, so both bindings refer to the same views.
     */
    private val navigationMenuBinding: NavigationMenuListBinding by lazy {
        NavigationMenuListBinding.bind(binding.navigationMenu.navigationMenuList.root)
    }

    /**
     * Registered only between onResume and onPause, so midnight broadcasts reach it only while
     * this screen is in the foreground.
     */
    private val midnightReceiver = MidnightReceiver()
    /**
     * Activity-scoped ViewModel that outlives configuration changes, so its LiveData re-delivers
     * the latest values to the observers set up in onCreate.
     */
    private val viewModel: VisitListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // The top system-bar inset becomes the coordinator's top padding, and the bottom inset
        // pads the drawer menu. The insets are returned unconsumed so child views such as the FAB
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.coordinator) { view: View, insets: WindowInsetsCompat ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            statusBarHeight = ScreenUtils.statusBarHeight(this)
            binding.navigationMenu.root.setPadding(0, 0, 0, systemBarInsets.bottom)
            view.setPadding(0, systemBarInsets.top, 0, 0)
            insets
        }

        // The FAB margin equals the bar inset plus 16dp. For example, a 48px navigation bar at
        // density 2 gives bottomMargin 48 + 32 = 80px. CONSUMED stops the insets from being passed
        // further down this view.
        ViewCompat.setOnApplyWindowInsetsListener(binding.fab) { view: View, insets: WindowInsetsCompat ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.leftMargin = inset.left
            layoutParams.bottomMargin = inset.bottom + 16.dpToPx()
            layoutParams.rightMargin = inset.right + 16.dpToPx()
            view.layoutParams = layoutParams
            return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back dismisses a tutorial, else closes the drawer, else leaves as usual.
                if (supportFragmentManager.fragments.any { it is TutorialDialog }) dismissTutorial(false)
                else if (binding.drawerLayout.isDrawerOpen(Gravity.START)) binding.drawerLayout.closeDrawer(Gravity.START)
                else {
                    // Disabling this callback before re-dispatching sends the press to the next
                    // handler, or to the default finish, instead of back into this method. It is
                    // re-enabled so the next press is intercepted again.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })

        // Launchers must be registered during creation, before launch is called; the grant result
        // is ignored.
        pushNotificationPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { }
        requestPushPermission()

        setSupportActionBar(binding.mainToolbar)
        // Shows the drawer indicator; the tap arrives as android.R.id.home in
        // onOptionsItemSelected, which opens the drawer.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.title = ""

        setupDrawerContent(binding.navigation)

        // verticalOffset runs from 0 when fully expanded to -totalScrollRange when fully
        // collapsed, so the value sent to the ViewModel is the visible collapsible height plus the
        // status bar. For example, range 400, offset -150 and status bar 60 give 310.
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            viewModel.setToolbarOffset(appBarLayout.totalScrollRange + verticalOffset + statusBarHeight)
            // Only the fully collapsed state shows the allowed-days count as the title and an
            // opaque primary-colored toolbar; any partial expansion makes it transparent and
            // blanks the title.
            if (verticalOffset + appBarLayout.totalScrollRange == 0) {
                val authorizedDays =
                    viewModel.calculationInfo.value?.authorizedDays?.toInt() ?: 0
                binding.collapsingToolbar.title = resources.getQuantityString(
                    R.plurals.allowed_day_string,
                    authorizedDays,
                    authorizedDays
                )
                binding.mainToolbar.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorPrimary
                    )
                )
            } else {
                binding.mainToolbar.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                binding.collapsingToolbar.title = " "
            }
        }

        binding.collapsingToolbar.title = ""
        binding.mainToolbar.title = ""

        // Tapping the collapsed toolbar expands the app bar again.
        binding.mainToolbar.setOnClickListener { binding.appBarLayout.setExpanded(true) }

        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPx: Int) = Unit
            override fun onPageScrollStateChanged(state: Int) = Unit
            // Page 0 is the only page that can show the FAB. Selecting the planner page also
            // clears its badge and the stored flag.
            override fun onPageSelected(position: Int) {
                updateFABvisibility(position)
                if (position == Page.PLANNER.ordinal) {
                    hidePlannerBadge()
                }
            }
        })

        // The tabs take their entries from this adapter, so it must be set on the pager before
        // setupWithViewPager.
        val adapter = PagerAdapter(this, supportFragmentManager)
        binding.pager.adapter = adapter
        binding.tabs.setupWithViewPager(binding.pager)

        binding.fab.setColorFilter(
            ContextCompat.getColor(
                this,
                R.color.white
            ), PorterDuff.Mode.SRC_IN
        )
        binding.fab.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )

        // Ends any running selection first, so the action bar does not stay open over the new
        // visit screen.
        binding.fab.setOnClickListener {
            stopEditMode(true)
            startActivityForResult(VisitDataActivity.newIntent(this), Constants.REQUEST_CODE_VISIT)
        }

        // The control date can be edited only when future trips are enabled; the selection is
        // cleared before ControlDateActivity opens.
        binding.dashboard.controlDate.setOnClickListener {
            if (prefs.futureTripsSwitch) {
                viewModel.toggleActionMode(SelectionInfo(0, 0))
                startActivityForResult(
                    ControlDateActivity.newIntent(this),
                    Constants.REQUEST_CODE_CONTROL_DATE
                )
            }
        }

        // A null selection counts as empty, which ends edit mode.
        viewModel.actionMode.observe(this) {
            toggleEditMode(it ?: SelectionInfo(0, 0))
        }

        // The FAB hides while the list reports scrolling, then returns under the usual page and
        // open-visit rules.
        viewModel.visitListScrollStateChange.observe(this) {
            if (it)
                binding.fab.visibility = View.GONE
            else
                updateFABvisibility(binding.pager.currentItem)
        }

        // controlDateChange acts only as a trigger (it is set to null), so observers react to the
        // emission, not its value. The dashboard animates 200 ms later and the calculation info is
        // recomputed.
        viewModel.controlDateChange.observe(this) {
            binding.root.postDelayed({ binding.dashboard.animateControlDate() }, 200)
            viewModel.updateCalculationInfo(this)
        }

        // The badge follows the stored plannerDataUpdated flag, not the emitted value.
        viewModel.plannerDataUpdate.observe(this) {
            if (prefs.plannerDataUpdated) showPlannerBadge() else hidePlannerBadge()
        }

        viewModel.handleTutorials()

        // Billing updates re-read premiumYearly from prefs and re-apply the premium-only drawer
        // state.
        billingHandler.billingInfoUpdate.observe(this) {
            togglePremium(prefs.premiumYearly)
        }

        viewModel.visits.observe(this) {
            viewModel.onVisitsUpdated(this, it)
        }

        viewModel.latestVisit.observe(this) {
            latestVisit = it
            updateFABvisibility(binding.pager.currentItem)
        }

        // The error dialog opens on every emission whose isCorrect is false, including
        // re-deliveries.
        viewModel.calculationInfo.observe(this)
        {
            binding.dashboard.update(it.authorizedDays, it.explanationText)
            if (!it.isCorrect) {
                showCalculationError()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.start_actions, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The preference listener registered here is paired with the unregister in onPause.
     */
    override fun onResume() {
        super.onResume()
        prefs.registerListener(prefListener)

		prefs.fetchFirebaseRemoteConfig()

        //check control date
        if (prefs.controlDate < LocalDate.now()) {
            prefs.controlDate = LocalDate.now()
            viewModel.controlDateChange.value = null
        } else if (prefs.controlDate > LocalDate.now() && !prefs.futureTripsSwitch) {
            prefs.controlDate = LocalDate.now()
            viewModel.controlDateChange.value = null
        } else {
            binding.dashboard.animateControlDate(false)
        }

        // refresh runs after the control date is settled, so it sees the normalized value.
        viewModel.refresh()

        // With auto backup on, the last signed-in account's email is shown, or the label is hidden
        // when there is none.
        if (prefs.autoBackupSwitch) {
            displayGoogleAccount(GoogleSignIn.getLastSignedInAccount(this))
        }

        billingHandler.queryBillingData()

        // LocalBroadcastManager delivers only in-process broadcasts, so only ACTION_MIDNIGHT
        // intents sent from inside the app reach the receiver.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(midnightReceiver, IntentFilter(ACTION_MIDNIGHT))

        //notify user if old version
        val currentTimestamp = System.currentTimeMillis()
        // The version check runs at most once per VERSION_CHECK_INTERVALL (one day). The timestamp
        // is refreshed whenever the interval has passed, whether or not a dialog appears. For
        // example, a check 25 hours after the last one runs and records now, and the next one
        // waits another 24 hours.
        if (currentTimestamp - prefs.currentVersionNotificationTimestamp > VERSION_CHECK_INTERVALL) {
            // The update dialog appears only when the stored currentVersion is higher than this
            // build's VERSION_CODE.
            if (prefs.currentVersion > BuildConfig.VERSION_CODE) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.version_update_title)
                    .setMessage(R.string.version_update_message)
                    .setPositiveButton(R.string.version_update_ok) { _, _ ->
                        goToMarket()
                    }.show()
            }
            prefs.currentVersionNotificationTimestamp = currentTimestamp
        }

        // onPause dismisses tutorials without marking them shown, so an open drawer gets its
        // tutorial again here on return.
        showTutorials()
        if (prefs.plannerDataUpdated) showPlannerBadge()
    }

    private fun showTutorials() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            if (!prefs.tutorialShownAutostamps) showTutorialAutostamps()
        }
    }

    /**
     * After 800 ms the badge is shown only if the pager is still on page 0 at that moment. It is
     * created on first use; the offsets move it 20 left and 10 down.
     */
    private fun showPlannerBadge() {
        binding.root.postDelayed({
            if (binding.pager.currentItem == 0) {
                binding.tabs?.getTabAt(Page.PLANNER.ordinal)
                    ?.orCreateBadge
                    ?.apply {
                        backgroundColor = ContextCompat.getColor(
                            this@StartActivity,
                            R.color.days_left
                        )
                        horizontalOffset = -20
                        verticalOffset = 10
                        isVisible = true
                    }
            }
        }, 800)
    }

    /**
     * Clearing the flag keeps onResume and the planner observer from showing the badge again until
     * new planner data sets it.
     */
    private fun hidePlannerBadge() {
        binding.tabs.getTabAt(Page.PLANNER.ordinal)?.badge?.isVisible = false
        prefs.plannerDataUpdated = false
    }

    /**
     * Tutorials are dismissed without being marked shown, so they can come back when the screen
     * resumes.
     */
    override fun onPause() {
        super.onPause()
        dismissTutorial(false)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(midnightReceiver)
        prefs.unregisterListener(prefListener)
    }

    /**
     * Here, unlike in onPause, open tutorials are marked shown, so they do not return after a
     * configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismissTutorial(true)
    }

    /**
     * A positive selection count either starts the action mode or updates the running one; a zero
     * count ends it.
     */
    private fun toggleEditMode(selectionInfo: SelectionInfo) {
        when {
            selectionInfo.selectedItemsCount > 0 -> {
                if (actionMode == null) {
                    actionMode = startSupportActionMode(object : ActionMode.Callback {
                        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                            menuInflater.inflate(R.menu.start_edit_actions, menu)
                            return true
                        }

                        // Captures the selectionInfo passed when the mode started; later counts
                        // are applied in the else branch below. The confirm action is visible only
                        // when at least one selected item can be confirmed, and the main toolbar
                        // hides while the mode is up.
                        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                            mode.title = resources.getQuantityString(
                                R.plurals.item_action_selected,
                                selectionInfo.selectedItemsCount,
                                selectionInfo.selectedItemsCount
                            )
                            setActionModeBackgroundColor(
                                mode,
                                ContextCompat.getColor(this@StartActivity, R.color.colorPrimary1)
                            )
                            val confirmMenu = menu.findItem(R.id.action_confirm)
                            confirmMenu.isVisible = selectionInfo.confirmableItemsCount > 0
                            binding.mainToolbar.visibility = View.GONE
                            return true
                        }

                        override fun onActionItemClicked(
                            mode: ActionMode,
                            menuItem: MenuItem
                        ): Boolean {
                            when (menuItem.itemId) {
                                R.id.action_remove -> {
                                    // The flag is set before deleting so the control date can be
                                    // re-adjusted to the remaining visits.
                                    prefs.shouldAutoAdjustControlDate = true
                                    viewModel.onDelete()
                                    return true
                                }
                                R.id.action_confirm -> {
                                    viewModel.onConfirm()
                                    return true
                                }
                                else ->
                                    return false
                            }
                        }

                        // Runs both for finish() calls and for the user closing the bar.
                        // stopEditMode(false) skips calling finish again on a mode that is already
                        // being destroyed.
                        override fun onDestroyActionMode(mode: ActionMode) {
                            stopEditMode(false)
                            binding.mainToolbar.visibility = View.VISIBLE
                        }
                    })
                } else {
                    // The existing mode gets the new count and confirm visibility instead of a
                    // second mode being started.
                    actionMode?.title = resources.getQuantityString(
                        R.plurals.item_action_selected,
                        selectionInfo.selectedItemsCount,
                        selectionInfo.selectedItemsCount
                    )
                    actionMode?.menu?.findItem(R.id.action_confirm)?.isVisible =
                        selectionInfo.confirmableItemsCount > 0
                }
            }
            else ->
                stopEditMode(true)
        }
    }

    /**
     * Looks up each of the five tutorial tags and dismisses whichever dialogs are showing.
     * markAsShown sets the matching prefs flag so that tutorial does not appear again. Each
     * fragment found under these tags is cast to DialogFragment.
     */
    private fun dismissTutorial(markAsShown: Boolean) {
        supportFragmentManager.findFragmentByTag("tut_empty")?.apply {
            (this as DialogFragment).dismiss()
            if (markAsShown) prefs.tutorialShownVisitsEmpty = true
        }
        supportFragmentManager.findFragmentByTag("tut_unfinished")?.apply {
            (this as DialogFragment).dismiss()
            if (markAsShown) prefs.tutorialShownVisitsUnfinished = true
        }
        supportFragmentManager.findFragmentByTag("tut_autostamps")?.apply {
            (this as DialogFragment).dismiss()
            if (markAsShown) prefs.tutorialShownAutostamps = true
        }
        supportFragmentManager.findFragmentByTag("tut_autobackup")?.apply {
            (this as DialogFragment).dismiss()
            if (markAsShown) prefs.tutorialShownAutobackup = true
        }
        supportFragmentManager.findFragmentByTag("tut_planner")?.apply {
            (this as DialogFragment).dismiss()
            if (markAsShown) prefs.tutorialShownPlanner = true
        }
    }

    /**
     * With finish true the bar is closed here; false is used when it is already closing. The
     * ViewModel selection resets only if a mode was active, and actionMode is nulled in every
     * case.
     */
    fun stopEditMode(finish: Boolean) {
        if (actionMode != null) {
            if (finish) actionMode?.finish()
            viewModel.toggleActionMode(SelectionInfo(0, 0))
        }
        actionMode = null
    }

    /**
     * Sets the color through reflection on StandaloneActionMode's private mContextView field. If
     * the mode is of another class or the field is missing, the throwable is swallowed and the
     * default background stays.
     */
    fun setActionModeBackgroundColor(actionMode: ActionMode, color: Int) {
        try {
            val actionModeClass: Class<*> = StandaloneActionMode::class.java
            val contextViewField: Field = actionModeClass.getDeclaredField("mContextView")
            contextViewField.isAccessible = true
            (contextViewField.get(actionMode as StandaloneActionMode) as View).background = ColorDrawable(color)
        } catch (thr: Throwable) {
        }
    }

    /**
     * Only RESULT_OK results are handled, except sign-in, where any other result code counts as a
     * sign-in error.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Constants.REQUEST_CODE_VISIT -> {//no explicit action needed
                }
                Constants.REQUEST_CODE_CONTROL_DATE -> {
                    val currentControlDate = prefs.controlDate
                    // The extra holds an epoch-day count that LocalDate.ofEpochDay turns back into
                    // a date; the default is -1.
                    val newControlDate =
                        LocalDate.ofEpochDay(data!!.getLongExtra(ControlDateActivity.CONTROL_DATE, -1))
                    // A changed date chosen by the user turns off automatic control-date
                    // adjustment before it is stored and the change is signalled.
                    if (currentControlDate != newControlDate) {
                        prefs.shouldAutoAdjustControlDate = false
                        prefs.controlDate = newControlDate
                        viewModel.controlDateChange.value = null
                    }
                }
                Constants.REQUEST_CODE_LANGUAGE -> {
                    // recreate is posted so it runs after this callback returns; meanwhile the
                    // decor's layout direction is set right-to-left for the language "ar" and
                    // left-to-right for any other.
                    binding.root.post { recreate() }
                    if (LocaleManager.getLanguage() == "ar") {
                        window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
                    } else {
                        window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    }
                }
                Constants.REQUEST_CODE_PICK_IMAGE -> {
                    val bitmap = ImagePicker.getImageFromResult(this, resultCode, data)
                    findViewById<ImageView>(R.id.img_header_bg).setImageBitmap(
                        bitmap
                    )
                }
                // getResult throws ApiException for a failed sign-in. On success the email is
                // shown, GET_ACCOUNTS is requested, and the weekly upload is scheduled.
                Constants.REQUEST_CODE_SIGN_IN -> {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    if (task.isSuccessful) {
                        try {
                            val account = task.getResult(ApiException::class.java)
                            if (account != null) {
                                displayGoogleAccount(account)
                                setupPermissions()

                                //set up periodic upload work
                                val constraintBuilder = Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)

                                // 168 hours is a 7-day period. Retries back off linearly starting
                                // at 900000 ms, which is 15 minutes. Uploads run only with a
                                // connected network.
                                val uploadWorkBuilder =
                                    PeriodicWorkRequest.Builder(
                                        UploadWorker::class.java,
                                        168L,
                                        TimeUnit.HOURS,
                                    )
                                        .setConstraints(constraintBuilder.build())
                                        .addTag("backupWork")
                                        .setBackoffCriteria(
                                            BackoffPolicy.LINEAR,
                                            900000L,
                                            TimeUnit.MILLISECONDS
                                        )

                                val request = uploadWorkBuilder.build()

                                // The unique name "periodicBackup" with UPDATE makes a repeated
                                // sign-in replace the existing schedule instead of adding a second
                                // job; the same name is cancelled when auto backup turns off.
                                WorkManager.getInstance(this).enqueueUniquePeriodicWork(
                                    "periodicBackup",
                                    ExistingPeriodicWorkPolicy.UPDATE, request
                                )
                            }
                        } catch (e: ApiException) {
                            Timber.e(e, "Google sign in failed")
                            onGoogleSignInError()
                        }
                    }
                }
            }
        } else if (requestCode == Constants.REQUEST_CODE_SIGN_IN) {
            onGoogleSignInError()
        }
        // super is still called so fragments and other result handlers receive the result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The pref is cleared before the switch is unchecked. The switch listener then sees that its
     * state matches the pref and does nothing. While resumed, the pref change also reaches
     * prefListener, which signs out and cancels the backup work.
     */
    fun onGoogleSignInError() {
        prefs.autoBackupSwitch = false
        navigationMenuBinding.autobackupSwitch.isChecked = false
        navigationMenuBinding.bkpAccount.visibility = View.GONE
        navigationMenuBinding.bkpAccount.text = ""
        Snackbar.make(binding.coordinator, R.string.sign_in_error_message, Snackbar.LENGTH_SHORT)
            .show()
    }

    private fun updateFABvisibility(currentTabPosition: Int) {
        // For example, on page 0 with a latest visit whose endDate is null, the FAB is hidden; on
        // any other page it is always hidden.
        binding.fab.visibility =
            if (currentTabPosition == 0 && !hideFAB()) View.VISIBLE else View.GONE
    }

    /**
     * True only for an open visit, meaning one exists and has no end date; with no visits at all
     * the FAB stays available.
     */
    private fun hideFAB(): Boolean {
        return latestVisit != null && latestVisit?.endDate == null
    }

    /**
     * The highlight centers on the switch's window position plus statusBarHeight, with a diameter
     * equal to its smaller side. For example, a 120x60 switch at (600, 900) gives the point (660,
     * 930 + status bar) and diameter 60. Closing it marks the tutorial shown and chains to the
     * auto-backup tutorial if that one is still unseen.
     */
    internal fun showTutorialAutostamps() {
        val coordinates = IntArray(2)
        navigationMenuBinding.autostampsSwitch.getLocationInWindow(coordinates)
        val w: Int = navigationMenuBinding.autostampsSwitch.width
        val h: Int = navigationMenuBinding.autostampsSwitch.height
        val iconDiameter = min(w, h)

        TutorialDialog.newInstance(
            R.string.onboarding_autostamps,
            R.string.onboarding_next,
            Point(coordinates[0] + w / 2, coordinates[1] + statusBarHeight + h / 2),
            iconDiameter
        ).apply {
            setTutorialDialogCloseListener(object : TutorialDialogCloseListener {
                override fun handleDialogClose() {
                    prefs.tutorialShownAutostamps = true
                    if (!prefs.tutorialShownAutobackup) showTutorialAutobackup()
                }
            })
        }.show(supportFragmentManager, "tut_autostamps")
    }

    /**
     * Last step of the drawer tutorial chain; closing it marks the auto-backup tutorial as shown.
     */
    private fun showTutorialAutobackup() {
        val coordinates = IntArray(2)
        navigationMenuBinding.autobackupSwitch.getLocationInWindow(coordinates)
        val w: Int = navigationMenuBinding.autobackupSwitch.width
        val h: Int = navigationMenuBinding.autobackupSwitch.height
        val iconDiameter = min(w, h)

        TutorialDialog.newInstance(
            R.string.onboarding_autobackup,
            R.string.got_it,
            Point(coordinates[0] + w / 2, coordinates[1] + statusBarHeight + h / 2),
            iconDiameter
        ).apply {
            setTutorialDialogCloseListener(object : TutorialDialogCloseListener {
                override fun handleDialogClose() {
                    prefs.tutorialShownAutobackup = true
                }
            })
        }.show(supportFragmentManager, "tut_autobackup")
    }

    /**
     * A null account hides the email label.
     */
    private fun displayGoogleAccount(account: GoogleSignInAccount?) {
        navigationMenuBinding.bkpAccount.text = account?.email
        navigationMenuBinding.bkpAccount.visibility = if (account != null) View.VISIBLE else View.GONE
    }

    private fun showCalculationError() {
        AlertDialog.Builder(this)
            .setTitle(R.string.inconsistent_trips_title)
            .setMessage(R.string.inconsistent_trips_message)
            .setPositiveButton(R.string.inconsistent_trips_ok) { _, _ -> }.show()
    }

    private fun setupDrawerContent(navigationView: NavigationView) {
        val header = navigationView.findViewById<RelativeLayout>(R.id.navigation_header)
        setupProfiles(navigationView, header)
        header.findViewById<ImageView>(R.id.img_header_bg).setOnClickListener(CameraButtonClickListener(this))

        // The checked state is set before the listener is attached, so this initial assignment
        // does not run the listener.
        navigationMenuBinding.autostampsSwitch.isChecked = prefs.autostampsSwitch

        navigationMenuBinding.autostampsSwitch.setOnCheckedChangeListener(
            AutostampsSwitchCheckedChangedListener(
                this, prefs, tracker
            )
        )

        // This listener is attached before togglePremium sets the switch state, so that later
        // assignment goes through the listener whenever it changes the state.
        navigationMenuBinding.futureVisitsSwitch.setOnCheckedChangeListener(
            FutureTripsSwitchCheckedChangedListener(this, repo, prefs)
        )
        // Builds the sign-in client before the auto-backup switch can call signIn.
        initAutobackup()
        // togglePremium below can uncheck this switch. For example, without premium and with the
        // auto-backup pref on, the switch becomes unchecked and the handler signs out, cancels the
        // work and clears the pref.
        navigationMenuBinding.autobackupSwitch.setOnCheckedChangeListener { button, checked ->
            setupDrawerContentAutobackupChanged(this, button, checked)
        }
        togglePremium(prefs.premiumYearly)

        navigationView.findViewById<TextView>(R.id.vip_subscription_title).setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    PurchaseActivity::class.java
                )
            )
        }

        navigationView.findViewById<TextView>(R.id.info_title)
            .setOnClickListener { startActivity(Intent(applicationContext, InfoActivity::class.java)) }

        // The language row shows the current language's name and icon; a language picked there
        // comes back as REQUEST_CODE_LANGUAGE.
        val language = LocaleManager.getCurrentLanguage()
        navigationView.findViewById<TextView>(R.id.language_text).apply {
            text = language.description
            setCompoundDrawablesWithIntrinsicBounds(language.icon, 0, 0, 0)
            setOnClickListener {
                startActivityForResult(
                    LanguageActivity.newIntent(this@StartActivity),
                    Constants.REQUEST_CODE_LANGUAGE
                )
            }
        }

        // The first drawer opening shows the auto-stamps tutorial until it is marked shown.
        // Closing the drawer collapses the profile panel and hides the keyboard.
        drawerToggle = object : ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            R.string.drawer_open,
            R.string.drawer_close
        ) {
            override fun onDrawerOpened(drawerView: View) {
                if (!prefs.tutorialShownAutostamps) showTutorialAutostamps()
                super.onDrawerOpened(drawerView)
            }

            override fun onDrawerClosed(drawerView: View) {
                hideProfilePanel()
                hideKeyboard()
                super.onDrawerClosed(drawerView)
            }
        }
        binding.drawerLayout.addDrawerListener(drawerToggle)
        // Aligns the toggle's indicator with the drawer's current open or closed state.
        drawerToggle.syncState()
    }

    private fun setupProfiles(navigationView: NavigationView, headerView: RelativeLayout) {
        val profilesView = navigationView.findViewById<RecyclerView>(R.id.profiles_view)
        val adapter = ProfilesAdapter(
            this, profilesView,
            profileRepo
        )

        val profileNameView =
            headerView.findViewById<TextView>(R.id.profile_name)
        adapter.profilesTitle = profileNameView

        // Starts with an empty list so the adapter has data before the repository flow emits.
        adapter.setUserprofiles(emptyList<Userprofile>().toMutableList())

        // Collection runs in lifecycleScope and stops when the activity is destroyed. Every
        // emission restarts the selection work: the list is padded to two slots with placeholder
        // profiles whose id is null. For example, one selected profile with id 3 gives [profile 3,
        // placeholder] and userId 3, while no selected profile gives userId -1. The visits are
        // then reloaded for that id.
        lifecycleScope.launch {
            profileRepo.userprofiles.collect { profiles ->
                val userprofiles = profiles.toMutableList()
                // always show at least two profile slots
                while (userprofiles.size < 2) userprofiles.add(Userprofile(null, "", false, Instant.now()))
                adapter.setUserprofiles(userprofiles)
                val currentProfile: Userprofile? = userprofiles.find { it.isSelected }
                profileNameView.text = currentProfile?.name
                val currentId: Int = currentProfile?.id ?: -1
                prefs.userId = currentId
                // Every profile emission re-enables automatic control-date adjustment before the
                // visits reload.
                prefs.shouldAutoAdjustControlDate = true
                repo.refreshVisits(currentId)
            }
        }

        profilesView.layoutManager = LinearLayoutManager(applicationContext)
        profilesView.adapter = adapter
        profilesView.itemAnimator = ProfileItemAnimator()

        val dropdown = headerView.findViewById<ImageButton>(R.id.profile_dropdown)
        // The dropdown arrow and the profile name share the same toggle behavior.
        dropdown.setOnClickListener(
            ProfileDropdownClickListener(
                this,
                profilesView,
                dropdown
            )
        )
        profileNameView.setOnClickListener(
            ProfileDropdownClickListener(
                this,
                profilesView,
                dropdown
            )
        )
    }

    /**
     * Requests the spreadsheets scope, an ID token and the email, so a signed-in account carries
     * these grants for the backup worker.
     */
    private fun initAutobackup() {
        val signInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Scope("https://www.googleapis.com/auth/spreadsheets"))
                .requestIdToken("YOUR_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()
        mSignInClient = GoogleSignIn.getClient(this, signInOptions)
    }

    /**
     * GET_ACCOUNTS is requested only when it is not yet granted; the answer is only logged in
     * onRequestPermissionsResult.
     */
    private fun setupPermissions() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.GET_ACCOUNTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Timber.e("Permission to account denied")
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.GET_ACCOUNTS), Constants.REQUEST_CODE_GET_ACCOUNTS
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            Constants.REQUEST_CODE_GET_ACCOUNTS -> {
                if (grantResults.isNotEmpty() &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    Timber.d("Permission has been granted by user")
                } else {
                    Timber.d("Permission has been denied by user")
                }
            }
        }
    }

    /**
     * Collapses the profile list to height 0 and turns the arrow back to 90 degrees, but only when
     * the dropdown is marked active, so repeated calls do nothing.
     */
    internal fun hideProfilePanel() {
        val navigationView = findViewById<NavigationView>(R.id.navigation)
        val profilesView = navigationView.findViewById<RecyclerView>(R.id.profiles_view)
        val dropdown =
            navigationView.findViewById<StatefulImageButton>(R.id.profile_dropdown)

        if (dropdown.isActive) {
            dropdown.isActive = false
            dropdown.rotation = 90f
            val lp = profilesView.layoutParams
            lp.height = 0
            lp.width = profilesView.layoutParams.width
            profilesView.layoutParams = lp
        }
    }

    fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the navigation view's window token, which hides a keyboard opened from the drawer's
        // profile fields.
        imm.hideSoftInputFromWindow(binding.navigation.windowToken, 0)
    }

    /**
     * Does nothing while mSignInClient is null; the result arrives as REQUEST_CODE_SIGN_IN.
     */
    private fun signIn() {
        val signInIntent = mSignInClient?.signInIntent
        signInIntent?.let {
            startActivityForResult(
                signInIntent,
                Constants.REQUEST_CODE_SIGN_IN
            )
        }
    }

    /**
     * The account label is cleared only after sign-out completes successfully.
     */
    private fun signOut() {
        val task = mSignInClient?.signOut()
        task?.addOnCompleteListener { if (it.isSuccessful) {
                navigationMenuBinding.bkpAccount.visibility = View.GONE
                navigationMenuBinding.bkpAccount.text = ""
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home button opens the drawer instead of navigating up.
            android.R.id.home -> {
                binding.drawerLayout.openDrawer(Gravity.START)
                return true
            }
            R.id.action_tell_friend -> {
                // Sharing opens a chooser with the invite text plus the store link; any exception
                // from starting it shows a snackbar instead. The call then falls through to super.
                try {
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_friend_title))
                        val inviteText = getString(R.string.invite_friend_text)
                        putExtra(
                            Intent.EXTRA_TEXT,
                            inviteText + "https://play.google.com/store/apps/details?id=com.talrario.ukraine\n\n"
                        )
                    }
                    startActivity(
                        Intent.createChooser(
                            shareIntent,
                            getString(R.string.action_tell_friend)
                        )
                    )
                    tracker.trackTellFriend()
                } catch (ex: Exception) {
                    Snackbar.make(
                        binding.coordinator, "You don't hav any app for sharing",
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every touch event dismisses the snackbar and calls onOutsideTap. On ACTION_DOWN, a touch
     * outside a focused ProfileEditText hides the keyboard. Focus is also cleared unless the touch
     * hit that field's action button, and a button tagged "remove" clears it anyway.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        snackbar?.dismiss()
        if (ev.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let {
                if (it is ProfileEditText) {
                    val r = Rect()
                    it.getGlobalVisibleRect(r)
                    val eventX = ev.rawX.toInt()
                    val eventY = ev.rawY.toInt()

                    if (!r.contains(eventX, eventY)) {
                        hideKeyboard()

                        val actionButton = it.actionButton
                        val actionButRect = Rect()
                        actionButton?.getGlobalVisibleRect(actionButRect)

                        // With no action button, actionButRect stays empty and contains nothing,
                        // so the focus is cleared.
                        if (!actionButRect.contains(eventX, eventY) || actionButton?.tag == "remove") {
                            it.clearFocus()
                        }
                    }
                }
            }
        }
        viewModel.onOutsideTap()
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Reaching the list start expands the app bar and reaching the end collapses it, both
     * animated.
     */
    override fun onStartReached() {
        binding.appBarLayout.setExpanded(true, true)
    }

    override fun onEndReached() {
        binding.appBarLayout.setExpanded(false, true)
    }

    /**
     * Drawer menu selections are accepted without further action.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    /**
     * Without premium, the future-visits and auto-backup rows are greyed out and disabled, and the
     * future-trips pref is forced off. For example, premium false with futureTripsSwitch true
     * leaves the switch unchecked and the pref false; with premium, the stored values come back.
     */
    private fun togglePremium(activated: Boolean) {
        navigationMenuBinding.futureVisitsTitle.isEnabled = activated
        navigationMenuBinding.futureVisitsIcon.setColorFilter(
            ContextCompat.getColor(
                this,
                if (activated) R.color.colorMenuItem else R.color.gray
            ), PorterDuff.Mode.SRC_IN
        )
        navigationMenuBinding.futureVisitsSwitch.isChecked = activated && prefs.futureTripsSwitch
        navigationMenuBinding.futureVisitsSwitch.isEnabled = activated
        prefs.futureTripsSwitch = activated && prefs.futureTripsSwitch

        navigationMenuBinding.autobackupTitle.text = getString(R.string.autobackup_label)
        navigationMenuBinding.autobackupTitle.isEnabled = activated

        navigationMenuBinding.autobackupIcon.setColorFilter(
            ContextCompat.getColor(
                this,
                if (activated) R.color.colorMenuItem else R.color.gray
            ), PorterDuff.Mode.SRC_IN
        )
        navigationMenuBinding.autobackupSwitch.isChecked = activated && prefs.autoBackupSwitch
        navigationMenuBinding.autobackupSwitch.isEnabled = activated
    }

    /**
     * Reacts only to the auto-backup key: when it turns off, it signs out and cancels the unique
     * "periodicBackup" work.
     */
    private val prefListener =
        SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when (key) {
                Prefs.KEY_AUTOBACKUP_SWITCH -> {
                    if (!prefs.autoBackupSwitch) {
                        signOut()
                        WorkManager.getInstance(this).cancelUniqueWork("periodicBackup")
                    }
                }
            }
        }

    /**
     * Repeats the onResume control-date normalization, but always reloads visits for the current
     * user and signals a control-date change, even when the date stayed the same.
     */
    inner class MidnightReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ACTION_MIDNIGHT) {
                //check control date
                if (prefs.controlDate < LocalDate.now()) {
                    prefs.controlDate = LocalDate.now()
                } else if (prefs.controlDate > LocalDate.now() && !prefs.futureTripsSwitch) {
                    prefs.controlDate = LocalDate.now()
                }
                repo.refreshVisits(prefs.userId)
                viewModel.controlDateChange.value = null
            }
        }
    }

    /**
     * The runtime notification permission exists from API 33 on, so the request runs only there.
     */
    private fun requestPushPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pushNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    companion object {
        /**
         * Senders must use this exact action for MidnightReceiver to act.
         */
        const val ACTION_MIDNIGHT = "action_midnight"

        /**
         * One day, 86,400,000 ms, between version-update checks.
         */
        const val VERSION_CHECK_INTERVALL = DateUtils.DAY_IN_MILLIS

        /**
         * Changes that leave the switch matching the pref do nothing, so syncing the switch in
         * code does not start sign-in again. Turning it on starts sign-in and stores true at once;
         * a failed sign-in resets it through onGoogleSignInError. Turning it off signs out and
         * cancels the upload work.
         */
        private fun setupDrawerContentAutobackupChanged(
            activity: StartActivity,
            button: CompoundButton,
            checked: Boolean
        ) {
            if (activity.prefs.autoBackupSwitch != checked) {
                if (checked) {
                    activity.signIn()
                } else {
                    activity.signOut()
                    WorkManager.getInstance(activity).cancelUniqueWork("periodicBackup")
                }
                // The pref is written after sign-in or sign-out starts; while resumed, turning it
                // off also reaches prefListener, which repeats the sign-out and cancel.
                activity.prefs.autoBackupSwitch = checked
            }
        }
    }
}
