/*
 * Exercises the seller side of a listing detail in Robolectric against a local backend: the
 * seller's profile page, the WhatsApp chat intent, the verify-address dialog, and the WhatsApp
 * view model's states. logIn performs a real backend login and stores the app user and, when
 * logged in, the user profile. openBandSaw sets the onboarding flags, logs in and opens listing
 * 1001 from the home tab. whatsAppState builds the view model outside any screen and polls it
 * until each look-up settles, so the states for guests, unverified and verified users can be
 * compared. Each test has its own backend, stopped afterwards, and starts with cleared local data.
 */
package de.galtator.app.detail

import de.galtator.app.R
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.test.core.app.ApplicationProvider
import de.galtator.app.AppDriver
import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.app_user.AppUser
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.inquiry.whatapp.WhatsAppClickState
import de.galtator.app.inquiry.whatapp.WhatsAppClickViewModel
import de.galtator.app.utils.UserProfileDataStore
import de.galtator.backend.BackendServer
import de.galtator.network.api.model.user.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.annotation.Config

/** Jobs 42 and 46: the seller of a listing (profile page, WhatsApp). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class SellerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend: BackendServer = AppDriver.startBackend()

    init {
        AppDriver.clearLocalData()
    }

    @After
    fun stopBackend() = AppDriver.stop(backend)

    /**
     * Serves both as the Context for the data stores and as the Application that the view model
     * factory needs.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** Logs in as [email] (or out, for null) and keeps the profile, as the app does after login. */
    private fun logIn(email: String?, password: String = "") = runBlocking {
        // For null the stored user becomes null, which logs out. Otherwise the backend login's
        // token and customer number form the app user.
        val user = email?.let {
            val login = MachineseekerApplication.retrofit.userDataSource().login(LoginRequest(it, password)).getOrThrow()
            AppUser(login.token, login.customerNumber.toString())
        }
        AppUserDataStore(context).updateAppUser(user)
        // Only a login stores a profile; logging out leaves any previously saved profile in place.
        if (user != null) UserProfileDataStore(context).updateSavedUserProfile(MachineseekerApplication.retrofit.userDataSource().getUserProfile().getOrThrow())
    }

    /** Logged in as [email], the band saw's detail (seller Acme, on WhatsApp) from the home tab. */
    private fun openBandSaw(email: String, password: String): AppDriver {
        runBlocking {
            MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(true)
            MachineseekerApplication.preferencesDataStore.setLastRegisterLoginPromptShown(0)
        }
        logIn(email, password)
        val app = AppDriver(compose).launch().waitFor("Neue Angebote").waitFor("Baumeister WL-120")
        return app.scrollTo("Holzprofi BS-400", along = "Baumeister WL-120").tap("Holzprofi BS-400").waitFor("Band saw Holzprofi BS-400")
    }

    @Test
    fun theSellerOpensTheirProfileWithTheirCurrentListings() {
        // Waits for the seller's name on the detail, then taps it to open the profile.
        val app = openBandSaw("anna@localhost", "Anna12345").waitFor("Acme Machines GmbH").tap("Acme Machines GmbH")
        app.waitFor("Aktuelle Inserate").waitFor("Vega EB-20")
        val texts = app.visibleTexts()
        // The profile shows the seller's listing count, the contact person and the legal notice
        // entry.
        assertTrue(texts.toString(), texts.containsAll(listOf("Acme Machines GmbH hat 9 Inserate auf Machine Market.", "Herr Max Muster", "Impressum")))
    }

    @Test
    fun whatsAppOpensTheChatWithTheSellersNumberAndAPrefilledMessage() {
        // Robolectric's package manager then reports WhatsApp as installed, so the app has it to
        // open.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val app = openBandSaw("anna@localhost", "Anna12345").tap("WhatsApp")
        val view = app.waitUntil { shadowOf(context).peekNextStartedActivity() != null }.let { shadowOf(context).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, view.action)
        // A wa.me link carries the seller's number as its path, without the plus sign that the
        // Done state keeps.
        assertEquals("/4915112345678", view.data?.path)
        assertEquals("wa.me", view.data?.host)
        // the greeting, then the template's text, signed without a company
        val text = view.data!!.getQueryParameter("text")!!
        // Only the start and end of the message are pinned; the text in between is not checked.
        assertTrue(text, text.startsWith("Dear Mr Muster,\n\nI am interested in Band saw Holzprofi BS-400: "))
        assertTrue(text, text.endsWith("wa_inquiry\n\nAnna Schmidt"))
    }

    @Test
    fun whatsAppForAnUnverifiedAddressOpensTheDialogAskingToVerifyIt() {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        // For an account whose address is unverified, WhatsApp leads to a dialog offering to
        // resend the verification e-mail.
        openBandSaw("neu@localhost", "Neu12345").tap("WhatsApp").waitFor(context.getString(R.string.resend_email))
    }

    /** The state the WhatsApp view model reaches for [listingId], the way the detail creates it. */
    private fun whatsAppState(listingId: Long, calls: Int = 1): WhatsAppClickState {
        // The extras hand the factory the application and the listing id, the two inputs the view
        // model is created with.
        val extras = MutableCreationExtras().apply {
            set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, context)
            set(WhatsAppClickViewModel.LISTING_ID_KEY, listingId)
        }
        // A fresh ViewModelStore gives every call a new view model. Its first look-up needs no
        // call, because round 0 only waits for it.
        val viewModel = ViewModelProvider.create(ViewModelStore(), WhatsAppClickViewModel.Factory, extras)[WhatsAppClickViewModel::class]
        var state: WhatsAppClickState? = null
        // Later rounds ask again through updateUserWhatsappStatus, so calls = 21 makes 21 look-ups
        // in total.
        repeat(calls) { call ->
            if (call > 0) viewModel.updateUserWhatsappStatus()
            // each look-up ends in a new state object
            val end = System.currentTimeMillis() + 10_000
            // Uses === rather than ==, since successive Done states can be equal in value. Idling
            // the main looper runs posted work. After ten seconds it stops waiting and takes
            // whatever state is current.
            while ((viewModel.state.value is WhatsAppClickState.Loading || viewModel.state.value === state) && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
            }
            state = viewModel.state.value
        }
        // Non-null whenever calls is at least 1; with 0 calls this throws.
        return state!!
    }

    @Test
    fun whatsAppStatesFollowTheBackend() {
        // The same listing yields NotLoggedIn for a guest, VerifyMail for an unverified account
        // and Done with the seller's number for a verified one.
        logIn(null)
        assertEquals(WhatsAppClickState.NotLoggedIn(WhatsAppClickState.NotLoggedInState.Default), whatsAppState(1001))
        logIn("neu@localhost", "Neu12345")
        assertEquals(WhatsAppClickState.VerifyMail, whatsAppState(1001))
        logIn("anna@localhost", "Anna12345")
        assertEquals(WhatsAppClickState.Done("+4915112345678"), whatsAppState(1001))
        // a seller without WhatsApp
        assertEquals(WhatsAppClickState.Error(null), whatsAppState(1008))
        // more than 20 look-ups: the limit
        assertEquals(WhatsAppClickState.Error(context.getString(de.galtator.app.R.string.error_whatsapp_limit)), whatsAppState(1001, calls = 21))
    }
}
