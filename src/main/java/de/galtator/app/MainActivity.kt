/*
 * Hosts the navigation host and bottom bar, and chooses which navigation graph is shown from
 * AppViewModel's start-up state. onCreate installs the splash screen, whose keep condition reads
 * that same state. It then starts collectors for start-up state, view-model events and shortcuts.
 * Only once the state is Done is the main graph set up and the launch intent routed through
 * handleIntent, which also receives later intents via onNewIntent. The destination listener and a
 * local broadcast receiver are registered in onCreate and removed in onDestroy, and font scale is
 * capped before the base context is attached.
 */
package de.galtator.app

import android.content.Context
import android.content.res.Configuration
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import de.galtator.app.databinding.ActivityMainBinding
import de.galtator.app.inquiry.ui.AccountInquiriesFragment
import de.galtator.app.navigation.NavigationManager
import de.galtator.app.navigation.NavigationRequest
import de.galtator.app.linking.navigator.LinkingDeepLinkingNavigationRequest
import de.galtator.app.linking.navigator.LinkingScreenNavigationRequest
import de.galtator.app.linking.navigator.RootLinkingNavigationRequest
import de.galtator.app.persistent_storage.InAppUpdateDialogCoordinator
import de.galtator.app.utils.Utils
import de.galtator.app.utils.extensions.changeNavGraphAndNavigate
import de.galtator.app.utils.extensions.navigateSave
import de.galtator.app.utils.extensions.setStatusBarDarkFont
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Caps the font scale at 1.3 by changing the passed configuration in place. For example, 1.5
 * becomes 1.3 and a new context is returned, while 1.2 returns this context unchanged.
 */
fun Context.adjustFontScale(configuration: Configuration): Context {
    if (configuration.fontScale > 1.3f) {
        configuration.fontScale = 1.3f // Cap font scale at 130%
        return this.createConfigurationContext(configuration)
    }
    return this
}


