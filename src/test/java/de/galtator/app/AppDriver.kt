package de.galtator.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.hasTestTag
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import coil3.imageDecoderEnabled
import de.galtator.backend.BackendServer
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Drives the app as a user would, under Robolectric: starts MainActivity (after App has started),
 * taps texts or content descriptions, types into fields, presses back, waits for texts, takes
 * screenshots and prints what the screen shows. Used by the start command and by the tests.
 */
class AppDriver(private val compose: ComposeTestRule) {

    lateinit var controller: ActivityController<MainActivity>

    /**
     * As a device (the start command): a control under a modal window can't be reached, only Views with a size inside
     * their window print, and the app's starts of MainActivity reach the running one. The tests, written before, reach
     * and read behind modal windows and take those starts themselves.
     */
    var asDevice = false
    /** Activities that the app started on top of MainActivity, each with its intent (see [followStartedActivity]). */
    private val started = ArrayList<Pair<ActivityController<out Activity>, Intent>>()
    /** The activity the user sees: the last started one that has not finished, else MainActivity. */
    val activity: Activity get() = started.map { it.first.get() }.lastOrNull { !it.isFinishing } ?: controller.get()

    fun launch(intent: Intent = launcherIntent()): AppDriver {
        prepareDevice()
        // YouTube's thumbnail server can't be had here: the device's image loader asks the stand-in.
        // Robolectric's ImageDecoder decodes no JPEG, so BitmapFactory decodes them all.
        @OptIn(coil3.annotation.DelicateCoilApi::class)
        coil3.SingletonImageLoader.setUnsafe { context ->
            coil3.ImageLoader.Builder(context).components { add(youTubeThumbnails) }.imageDecoderEnabled(false).build()
        }
        // setup(), with the window watched for Play's immediate update from its creation
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).create().also { coverByPlay(it.get()) }
            .start().postCreate(null).resume().visible().topActivityResumed(true)
        idle()
        return this
    }

    /**
     * Play's immediate update shows its own activity over the app, whose window then draws no more (the splash, held
     * until the update is settled, would ask for frames for ever).
     */
    private fun coverByPlay(activity: Activity) = activity.window.decorView.viewTreeObserver.addOnPreDrawListener {
        if (PLAY_IMMEDIATE in playUpdateDialogs()) activity.window.decorView.parent?.let { root ->
            root.javaClass.getDeclaredMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(root, false)
        }
        true
    }

    init {
        if (DialogFrames !in androidx.test.espresso.IdlingRegistry.getInstance().resources) {
            androidx.test.espresso.IdlingRegistry.getInstance().register(DialogFrames)
        }
        // Endless animations (progress indicators) would keep Compose from ever being idle, so its
        // clock is advanced by hand, a few frames at a time.
        compose.mainClock.autoAdvance = false
    }

    fun idle() {
        repeat(3) {
            ShadowLooper.idleMainLooper()
            compose.mainClock.advanceTimeBy(FRAME_MILLIS)
        }
        announceNetwork()
        readyYouTubePlayers()
        ShadowLooper.idleMainLooper()
        deliverMainActivityStarts()
    }

    /** The app's starts of MainActivity not yet handed to it (see [deliverMainActivityStarts]). */
    private val mainActivityStarts = java.util.Collections.synchronizedList(ArrayList<Intent>())

    /**
     * MainActivity is singleTask: Android hands each start of it (the 401's reset_user_data, a push's notification) to
     * the running one as a new intent, finishing the activities above it. Returns whether one was handed over.
     */
    private fun deliverMainActivityStarts(): Boolean {
        val intents = synchronized(mainActivityStarts) { mainActivityStarts.toList().also { mainActivityStarts.clear() } }
        if (intents.isEmpty() || !::controller.isInitialized) return false
        val instrumentation = org.robolectric.shadow.api.Shadow.extract<Any>(android.app.ActivityThread.currentActivityThread().instrumentation)
        fun queue(name: String) = instrumentation.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(instrumentation) as MutableList<*>
        intents.forEach { intent ->
            queue("startedActivities").removeIf { it === intent }
            queue("startedActivitiesForResults").removeIf { (it as org.robolectric.shadows.ShadowActivity.IntentForResult).intent === intent }
            started.forEach { it.first.get().finish() }
            started.clear()
            open(intent)
        }
        return true
    }

    /** Network callbacks told of the default network (see [announceNetwork]). */
    private val toldCallbacks = java.util.Collections.newSetFromMap(java.util.WeakHashMap<android.net.ConnectivityManager.NetworkCallback, Boolean>())

    /**
     * Android tells a new network callback of the current network, its capabilities and that it is not blocked at once;
     * Robolectric's connectivity service does not.
     */
    private fun announceNetwork() {
        val connectivity = activity.getSystemService(android.net.ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork ?: return
        val callbacks = org.robolectric.Shadows.shadowOf(connectivity).networkCallbacks
        // A callback registered again is told again.
        toldCallbacks.retainAll(callbacks)
        callbacks.filter { toldCallbacks.add(it) }.forEach {
            it.onAvailable(network)
            connectivity.getNetworkCapabilities(network)?.let { capabilities -> it.onCapabilitiesChanged(network, capabilities) }
            it.onBlockedStatusChanged(network, false)
        }
    }

    /** Players whose page has reported ready (see [readyYouTubePlayers]). */
    private val readyPlayers = java.util.Collections.newSetFromMap(java.util.WeakHashMap<android.webkit.WebView, Boolean>())

    /**
     * Stand-in for the YouTube player page's script, which Robolectric's web view does not run: once a player's page is
     * loaded, it reports the iframe API and then the player as ready through the page's bridge, as the page would.
     */
    private fun readyYouTubePlayers() {
        views().filterIsInstance<android.webkit.WebView>().forEach { web ->
            val page = org.robolectric.Shadows.shadowOf(web)
            val bridge = page.getJavascriptInterface("YouTubePlayerBridge")
                as? com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge ?: return@forEach
            if (page.lastLoadDataWithBaseURL != null && readyPlayers.add(web)) {
                bridge.sendYouTubeIFrameAPIReady()
                bridge.sendReady()
            }
        }
    }

    /** Waits (up to [seconds]) until [text] shows, letting background work and the main looper run. */
    fun waitFor(text: String, seconds: Long = 20): AppDriver =
        waitUntil(seconds, { "'$text' did not show; the screen shows: ${visibleTexts()}" }) {
            visibleTexts().any { it.contains(text) }
        }

    fun waitUntil(seconds: Long = 20, message: () -> String = { "timed out" }, condition: (AppDriver) -> Boolean): AppDriver {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (System.nanoTime() < end) {
            idle()
            if (condition(this)) return this
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            compose.mainClock.advanceTimeBy(50)
            settleDrawers()
        }
        throw AssertionError(message())
    }

    /**
     * Robolectric draws no frames, and a Compose dialog whose content changes size lays out on its next frame, so it
     * would wait for ever (and Compose would never be idle): each idle check lays such dialogs out as a frame would.
     */
    private object DialogFrames : androidx.test.espresso.IdlingResource {
        override fun getName() = "frames of Compose dialogs"
        override fun registerIdleTransitionCallback(callback: androidx.test.espresso.IdlingResource.ResourceCallback?) {}
        override fun isIdleNow(): Boolean {
            fun layOut(v: View) {
                if (v is androidx.compose.ui.platform.ViewRootForTest && v.hasPendingMeasureOrLayout) v.measureAndLayoutForTest()
                if (v is ViewGroup) for (i in 0 until v.childCount) layOut(v.getChildAt(i))
            }
            org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { layOut(it.window!!.decorView) }
            return true
        }
    }

    /** Drawers slide on frames that are drawn; nothing draws here, so they are moved on as a frame would. */
    private fun settleDrawers() {
        views().filterIsInstance<androidx.drawerlayout.widget.DrawerLayout>().forEach { it.computeScroll() }
    }

    fun tap(text: String): AppDriver {
        idle()
        val control = control(text, fields = false)
        if (control.view != null) clickable(control.view).performClick()
        else if (asDevice) control.nodes!![control.index].let { node ->
            // the finger lands on the part that shows
            val at = node.fetchSemanticsNode().let { it.boundsInWindow.center - it.positionInWindow }
            node.performTouchInput { click(at) }
        }
        else control.nodes!![control.index].performClick()
        idle()
        return this
    }

    /** Scrolls the Compose list that holds [along] (a row of cards, say) until [text] shows whole inside it. */
    fun scrollTo(text: String, along: String): AppDriver {
        idle()
        val scrollables = compose.onAllNodes(hasScrollAction(), useUnmergedTree = true)
        val list = compose.onAllNodes(hasScrollAction() and hasAnyDescendant(hasText(along, substring = true)), useUnmergedTree = true)
            .fetchSemanticsNodes().minByOrNull { it.boundsInWindow.width * it.boundsInWindow.height }
            ?: throw AssertionError("no list holds '$along'; the screen shows: ${visibleTexts()}")
        val horizontal = SemanticsProperties.HorizontalScrollAxisRange in list.config
        repeat(30) {
            val bounds = scrollables.fetchSemanticsNodes().first { it.id == list.id }.boundsInWindow
            // the item (the clickable around the text) whole inside the list
            val target = compose.onAllNodes(hasClickAction() and hasAnyDescendant(hasText(text, substring = true)), useUnmergedTree = true).fetchSemanticsNodes()
                .firstOrNull { bounds.contains(it.boundsInWindow.topLeft) && bounds.contains(it.boundsInWindow.bottomRight - androidx.compose.ui.geometry.Offset(1f, 1f)) }
            if (target != null) {
                // a tap while the list still moves would only stop it
                compose.mainClock.advanceTimeBy(1000)
                idle()
                return this
            }
            val index = scrollables.fetchSemanticsNodes().indexOfFirst { it.id == list.id }
            scrollables[index].performSemanticsAction(SemanticsActions.ScrollBy) { scrollBy ->
                if (horizontal) scrollBy(bounds.width / 3, 0f) else scrollBy(0f, bounds.height / 3)
            }
            idle()
        }
        throw AssertionError("'$text' did not show in the list of '$along'; the screen shows: ${visibleTexts()}")
    }

    /** Types [value] into the field that shows [field] as its text, label or hint, in place of its text. */
    fun type(field: String, value: String): AppDriver {
        idle()
        val control = control(field, fields = true)
        val edit = control.view as? EditText
        if (edit != null) edit.setText(value) else control.nodes!![control.index].performTextReplacement(value)
        typedInto = edit
        idle()
        return this
    }

    /** The View field that [type] typed into last (null after a Compose field). */
    private var typedInto: EditText? = null

    /** Sends the keyboard's action (done, search) to the field typed into last. */
    fun done(): AppDriver {
        idle()
        typedInto?.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
            ?: compose.onNode(isFocused() and hasSetTextAction()).performImeAction()
        idle()
        return this
    }

    /** Starts the activity that the shown one asked to start, as Android would, and drives it from then on. */
    fun followStartedActivity(): AppDriver {
        idle()
        val intent = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity ?: throw AssertionError("no activity was started")
        @Suppress("UNCHECKED_CAST")
        started += Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup() to intent
        idle()
        return this
    }

    /** Selects [item] in the first shown drop-down list (Spinner) that offers it. */
    fun choose(item: String): AppDriver {
        idle()
        val spinner = views().filterIsInstance<android.widget.Spinner>().firstOrNull { s ->
            s.isShown && (0 until (s.adapter?.count ?: 0)).any { s.adapter.getItem(it)?.toString() == item }
        } ?: throw AssertionError("no list offers '$item'; the screen shows: ${visibleTexts()}")
        spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it)?.toString() == item })
        idle()
        return this
    }

    /** Answers the picker the app opened last (gallery, camera) with the file at [path], as a device would. */
    fun pick(path: String): AppDriver {
        idle()
        val shadow = org.robolectric.Shadows.shadowOf(activity)
        val request = shadow.nextStartedActivityForResult ?: throw AssertionError("no picker was opened")
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(File(path).absoluteFile)))
        idle()
        return this
    }

    /**
     * Scrolls every shown list (RecyclerView) to its last row, as a user's swipe to the end would, or
     * row by row down to [toRow].
     */
    fun scrollDown(toRow: Int? = null): AppDriver {
        idle()
        views().filterIsInstance<androidx.recyclerview.widget.RecyclerView>().filter { it.isShown }.forEach { list ->
            val last = list.adapter?.itemCount?.takeIf { it > 0 }?.minus(1) ?: return@forEach
            if (toRow == null) list.scrollToPosition(last)
            else for (row in 0..minOf(toRow, last)) { list.scrollToPosition(row); idle() }
        }
        idle()
        return this
    }

    /** Goes back; a started activity that finishes with a result hands it to the one below, as Android would. */
    fun back(): AppDriver {
        idle()
        // A dialog, sheet or popup over the activity takes the key first.
        modalWindow()?.let { window ->
            val dialog = org.robolectric.shadows.ShadowDialog.getShownDialogs().firstOrNull { it.window?.decorView === window }
            if (dialog != null) dialog.onBackPressed()
            else listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP).forEach { window.dispatchKeyEvent(android.view.KeyEvent(it, android.view.KeyEvent.KEYCODE_BACK)) }
            // a sheet slides out first
            compose.mainClock.advanceTimeBy(1000)
            idle()
            return this
        }
        val top = started.lastOrNull()?.takeIf { it.first.get() == activity }
        (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        idle()
        val result = top?.first?.get()?.takeIf { it.isFinishing }?.let { org.robolectric.Shadows.shadowOf(it) }
        if (result?.resultIntent != null) {
            started.remove(top)
            org.robolectric.Shadows.shadowOf(activity).receiveResult(top.second, result.resultCode, result.resultIntent)
            idle()
        }
        return this
    }

    fun screenshot(path: String): AppDriver {
        idle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // Dialogs have windows of their own: drawn on top, centred.
        org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach {
            val dialog = it.window!!.decorView
            canvas.save()
            canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        File(path).absoluteFile.parentFile?.mkdirs()
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return this
    }

    /** The texts of the shown Views and Compose nodes, in screen order. */
    fun visibleTexts(): List<String> {
        val texts = mutableListOf<String>()
        if (inBackground) return listOf("[home screen: the app is in the background]")
        views().filter { shows(it) && it !is androidx.compose.ui.platform.ComposeView }.forEach { view ->
            (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }?.let { texts += it }
            view.contentDescription?.toString()?.takeIf { it.isNotBlank() }?.let { texts += "[$it]" }
            // A field's error (TextView.setError shows it beside the field; TextInputLayout below it)
            ((view as? TextView)?.error ?: (view as? com.google.android.material.textfield.TextInputLayout)?.error)?.let { texts += "error: $it" }
        }
        runCatching {
            compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { collect(it, texts) }
        }
        texts += playUpdateDialogs()
        texts += toasts().map { "toast: $it" }
        return texts
    }

    /** Whether [view] shows: it and its parents are visible, and it has a size inside its window. */
    private fun shows(view: View) = view.isShown && (!asDevice || view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(android.graphics.Rect()) &&
        finishedWindows().none { it === view.rootView })

    /** Whether [node] has a size inside its window (a node scrolled out of its list or below the window has none). */
    private fun shows(node: SemanticsNode) = !asDevice || node.boundsInWindow.let { it.width > 0 && it.height > 0 } &&
        (node.root as? androidx.compose.ui.platform.ViewRootForTest)?.view?.let(::shows) != false

    /** The windows of the started activities that have finished: they stand in the window list but show nothing. */
    private fun finishedWindows() = started.map { it.first.get() }.filter { it.isFinishing }.map { it.window.decorView }

    /** When each toast was first seen (see [toasts]). */
    private val toastsSeen = java.util.IdentityHashMap<android.widget.Toast, Long>()

    /** The texts of the toasts that show now: each for its length (2 s, long 3.5 s) from when it was first seen. */
    private fun toasts(): List<String> {
        val now = android.os.SystemClock.uptimeMillis()
        return org.robolectric.Shadows.shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).shownToasts.filter {
            now < toastsSeen.getOrPut(it) { now } + if (it.duration == android.widget.Toast.LENGTH_LONG) 3500 else 2000
        }.map { org.robolectric.util.ReflectionHelpers.getField<String>(org.robolectric.Shadows.shadowOf(it), "text") }
    }

    private fun collect(node: SemanticsNode, texts: MutableList<String>) {
        if (shows(node)) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts += "[$it]" }
        }
        node.children.forEach { collect(it, texts) }
    }

    private fun views(): List<View> =
        // Dialogs have windows of their own.
        views(activity.window.decorView) + org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { views(it.window!!.decorView) }

    private fun clickable(view: View): View {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        return v ?: view
    }

    /** Hands the app's push service a message with these data pairs, as FCM would deliver it. */
    fun push(data: Map<String, String>): AppDriver {
        Robolectric.setupService(de.galtator.app.fcm.FirebaseCloudMessagingService::class.java)
            .onMessageReceived(com.google.firebase.messaging.RemoteMessage.Builder("app@fcm").setData(data).build())
        idle()
        return this
    }

    /**
     * Runs one action: `tap:TEXT`, `choose:ITEM`, `follow`, `pick:FILE`, `type:FIELD=VALUE`, `done`, `back`, `wait:TEXT`, `shot:FILE.png`, `print`,
     * `sleep:MILLIS`, `push:KEY=VALUE,KEY=VALUE`, `shortcut:LABEL`, `allow`, `deny`, `open:TITLE`, `retarget`, `agents`, `channels`, `offline`, `online`,
     * `reopen`, `home`, `pull`, `scroll[:TEXT]`. A control is named by its text, `TEXT#N` (the
     * Nth match), `id/NAME` (a View's id or a Compose test tag) or `#N` (the Nth control without text; for `type`, the Nth field).
     */
    fun perform(action: String) {
        val name = action.substringBefore(':').trim()
        val arg = action.substringAfter(':', "").trim()
        when (name) {
            "tap" -> tap(arg)
            "choose" -> choose(arg)
            "follow" -> followStartedActivity()
            "pick" -> pick(arg)
            "type" -> type(arg.substringBefore('='), typedValue(arg.substringAfter('=')))
            "done" -> done()
            "back" -> back()
            "wait" -> waitFor(arg)
            "shot" -> screenshot(arg)
            "sleep" -> sleep(arg.toLong())
            "print" -> {}
            "push" -> push(arg.split(',').filter { it.contains('=') }.associate { it.substringBefore('=').trim() to it.substringAfter('=').trim() })
            "shortcut" -> startShortcut(arg)
            "allow", "deny", "open", "retarget", "agents", "channels" -> performOnDevice(name, arg)
            "offline" -> setOnline(false)
            "online" -> setOnline(true)
            "reopen" -> reopen()
            "home" -> home()
            "pull" -> pull()
            "scroll" -> if (arg.isEmpty()) scrollDown() else scrollUntil(arg)
            else -> throw IllegalArgumentException("unknown action '$action'")
        }
    }

    /** The device as the tests and the start command share it: online, and animations end at once (the 2FA code's countdown never ends). */
    private fun prepareDevice() {
        android.animation.ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
        // A reopened app finds the device as it was left.
        if (!::controller.isInitialized) setOnline(true)
    }

    /**
     * Puts the device online, its network a validated internet connection (INTERNET, VALIDATED, NOT_VCN_MANAGED: what
     * WorkManager's network constraint asks for), which Robolectric's default network is not, or offline: the network
     * without them, its callbacks told it is lost, and the backend stand-in unreachable.
     */
    fun setOnline(online: Boolean): AppDriver {
        val connectivity = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(android.net.ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork
        org.robolectric.Shadows.shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            if (online) listOf(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET, android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED, android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED)
                .forEach { capability -> org.robolectric.Shadows.shadowOf(it).addCapability(capability) }
        })
        backend?.setReachable(online)
        if (online) toldCallbacks.clear()
        else if (network != null) org.robolectric.Shadows.shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        if (::controller.isInitialized) idle()
        return this
    }

    /** Lets the app run for [millis]: background work, the main looper's clock and Compose's clock move on together. */
    fun sleep(millis: Long): AppDriver {
        var left = millis
        while (left > 0) {
            val step = minOf(50L, left)
            Thread.sleep(step)
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS)
            compose.mainClock.advanceTimeBy(step)
            announceNetwork()
            left -= step
        }
        idle()
        return this
    }

    /** Closes the app (its activities end, as when swiped away) and opens it again from the launcher; its stored data stays. */
    fun reopen(): AppDriver {
        // From the background, the launcher brings the app's task back.
        if (inBackground) return bringBack()
        (started.map { it.first } + controller).reversed().forEach { runCatching { it.pause().stop().destroy() } }
        started.clear()
        idle()
        return launch()
    }

    /** Whether [home] has put the app in the background (its activities stopped). */
    private var inBackground = false

    /** Presses home: the app's activities stop (the top one first), the process stays; [bringBack] undoes it. */
    fun home(): AppDriver {
        idle()
        (listOf(controller) + started.map { it.first }).reversed().filter { !it.get().isFinishing }.forEach { it.pause().stop() }
        inBackground = true
        idle()
        return this
    }

    /** Brings the app from the background to the front: its activities restart, the top one last. */
    private fun bringBack(): AppDriver {
        if (!inBackground) return this
        inBackground = false
        (listOf(controller) + started.map { it.first }).filter { !it.get().isFinishing }.forEach { it.restart().resume() }
        idle()
        return this
    }

    /** Pulls the shown SwipeRefreshLayout down, as a swipe down would: it shows its spinner and tells its listener. */
    fun pull(): AppDriver {
        idle()
        val layout = views().filterIsInstance<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>().firstOrNull { shows(it) && it.isEnabled }
            ?: throw AssertionError("nothing to pull down to refresh; the screen shows: ${visibleTexts()}")
        layout.isRefreshing = true
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout)
            as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener?)?.onRefresh()
        idle()
        return this
    }

    /**
     * Installs apps on the device's package manager, separated by ',': `PACKAGE` (e.g. `com.whatsapp`), or `PACKAGE=TYPE`
     * with an activity that views content of that MIME type (e.g. `org.example.viewer=application/pdf`).
     */
    fun installApps(apps: String): AppDriver {
        val packages = org.robolectric.Shadows.shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().packageManager)
        apps.split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { app ->
            val name = app.substringBefore('=')
            packages.installPackage(android.content.pm.PackageInfo().apply { packageName = name })
            if (app.contains('=')) {
                val viewer = android.content.ComponentName(name, "$name.ViewerActivity")
                packages.addActivityIfNotPresent(viewer)
                // The app asks for a viewer of a content URI without a type (the listing's documents), then opens the file with its type.
                packages.addIntentFilterForActivity(viewer, android.content.IntentFilter(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addDataScheme("content")
                })
                packages.addIntentFilterForActivity(viewer, android.content.IntentFilter(Intent.ACTION_VIEW, app.substringAfter('=')).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addDataScheme("content")
                })
            }
        }
        return this
    }

    /**
     * Scrolls the shown lists of Views down row by row, then the shown Compose lists that scroll up and down (down, then
     * up) a third of their height at a time, until [text] shows, as a user's swipes would; the user swipes again while a
     * list still loads.
     */
    fun scrollUntil(text: String): AppDriver {
        idle()
        fun shown() = visibleTexts().any { it.contains(text) }
        views().filterIsInstance<androidx.recyclerview.widget.RecyclerView>().filter { it.isShown }.forEach { list ->
            for (row in 0 until (list.adapter?.itemCount ?: 0)) {
                if (shown()) return this
                list.scrollToPosition(row)
                idle()
            }
        }
        val lists = compose.onAllNodes(hasScrollAction(), useUnmergedTree = true)
        fun swipe(): Boolean {
            runCatching { lists.fetchSemanticsNodes() }.getOrDefault(emptyList()).filter { SemanticsProperties.VerticalScrollAxisRange in it.config && shows(it) }
                .forEach { list ->
                    for (down in listOf(true, false)) while (true) {
                        if (shown()) return true
                        val nodes = lists.fetchSemanticsNodes()
                        val index = nodes.indexOfFirst { it.id == list.id }.takeIf { it >= 0 } ?: break
                        val node = nodes[index]
                        val range = node.config[SemanticsProperties.VerticalScrollAxisRange]
                        val at = range.value()
                        if (if (down) at >= range.maxValue() else at <= 0f) break
                        lists[index].performSemanticsAction(SemanticsActions.ScrollBy) {
                            it(0f, node.boundsInWindow.height / 3 * if (down) 1 else -1)
                        }
                        compose.mainClock.advanceTimeBy(1000)
                        idle()
                        if (range.value() == at) break
                    }
                }
            return shown()
        }
        return waitUntil(20, { "'$text' did not show; the screen shows: ${visibleTexts()}" }) { swipe() }
    }

    /** A shown control: a View, or the [index]th of the Compose [nodes], with its window's place in the stack. */
    private class Control(val view: View?, val nodes: SemanticsNodeInteractionCollection?, val index: Int, val window: Int, val rank: Int, val top: Float, val left: Float)

    /**
     * The control that [name] names (see [perform]); of several, the one in the topmost window, then a clickable node or View
     * before a title of the same words (the login form's "Anmelden", the push popup's "Benachrichtigungen aktivieren"), then
     * the first from the top left, or the Nth with `#N`.
     * With [fields], text fields that show [name] as their text, label or hint.
     */
    private fun control(name: String, fields: Boolean): Control = findControl(name, fields) ?: run {
        // A dialog whose answer is on its way (the app stores it first) still covers the screen for a moment.
        if (asDevice && modalWindow() != null) runCatching { waitUntil(2) { modalWindow() == null } }
        findControl(name, fields)
    } ?: throw AssertionError("nothing ${if (fields) "to type into" else "to tap"} shows '$name'; the screen shows: ${visibleTexts()}")

    private fun findControl(name: String, fields: Boolean): Control? {
        val text = name.substringBeforeLast('#').takeIf { '#' in name && name.substringAfterLast('#').toIntOrNull() != null } ?: name
        val number = if (text == name) 1 else name.substringAfterLast('#').toInt()
        val id = text.removePrefix("id/").takeIf { text.startsWith("id/") }
        val controls = mutableListOf<Control>()
        fun addNodes(matcher: SemanticsMatcher, unmerged: Boolean, rank: Int, keep: (SemanticsNode) -> Boolean = { true }) {
            val nodes = compose.onAllNodes(matcher, unmerged)
            // A screen of Views alone has no Compose hierarchy to search.
            runCatching { nodes.fetchSemanticsNodes() }.getOrDefault(emptyList()).forEachIndexed { i, node ->
                val root = (node.root as? androidx.compose.ui.platform.ViewRootForTest)?.view
                if (keep(node) && shows(node)) controls += Control(null, nodes, i, root?.let(::windowOf) ?: 0, rank, node.boundsInWindow.top, node.boundsInWindow.left)
            }
        }
        fun addViews(rank: Int, keep: (View) -> Boolean) = views().filter { it.isShown && keep(it) }.forEach { view ->
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            controls += Control(view, null, 0, windowOf(view), rank, at[1].toFloat(), at[0].toFloat())
        }
        fun unlabeled(node: SemanticsNode) = SemanticsProperties.Text !in node.config && SemanticsProperties.ContentDescription !in node.config &&
            SemanticsProperties.EditableText !in node.config
        fun entryName(view: View) = runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()
        when {
            id != null && fields -> { addNodes(hasSetTextAction() and hasTestTag(id), false, 0); addViews(0) { it is EditText && entryName(it) == id } }
            id != null -> { addNodes(hasTestTag(id), true, 0); addViews(0) { it.id != View.NO_ID && entryName(it) == id } }
            fields -> {
                addNodes(hasSetTextAction() and (hasText(text, substring = true) or hasContentDescription(text)), false, 0)
                addViews(0) { it is EditText && (text.isEmpty() || it.hint?.toString() == text || it.text.toString() == text) }
            }
            text.isEmpty() -> {
                addNodes(hasClickAction(), false, 0, ::unlabeled)
                addViews(0) { view ->
                    view.isClickable && view !is androidx.compose.ui.platform.ComposeView && view !is androidx.compose.ui.platform.ViewRootForTest &&
                        views(view).none { (it as? TextView)?.text?.isNotBlank() == true || it.contentDescription?.isNotBlank() == true }
                }
            }
            else -> {
                addNodes(hasText(text) and hasClickAction(), false, 0)
                addNodes(hasText(text), true, 1)
                addNodes(hasContentDescription(text), true, 2)
                fun shows(view: View) = (view as? TextView)?.text?.toString() == text || view.contentDescription?.toString() == text
                addViews(3) { shows(it) && clickable(it).isClickable }
                addViews(4) { shows(it) && !clickable(it).isClickable }
            }
        }
        // A control under a modal window can't be reached.
        if (asDevice) modalWindow()?.let(::windowOf)?.let { modal -> controls.removeAll { it.window < modal } }
        val ordered = controls.sortedWith(compareByDescending<Control> { it.window }.thenBy { it.rank }.thenBy { it.top }.thenBy { it.left })
        return ordered.getOrNull(number - 1)
    }

    /** The View [root] and the Views inside it. */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The place of [view]'s window in the stack of windows (the activity's, then dialogs and popups, the last on top). */
    private fun windowOf(view: View): Int {
        val windows = Class.forName("android.view.WindowManagerGlobal").let { it.getDeclaredField("mViews").apply { isAccessible = true }.get(it.getMethod("getInstance").invoke(null)) }
        return (windows as List<*>).indexOf(view.rootView).coerceAtLeast(0)
    }

    /**
     * The topmost window over the shown activity's that takes every touch (a dialog, sheet or focusable popup; not a
     * non-focusable popup), if one shows. A finished activity's window takes no touch.
     */
    private fun modalWindow(): View? {
        val global = Class.forName("android.view.WindowManagerGlobal").let { it.getMethod("getInstance").invoke(null) }
        fun list(name: String) = global.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(global) as List<*>
        val flags = android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        val finished = finishedWindows()
        return list("mViews").zip(list("mParams")).dropWhile { it.first !== activity.window.decorView }.drop(1)
            .lastOrNull { (view, params) ->
                (view as View).isShown && finished.none { it === view } && (params as android.view.WindowManager.LayoutParams).flags and flags == 0
            }?.first as View?
    }

    /** What the user types: `totp:KEY` is the code that the user's authenticator app (another device) shows now for that setup key. */
    private fun typedValue(value: String) = if (value.startsWith("totp:")) BackendServer.totp(value.removePrefix("totp:")) else value

    /** Play's update dialogs, which the app-update library's FakeAppUpdateManager stands in for: no View shows them. */
    private fun playUpdateDialogs(): List<String> {
        val play = MachineseekerApplication.appUpdateManager as? com.google.android.play.core.appupdate.testing.FakeAppUpdateManager ?: return emptyList()
        return listOfNotNull("[Play: flexible update offered]".takeIf { play.isConfirmationDialogVisible }, PLAY_IMMEDIATE.takeIf { play.isImmediateFlowVisible })
    }

    private val youTubeThumbnails = object : coil3.intercept.Interceptor {
        override suspend fun intercept(chain: coil3.intercept.Interceptor.Chain): coil3.request.ImageResult {
            val url = chain.request.data.toString()
            if (!url.startsWith(YOUTUBE_THUMBNAILS)) return chain.proceed()
            val request = chain.request.newBuilder().data(url.replace(YOUTUBE_THUMBNAILS, BuildConfig.API_BASE_URL)).build()
            return chain.withRequest(request).proceed()
        }
    }

    /** The intents of the activities the app asked Android to start, in order (see [handedToAndroid]). */
    private val startRequests = java.util.Collections.synchronizedList(ArrayList<Intent>())

    init {
        // Android's instrumentation shows each activity start to its monitors; this one only notes it, so the
        // started-activity queue that [followStartedActivity] and [pick] take from stays as it was.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().addMonitor(object : android.app.Instrumentation.ActivityMonitor() {
            override fun onStartActivity(intent: Intent): android.app.Instrumentation.ActivityResult? {
                startRequests += Intent(intent)
                if (asDevice && intent.component?.className == MainActivity::class.java.name) mainActivityStarts += intent
                return null
            }
        })
    }

    /** How many start requests and Play Core log lines [handedToAndroid] has told of, and the page it told of for each web view. */
    private var toldStarts = 0
    private var toldPlayCoreLines = 0
    private val toldPages = java.util.WeakHashMap<android.webkit.WebView, String>()

    /**
     * What the app has handed to Android since the last call: each activity it asked for that is no class of its own
     * (share sheet, dialer, mail app, browser), the page each shown web view has loaded (Robolectric draws none), and
     * what Play's review library logged of a review request and its answer (it asks the Play Store, which
     * is not installed here).
     */
    fun handedToAndroid(): List<String> {
        val lines = mutableListOf<String>()
        val starts = synchronized(startRequests) { startRequests.drop(toldStarts).also { toldStarts = startRequests.size } }
        val ownPackage = ApplicationProvider.getApplicationContext<android.app.Application>().packageName
        starts.filter { it.component?.packageName != ownPackage }.forEach { lines += "activity: ${describe(it)}" }
        // a pager's neighbouring page counts as shown too, but lies beside the window
        views().filterIsInstance<android.webkit.WebView>().filter { it.isShown && IntArray(2).also(it::getLocationInWindow)[0] in 0 until it.rootView.width }.forEach { web ->
            val page = pageOf(web) ?: return@forEach
            if (toldPages.put(web, page) != page) lines += "web view: $page"
        }
        val playCore = org.robolectric.shadows.ShadowLog.getLogsForTag("PlayCore")
        playCore.drop(toldPlayCoreLines).filter { it.msg.contains("ReviewService") }.forEach { lines += "Play review library's log: ${it.msg}" }
        toldPlayCoreLines = playCore.size
        return lines
    }

    /** The page a web view loaded last: its URL (a script run in the page is none), else its data's base URL and text. */
    private fun pageOf(web: android.webkit.WebView): String? {
        val shadow = org.robolectric.Shadows.shadowOf(web)
        shadow.lastLoadedUrl?.takeUnless { it.startsWith("javascript:") }?.let { return it }
        val data = shadow.lastLoadDataWithBaseURL ?: return null
        val text = data.data.replace(Regex("<!--.*?-->|<[^>]*>", RegexOption.DOT_MATCHES_ALL), " ").replace(Regex("\\s+"), " ").trim()
        return "data at base URL ${data.baseUrl}: \"${text.take(80)}…\""
    }

    /** An intent's action, data and the extras a share, mail or chooser intent carries (a chooser's wrapped intent too). */
    private fun describe(intent: Intent): String = buildList {
        add(intent.action ?: "no action")
        intent.dataString?.let { add(it) }
        intent.type?.let { add("type $it") }
        intent.selector?.let { add("selector (${describe(it)})") }
        intent.getStringArrayExtra(Intent.EXTRA_EMAIL)?.let { add("to ${it.joinToString()}") }
        intent.getStringExtra(Intent.EXTRA_SUBJECT)?.let { add("subject \"$it\"") }
        intent.getCharSequenceExtra(Intent.EXTRA_TEXT)?.let { add("text \"$it\"") }
        intent.getCharSequenceExtra(Intent.EXTRA_TITLE)?.let { add("title \"$it\"") }
        intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.let { add("wraps (${describe(it)})") }
    }.joinToString(", ").replace("\n", "\\n")

    /** The short labels of the app's dynamic shortcuts, as the launcher shows them. */
    fun shortcutLabels(): List<String> =
        androidx.core.content.pm.ShortcutManagerCompat.getDynamicShortcuts(activity).map { it.shortLabel.toString() }

    /**
     * Starts the app's dynamic shortcut labelled [label] as the launcher does: its intents, the first in a new task.
     * MainActivity is singleTask, so Android finishes the activities above it and hands it the intent.
     */
    fun startShortcut(label: String): AppDriver {
        idle()
        val shortcut = androidx.core.content.pm.ShortcutManagerCompat.getDynamicShortcuts(activity).firstOrNull { it.shortLabel.toString() == label }
            ?: throw AssertionError("no shortcut '$label'; the app's shortcuts: ${shortcutLabels()}")
        shortcut.intents.mapIndexed { index, intent -> Intent(intent).apply { if (index == 0) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) } }.forEach { intent ->
            if (intent.component?.className == MainActivity::class.java.name) {
                started.forEach { it.first.get().finish() }
                started.clear()
            }
            open(intent)
        }
        return this
    }

    /** Starts the activity of [intent] as Android would: MainActivity is a single task, so the running one gets the intent. */
    private fun open(intent: Intent) {
        bringBack()
        if (intent.component?.className == MainActivity::class.java.name) controller.newIntent(intent)
        else started += Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup() to intent
        idle()
    }

    /** Runs the actions that answer or show the device's system parts: `allow`, `deny`, `open:TITLE`, `retarget`, `channels`. */
    private fun performOnDevice(name: String, arg: String) {
        when (name) {
            "allow" -> answerPermissions(true)
            "deny" -> answerPermissions(false)
            "open" -> openNotification(arg)
            "retarget" -> retarget()
            "agents" -> {
                println("search agent pushes sent: " + backend!!.sendSearchAgentPushes { to, data -> FirebaseMessagingStandIn.send(to, data) })
                idle()
            }
            "channels" -> println("notification channels: " + activity.getSystemService(android.app.NotificationManager::class.java)!!
                .notificationChannels.joinToString { "${it.id} (${it.name})" })
        }
    }

    /** The permission request that has been answered last (see [answerPermissions]). */
    private var answeredPermissions: org.robolectric.shadows.ShadowActivity.PermissionsRequest? = null

    /** Answers the permission request that the app has just made, as the user in the system dialog: all allowed, or all denied. */
    fun answerPermissions(allow: Boolean): AppDriver {
        idle()
        // In the background, the user changes the permissions the app asked for last in the system's settings app.
        if (inBackground) {
            val asked = org.robolectric.Shadows.shadowOf(controller.get()).lastRequestedPermission?.requestedPermissions
                ?: throw AssertionError("the app has asked for no permission")
            val device = org.robolectric.Shadows.shadowOf(controller.get().application)
            if (allow) device.grantPermissions(*asked) else device.denyPermissions(*asked)
            return this
        }
        val request = org.robolectric.Shadows.shadowOf(activity).lastRequestedPermission?.takeIf { it !== answeredPermissions }
            ?: throw AssertionError("the app has asked for no permission; the screen shows: ${visibleTexts()}")
        answeredPermissions = request
        val device = org.robolectric.Shadows.shadowOf(activity.application)
        val permissions = request.requestedPermissions
        if (allow) device.grantPermissions(*permissions) else device.denyPermissions(*permissions)
        val result = if (allow) android.content.pm.PackageManager.PERMISSION_GRANTED else android.content.pm.PackageManager.PERMISSION_DENIED
        // The system dialog's answer comes back the way Android hands it to the activity (which then takes new requests).
        val answer = Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(permissions.size) { result })
        org.robolectric.util.ReflectionHelpers.callInstanceMethod<Unit>(
            Activity::class.java, activity, "dispatchRequestPermissionsResult",
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, request.requestCode),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent::class.java, answer),
        )
        idle()
        return this
    }

    /** Opens the shown notification whose title holds [title], as a tap on it would: its content intent is sent. */
    fun openNotification(title: String): AppDriver {
        idle()
        val manager = activity.getSystemService(android.app.NotificationManager::class.java)!!
        val notification = org.robolectric.Shadows.shadowOf(manager).allNotifications
            .lastOrNull { it.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)?.contains(title) == true }
            ?: throw AssertionError("no notification shows '$title'")
        notification.contentIntent.send()
        if (!deliverMainActivityStarts()) open(org.robolectric.Shadows.shadowOf(activity.application).nextStartedActivity ?: throw AssertionError("the notification started nothing"))
        return this
    }

    /** Has the backend stand-in run its retargeting: devices with retargeting events get its push through the FCM stand-in. */
    fun retarget(): AppDriver {
        val sent = backend!!.sendRetargetingPushes { to, data -> FirebaseMessagingStandIn.send(to, data) }
        println("retargeting pushes sent: $sent")
        idle()
        return this
    }

    companion object {
        /** The backend stand-in that [startBackend] started last (made unreachable by [setOnline], asked by [retarget]). */
        private var backend: BackendServer? = null

        private const val PLAY_IMMEDIATE = "[Play: immediate update offered]"
        private const val YOUTUBE_THUMBNAILS = "https://img.youtube.com/"
        private const val FRAME_MILLIS = 16L

        /** The Room database outlives a test in this JVM: tests that count stored rows start from none. */
        fun clearLocalData() = kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) {
            de.galtator.room.RoomDatabase().clearAllTables()
        }

        /**
         * Stops the backend stand-in once the main looper has had nothing to run for half a second.
         * The DataStores outlive a test in this JVM and run an update's change on its caller's
         * thread: a change queued on the main looper when Robolectric clears it after the test would
         * hold its store for every later test.
         */
        fun stop(backend: BackendServer) {
            val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
            var quietSince = System.nanoTime()
            while (System.nanoTime() < end && System.nanoTime() - quietSince < TimeUnit.MILLISECONDS.toNanos(500)) {
                if (!ShadowLooper.shadowMainLooper().isIdle) {
                    ShadowLooper.idleMainLooper()
                    quietSince = System.nanoTime()
                }
                Thread.sleep(10)
            }
            backend.stop()
        }

        fun launcherIntent(): Intent =
            Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(ApplicationProvider.getApplicationContext<android.app.Application>(), MainActivity::class.java.name)

        /**
         * The backend stand-in on the port of the app's base-URL setting. While another run holds the
         * port, this waits for it (runs in parallel take turns, test by test).
         */
        fun startBackend(): BackendServer {
            val end = System.nanoTime() + TimeUnit.MINUTES.toNanos(5)
            while (true) {
                try {
                    return BackendServer.start(java.net.URI(BuildConfig.API_BASE_URL).port).also { backend = it }
                } catch (busy: RuntimeException) {
                    if (System.nanoTime() > end) throw busy
                    Thread.sleep(200)
                }
            }
        }
    }
}
