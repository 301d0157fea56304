package de.galtator.app.account

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import de.galtator.app.AppDriver
import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The account tests' start: backend stand-in, onboarding done, logged out; the account tab of a fresh start. */
// A tall screen, so the login form and the settings below it are shown without scrolling.
@Config(qualifiers = "w400dp-h1800dp")
abstract class AccountTestBase {
    @get:Rule
    val compose = createEmptyComposeRule()

    protected val context: Context = ApplicationProvider.getApplicationContext()
    protected val users get() = AppUserDataStore(context)
    protected lateinit var backend: BackendServer

    @Before
    fun start() {
        backend = AppDriver.startBackend()
        runBlocking {
            MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(true)
            users.resetAppUser()
        }
    }

    @After
    fun stop() {
        AppDriver.stop(backend)
    }

    /** Opens the account tab of a fresh start, logged out. */
    protected fun accountTab(): AppDriver =
        AppDriver(compose).launch()
            // The bottom bar (Views) shows before its navigation is set up; the home screen after.
            .waitFor("Neue Angebote").tap("Konto").waitFor("Mein Konto")

    /** The last button showing [text] (a dialog's after the screen's). */
    protected fun lastButton(text: String): SemanticsNodeInteraction =
        compose.onAllNodes(androidx.compose.ui.test.hasText(text) and hasClickAction()).let { it[it.fetchSemanticsNodes().size - 1] }

    /** The last node showing [text] (a screen's button after a title of the same words). */
    protected fun last(text: String): SemanticsNodeInteraction =
        compose.onAllNodesWithText(text).let { it[it.fetchSemanticsNodes().size - 1] }

    /** The last text field shown (a dialog's field above the screen's). */
    protected fun lastField(): SemanticsNodeInteraction =
        compose.onAllNodes(hasSetTextAction()).let { it[it.fetchSemanticsNodes().size - 1] }

    /** Types into the last text field shown. */
    protected fun typeLast(app: AppDriver, value: String): AppDriver {
        lastField().performTextInput(value)
        return app.also { it.idle() }
    }

    /**
     * Taps the menu icon (an icon without a description) at the right of the top bar titled [title],
     * then the menu's [item].
     */
    protected fun tapMenu(app: AppDriver, title: String, item: String): AppDriver {
        // The login screen fades out while the account screen comes in: the bar's row holds both screens' icons until then.
        compose.mainClock.advanceTimeBy(1000)
        app.idle()
        val bar = compose.onNodeWithText(title).fetchSemanticsNode()
        val nodes = compose.onAllNodes(hasClickAction())
        val index = nodes.fetchSemanticsNodes().withIndex()
            .filter { it.value.root == bar.root && it.value.boundsInRoot.center.y in bar.boundsInRoot.top - 40..bar.boundsInRoot.bottom + 40 }
            .filter { androidx.compose.ui.semantics.SemanticsProperties.Text !in it.value.config }
            .maxBy { it.value.boundsInRoot.right }.index
        // A click while the account screen still settles may not open the menu: it is tapped again.
        repeat(3) {
            nodes[index].performClick()
            if (runCatching { app.waitFor(item, 3) }.isSuccess) return app.tap(item)
        }
        nodes[index].performClick()
        return app.waitFor(item).tap(item)
    }

    protected fun login(app: AppDriver, email: String, password: String): AppDriver {
        fill(app, email, password)
        last("Anmelden").performClick()
        return app.also { it.idle() }
    }

    protected fun fill(app: AppDriver, email: String, password: String): AppDriver {
        // The form keeps what was typed last (the last user's e-mail is filled in).
        compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().indices.forEach {
            compose.onAllNodes(hasSetTextAction())[it].performTextClearance()
        }
        if (email.isNotEmpty()) app.type("E-Mail-Adresse", email)
        if (password.isNotEmpty()) app.type("Passwort", password)
        return app
    }

    protected fun loggedIn(email: String, password: String, shows: String) =
        login(accountTab(), email, password).waitFor(shows)

    protected fun startedIntent(): Intent? = shadowOf(context as android.app.Application).nextStartedActivity
}