class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Only the presence of this extra matters: handleIntent forces a logout when it is there.
         */
        const val RESET_USER_DATA_EXTRA_KEY = "reset_user_data"
        const val HTTPS_SCHEME = "https"
        /**
         * Navigation argument read by the destination listener; a destination without it shows the
         * bar.
         */
        const val ARG_SHOW_BOTTOM_BAR = "ShowBottomBar"
    }

    /**
     * Built on first access without synchronization; it is only used from onCreate and UI
     * callbacks.
     */
    private val binding: ActivityMainBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(layoutInflater)
    }

    private val appViewModel: AppViewModel by viewModels {
        AppViewModel.Factory
    }

    private lateinit var navController: NavController
    /**
     * Remembers the current destination's bar setting so toggleBottomNavigation cannot show the
     * bar where the destination hides it.
     */
    private var showBottomBarInDestination: Boolean = true

    /**
     * Added as a lifecycle observer in onCreate; its inAppUpdateUnavailable flag feeds the splash
     * keep condition.
     */
    private val appUpdateHelper: InAppUpdateDialogCoordinator by lazy {
        InAppUpdateDialogCoordinator(this)
    }

    // Flag to keep the splash screen visible until the first frame of the app is drawn
    var firstFrameDrawn = true

    /**
     * Null arguments give null != false, which is true, and a missing key gives the default true,
     * so only an explicit false hides the bar.
     */
    private val navDestinationListener = NavController.OnDestinationChangedListener { _, destination, arguments ->
        val showBottomBar = arguments?.getBoolean(ARG_SHOW_BOTTOM_BAR, true) != false

        showBottomBarInDestination = showBottomBar
        findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.isVisible = showBottomBar

        // Only fragment destinations are reported to the view model.
        if (destination is FragmentNavigator.Destination) {
            appViewModel.destinationChanged(destination)
        }

        Firebase.crashlytics.log("destination changed: ${destination.displayName}")
        Timber.d("destination changed: ${destination.displayName}")
    }

    /** Receiver for local broadcasts of new inquiries */
    @Suppress("ForbiddenVoid")
    private val mNotificationReceiver = object : BroadcastReceiver() {
        // Shows a non-cancelable dialog whose texts depend on whether the inquiries fragment is
        // already visible; a visible fragment must exist here. "Yes" opens the inquiries deep link
        // with launchSingleTop, so an inquiries screen already on top is reused rather than
        // stacked.
        override fun onReceive(context: Context, intent: Intent) {
            AlertDialog.Builder(this@MainActivity)
                .setMessage(
                    if (visibleFragment!!.javaClass == AccountInquiriesFragment::class.java) {
                        getString(R.string.neue_anfrage_reload)
                    } else {
                        getString(R.string.neue_anfrage_change)
                    },
                )
                .setPositiveButton(
                    if (visibleFragment!!.javaClass == AccountInquiriesFragment::class.java) {
                        getString(R.string.neu_laden)
                    } else {
                        getString(R.string.general_yes)
                    },
                ) { _, _ ->
                    findNavController(R.id.nav_host_fragment)
                        .navigate(
                            "machineseekerapp://machineseeker.com/account/inquiries".toUri(),
                            navOptions {
                                launchSingleTop = true
                            },
                        )
                }
                .setNegativeButton(
                    getString(R.string.general_no),
                ) { _, _ -> }
                .setCancelable(false)
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, as the splash screen library
        // requires.
        val startsplash = installSplashScreen()
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(appUpdateHelper)
        // Checked repeatedly until it returns false. The splash stays during FetchVersionInfo, and
        // during ImmediateAppUpdate it stays until the helper reports no update. In any other
        // state it follows firstFrameDrawn, which starts true and is only ever set to true, so the
        // splash is released at once.
        startsplash.setKeepOnScreenCondition {
            val currentState = appViewModel.appStartUpState.value
            when (currentState) {
                // we must not display content, keep splash screen open
                AppStartUpState.FetchVersionInfo -> true
                // when in app update is available, AppStartUpState.ImmediateAppUpdate is entered
                // but should not show splash screen if no update available/update failed
                AppStartUpState.ImmediateAppUpdate -> !appUpdateHelper.inAppUpdateUnavailable
                else -> !firstFrameDrawn
            }
        }

        // Below API 35 edge-to-edge is enabled here with a light navigation bar that uses the
        // surface container color for both scrims; from API 35 on this call is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge(
                navigationBarStyle = SystemBarStyle.light(
                    resources.getColor(R.color.md_theme_light_color_surface_container, null),
                    resources.getColor(R.color.md_theme_light_color_surface_container, null),
                ),
            )
        }

        setContentView(binding.root)
        setStatusBarDarkFont()

        /**************************************
         *                                    *
         *         Configure Navigation       *
         *                                    *
         *************************************/

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // Registered before any graph is set so the first destination is also seen; it is removed
        // in onDestroy.
        navController.addOnDestinationChangedListener(navDestinationListener)

        // passing null as graphID means default behaviour - startDestination is started
        appViewModel.graphId?.let {
            // Restores the graph id last stored through persistGraphId, such as onboarding or
            // immediate update, so a recreated activity shows that graph before the start-up state
            // is handled again.
            navController.setGraph(it)
        }

        // Collect the AppStartUpState to show correct app navigation
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return. collectLatest cancels the
            // previous branch's child work, such as the PopBackStack collector, whenever a new
            // state arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                appViewModel.appStartUpState.collectLatest {
                    when (it) {
                        AppStartUpState.Done -> {

                            binding.bottomNavigation.isVisible = true

                            setupFragmentNavigation()

                            // Child of the current state branch, so it ends when the state changes
                            // or the activity stops; requests other than PopBackStack are ignored
                            // here.
                            launch {
                                NavigationManager.navigationRequests.collect { request ->
                                    when (request) {
                                        is NavigationRequest.PopBackStack -> {
                                            navController.popBackStack()
                                        }
                                        else -> {}
                                    }
                                }
                            }
                            // The launch intent is handled only here, because handleIntent returns
                            // early until the state is Done.
                            handleIntent(intent)
                        }
                        AppStartUpState.FetchVersionInfo -> {
                            // noop
                        }
                        AppStartUpState.ImmediateAppUpdate -> {
                            binding.bottomNavigation.isVisible = false

                            navController.graph = navController.navInflater.inflate(R.navigation.nav_immediate_update)
                            appViewModel.persistGraphId(R.navigation.nav_immediate_update)
                        }
                        AppStartUpState.Onboarding -> {
                            binding.bottomNavigation.isVisible = false

                            navController.graph = navController.navInflater.inflate(R.navigation.nav_onboarding)
                            appViewModel.persistGraphId(R.navigation.nav_onboarding)
                        }
                        is AppStartUpState.NetworkError -> {
                            Timber.e(it.error, "Network Error")
                            binding.bottomNavigation.isVisible = false
                            // Uses the main graph with no_internet as its start destination;
                            // setupFragmentNavigation therefore stores the main graph id.
                            setupFragmentNavigation(R.id.no_internet)
                        }
                    }
                }
            }
        }

        // listen for new inquiries
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mNotificationReceiver, IntentFilter("inquiry"))

        // Runs on lifecycleScope's main dispatcher, since saveDeviceId is not a suspend function.
        lifecycleScope.launch { saveDeviceId() }

        // Collected for the whole activity lifetime rather than only while started.
        lifecycleScope.launch {
            appViewModel.events.collectLatest {
                when (it) {
                    is AppViewModel.LinkingNavigationEvent -> {
                        firstFrameDrawn = true
                        // Root requests need no navigation.
                        when (val request = it.request) {
                            is RootLinkingNavigationRequest -> {
                            }
                            is LinkingDeepLinkingNavigationRequest -> {
                                // Switches to the home tab first, then applies each entry's two
                                // parts to navigateSave in list order, so the back stack follows
                                // the entries' order.
                                navController.changeNavGraphAndNavigate(
                                    R.id.home_tab,
                                    R.id.home_tab,
                                    bundleOf(),
                                )
                                request.entries.forEach {
                                    navController.navigateSave(
                                        it.first,
                                        it.second,
                                    )
                                }
                            }
                            is LinkingScreenNavigationRequest -> {
                                // With a bottom menu item, the graph and tab are switched before
                                // navigating; without one, the target is opened in the current
                                // graph.
                                request.destinationMenuItem?.let { bottomNavigationItem ->
                                    navController.changeNavGraphAndNavigate(
                                        request.id,
                                        bottomNavigationItem,
                                        request.bundle,
                                        request.navOptions,
                                        request.extras,
                                    )
                                } ?: run {
                                    navController.navigateSave(
                                        request.id,
                                        request.bundle,
                                        request.navOptions,
                                        request.extras,
                                    )
                                }
                            }
                        }
                    }
                    is AppViewModel.OpenBrowserEvent -> {
                        val browserIntent = Intent()
                            .setAction(Intent.ACTION_VIEW)
                            .addCategory(Intent.CATEGORY_BROWSABLE)
                            .setData("http:".toUri())

                        val intent = Intent()
                            .setAction(Intent.ACTION_VIEW)
                            .addCategory(Intent.CATEGORY_BROWSABLE)
                            .setData(it.uri)

                        // The selector is a plain http: browser intent, so Android resolves a
                        // browser and delivers the real URI to it instead of to an app that claims
                        // the link.
                        intent.selector = browserIntent
                        startActivity(intent)
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Present pushes or updates a dynamic shortcut; Absent removes it by id.
            appViewModel.shortcuts.collectLatest { shortcutStates ->
                shortcutStates.forEach {
                    when (it) {
                        is AppViewModel.ShortcutState.Present -> {
                            ShortcutManagerCompat.pushDynamicShortcut(applicationContext, it.shortcut)
                        }
                        is AppViewModel.ShortcutState.Absent -> {
                            ShortcutManagerCompat.removeDynamicShortcuts(applicationContext, listOf(it.shortcutId))
                        }
                    }
                }
            }
        }

        // True only for a MAIN intent with the LAUNCHER category, and false when the intent is
        // null.
        appViewModel.isLauncherStart =
            intent?.action == Intent.ACTION_MAIN && intent?.categories?.contains(Intent.CATEGORY_LAUNCHER) == true

        // Ad setup runs on the IO dispatcher in its own scope, not tied to the activity lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            val testDeviceIds: List<String> = emptyList()
            testDeviceIds.firstOrNull()?.let { deviceId ->
                Timber.d("Device ID $deviceId")
            }

            val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .setPublisherPrivacyPersonalizationState(
                    RequestConfiguration.PublisherPrivacyPersonalizationState.DISABLED,
                )
                .build()
            // The request configuration, with personalization disabled, is applied before
            // initialize so it covers the first requests.
            MobileAds.setRequestConfiguration(configuration)

            // init google ads
            MobileAds.initialize(this@MainActivity) {}
        }
    }

    /**
     * This checks the fragments that the nav host shows. It returns the first visible one in list
     * order, or null when none is visible.
     */
    val visibleFragment: Fragment?
        get() {
            val fragments = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.fragments
            for (fragment in fragments) {
                if (fragment.isVisible) {
                    return fragment
                }
            }
            return null
        }

    /**
     * Inflates the main graph, optionally with a different start destination, and sets it on the
     * controller, which replaces the current graph. It stores the graph id and connects the bottom
     * bar.
     */
    private fun setupFragmentNavigation(startDestination: Int? = null) {
        val navGraph = navController.navInflater.inflate(R.navigation.nav_graph).apply {
            startDestination?.let {
                setStartDestination(it)
            }
        }
        navController.graph = navGraph
        appViewModel.persistGraphId(R.navigation.nav_graph)

        val bottomNavigation = findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        bottomNavigation.setupWithNavController(navController)

        // Reselecting a tab pops back to that tab's destination, inclusive, and opens it again,
        // returning the tab to its root screen.
        bottomNavigation.setOnItemReselectedListener { menuItem ->
            navController.popBackStack(destinationId = menuItem.itemId, inclusive = true)

            navController.navigate(menuItem.itemId)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Routing order: nothing happens before Done. A matching deep link wins next, then a
     * "push_type" extra, then the reset extra. Anything else goes to the HTTPS URL handler, so an
     * intent with both a deep link and push_type is treated only as a deep link.
     */
    private fun handleIntent(intent: Intent) {
        if (appViewModel.appStartUpState.value != AppStartUpState.Done) {
            return
        }
        if (navController.handleDeepLink(intent)) {
            firstFrameDrawn = true
            return
        }

        if (intent.hasExtra("push_type")) {
            appViewModel.handlePushNotification(intent)
            return
        }
        if (intent.hasExtra(RESET_USER_DATA_EXTRA_KEY)) {
            // Logs out in the view model first, then clears the stored preferences for this
            // context.
            appViewModel.logout(forced = true)
            MachineseekerApplication.preferences.logout(this)
            return
        }
        appViewModel.handleHttpsUrlIntent(intent)
    }

    fun toggleBottomNavigation(isVisible: Boolean) {
        // Example: on a destination with ShowBottomBar false, toggleBottomNavigation(true) leaves
        // the bar hidden.
        if (showBottomBarInDestination) binding.bottomNavigation.isVisible = isVisible
    }

    override fun attachBaseContext(newBase: Context) {
        // A copy is made because adjustFontScale writes into the configuration it receives.
        val config: Configuration = Configuration(newBase.resources.configuration)
        super.attachBaseContext(newBase.adjustFontScale(config))
    }

    /**
     * Saves the device id locally if none is stored yet
     */
    private fun saveDeviceId() {
        // Nothing is written when an id is already stored or the activity is finishing.
        if (MachineseekerApplication.preferences.getDeviceId() != null || isFinishing) {
            return
        }
        val androidId = Settings.Secure.getString(
            contentResolver,
            Settings.Secure.ANDROID_ID,
        )

        // ANDROID_ID is preferred; the pseudo id is used only when it is null, and both paths save
        // immediately.
        if (androidId != null) {
            MachineseekerApplication.preferences.setDeviceId(androidId)
            MachineseekerApplication.preferences.save()
            return
        }
        val uniquePsuedoID = Utils.getUniquePsuedoID()
        MachineseekerApplication.preferences.setDeviceId(uniquePsuedoID)
        MachineseekerApplication.preferences.save()
    }

    override fun onDestroy() {
        // Undoes both registrations made in onCreate before the activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver)
        navController.removeOnDestinationChangedListener(navDestinationListener)
        super.onDestroy()
    }
}
