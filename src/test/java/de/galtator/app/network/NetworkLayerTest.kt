/*
 * Checks the app's shared HTTP client and its Retrofit data sources against two servers: a local
 * JDK HttpServer that records the headers and raw query of the last request and answers with a
 * status and body the test can set, and a backend started through AppDriver for each test
 * instance. Tests about outgoing requests go through send() to the recording server. The 401 test
 * drives the full activity so the logout intent can be delivered, and the last test reads real
 * answers from the backend. init resets the stored user so each test starts without a token, and
 * stop() shuts down both servers.
 */
package de.galtator.app.network

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import de.galtator.app.AppDriver
import de.galtator.app.AppStartUpState
import de.galtator.app.AppViewModel
import de.galtator.app.MachineseekerApplication
import de.galtator.app.MainActivity
import de.galtator.app.account.app_user.AppUser
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.backend.BackendServer
import de.galtator.network.RetrofitDataSources
import de.galtator.network.api.model.ListingItemRequest
import de.galtator.network.api.model.user.LoginRequest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import java.net.InetSocketAddress
import java.net.URLEncoder

/** The rules the network layer adds to every backend call: headers, UTM parameters, 401, errors. */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {
    /**
     * The rule starts with no content because the activity is launched by AppDriver, which is
     * handed this rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The user stored here supplies the token that the first test expects back as "Bearer tok-1"
     * in the Authorization header.
     */
    private val users = AppUserDataStore(app)

    /** A server that records the last request and answers with [status] and [body]. */
    private val capture = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * The handler reads status and body at request time, so a test changes them between calls to
     * choose the next answer.
     */
    private var status = 200
    private var body = "{}"
    /**
     * Each request overwrites these fields, so they describe only the last call, and both stay
     * null until a request arrives.
     */
    private var lastHeaders: com.sun.net.httpserver.Headers? = null
    private var lastQuery: String? = null
    private val captureUrl get() = "http://127.0.0.1:${capture.address.port}/"

    /**
     * The handler answers every path under "/" the same way. It passes the exact byte count to
     * sendResponseHeaders, so the client reads a fixed-length body, for example 2 bytes for "{}".
     */
    init {
        capture.createContext("/") { ex ->
            lastHeaders = ex.requestHeaders
            lastQuery = ex.requestURI.rawQuery
            val bytes = body.toByteArray()
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        capture.start()
        // Blocking here clears any user left by an earlier test before a test runs, so no
        // Authorization header is sent unless the test stores a user.
        runBlocking { users.resetAppUser() }
    }

    /**
     * JUnit builds a new instance for each test, so every test gets its own backend, which stop()
     * shuts down again.
     */
    private val backend = AppDriver.startBackend()

    @After
    fun stop() {
        // A delay of 0 closes the server at once without waiting for open exchanges.
        capture.stop(0)
        AppDriver.stop(backend)
    }

    /**
     * The call goes through the app's shared client, so its interceptors apply. execute() is
     * synchronous and the handler records the request before it answers, so the capture fields
     * describe this call once send() returns. close() releases the response.
     */
    private fun send(request: Request.Builder = Request.Builder()) =
        MachineseekerApplication.client.newCall(request.url(captureUrl + "app/x").build()).execute().close()

    /**
     * getFirst returns null for an absent header, which the second half of the first test relies
     * on. The !! throws if nothing was sent yet.
     */
    private fun header(name: String) = lastHeaders!!.getFirst(name)

    @Test
    fun storedValuesBecomeHeadersAndUnsetOnesAreLeftOut() {
        // The first send turns each stored value into a header. The second clears them and expects
        // the matching headers to be absent.
        val preferences = MachineseekerApplication.preferences
        preferences.setAcceptLanguage("fr-FR")
        preferences.setRetargetingConsumerId(7)
        preferences.setDeviceId("device-1")
        runBlocking { users.updateAppUser(AppUser("tok-1", "100200")) }
        send()
        assertEquals("Bearer tok-1", header("Authorization"))
        assertEquals("Android: 26010601", header("App-Version"))
        assertEquals("fr-FR", header("Accept-Language"))
        assertEquals("Machineseeker-App", header("User-Agent"))
        assertEquals("7", header("Consumer-Id"))
        assertEquals("device-1", header("Device-ID"))

        // A consumer id of -1, an empty device id and a reset user each leave their header out.
        preferences.setRetargetingConsumerId(-1)
        preferences.setDeviceId("")
        runBlocking { users.resetAppUser() }
        send()
        assertNull(header("Authorization"))
        assertNull(header("Consumer-Id"))
        assertNull(header("Device-ID"))
    }

    @Test
    fun theUtmHeaderBecomesQueryParameters() {
        // The header carries URL-encoded JSON. The client strips it and turns each key into a
        // query parameter in the JSON's order, so {"utm_source":"ms","utm_medium":"apppush"}
        // becomes utm_source=ms&utm_medium=apppush.
        val utm = URLEncoder.encode("""{"utm_source":"ms","utm_medium":"apppush"}""", "utf-8")
        send(Request.Builder().header("Utm-Parameters", utm))
        assertEquals("utm_source=ms&utm_medium=apppush", lastQuery)
        assertNull(header("Utm-Parameters"))
    }

    @Test
    fun aStaleTokenLogsTheUserOutThroughMainActivity() {
        // With onboarding marked done, the launch goes past the onboarding pages.
        runBlocking { MachineseekerApplication.preferencesDataStore.setOnboardingCompleted(true) }
        val driver = AppDriver(compose).launch()
        // The provider uses the activity and the same factory, so it returns the activity's own
        // AppViewModel. Waiting for Done and then clearing the queue of started activities means
        // any later started activity comes only from the 401 handling.
        val appViewModel = androidx.lifecycle.ViewModelProvider(driver.activity as MainActivity, AppViewModel.Factory)[AppViewModel::class.java]
        driver.waitUntil { appViewModel.appStartUpState.value == AppStartUpState.Done }
        shadowOf(app).clearNextStartedActivities()

        // Without a token a 401 starts nothing.
        val anonymous = runBlocking { MachineseekerApplication.retrofit.listingDataSource().getWatchlist() }
        assertEquals(401, (anonymous.exceptionOrNull() as HttpException).code())
        assertNull(shadowOf(app).nextStartedActivity)

        runBlocking { users.updateAppUser(AppUser("stale-token", "100200")) }
        // The backend rejects the stale token with 401. This time the client starts MainActivity
        // with the reset extra set to true.
        val result = runBlocking { MachineseekerApplication.retrofit.userDataSource().getUserProfile() }
        assertEquals(401, (result.exceptionOrNull() as HttpException).code())
        val restart = shadowOf(app).nextStartedActivity
        assertTrue(restart.getBooleanExtra(MainActivity.RESET_USER_DATA_EXTRA_KEY, false))

        // MainActivity is singleTask: Android hands it the intent, and it logs the user out.
        driver.controller.newIntent(restart)
        // The logout finishes asynchronously, so the test polls until no user is stored.
        driver.waitUntil(message = { "still logged in" }) { !users.isUserLoggedIn() }
    }

    @Test
    fun failuresComeBackAsFailedResultsAndReachOnError() {
        // The sources are built directly against the recording server. onError adds every
        // throwable to errors, and onUnauthorized increments the counter.
        val errors = mutableListOf<Throwable>()
        var unauthorized = 0
        val sources = RetrofitDataSources(MachineseekerApplication.client, captureUrl, { errors += it }, { unauthorized++ })
        val listings = sources.listingDataSource()

        // Three failures follow: 500 gives an HttpException, 200 with a body the watchlist model
        // can't decode gives a SerializationException, and 401 gives an HttpException and one
        // onUnauthorized call.
        status = 500
        val serverError = runBlocking { listings.getWatchlist() }
        assertEquals(500, (serverError.exceptionOrNull() as HttpException).code())

        status = 200
        body = """{"ads":[]}"""
        val unreadable = runBlocking { listings.getWatchlist() }
        assertTrue(unreadable.exceptionOrNull() is SerializationException)

        status = 401
        val denied = runBlocking { listings.addToWatchlist(ListingItemRequest(1001)) }
        assertEquals(401, (denied.exceptionOrNull() as HttpException).code())
        assertEquals(1, unauthorized)
        // errors must hold the same three exceptions, in call order, that the failed Results
        // carry.
        assertEquals(listOf(serverError, unreadable, denied).map { it.exceptionOrNull() }, errors)

        status = 200
        // An unknown key doesn't fail decoding, and a successful call adds nothing to errors, so
        // the count stays at 3.
        body = """{"totalAdCount":0,"unknownKey":1}"""
        assertEquals(0, runBlocking { listings.getWatchlist() }.getOrThrow().totalAdCount)
        assertEquals(3, errors.size)
    }

    @Test
    fun theAppsDataSourcesReadTheBackendsAnswers() = runBlocking {
        val rds = MachineseekerApplication.retrofit
        val user = rds.userDataSource()
        val wrong = user.login(LoginRequest("max@localhost", "falsch")).getOrThrow()
        assertTrue(!wrong.isSuccess)
        val login = user.login(LoginRequest("max@localhost", "Maschine123")).getOrThrow()
        // Storing the returned token authorizes the later profile, watchlist and logout calls.
        users.updateAppUser(AppUser(login.token, login.customerNumber.toString()))
        assertEquals(login.customerNumber!!.toLong(), user.getUserProfile().getOrThrow().customerNumber)

        val search = rds.searchDataSource()
        assertEquals(1001L, search.getListing(1001).getOrThrow().id)
        // getParameters takes the query already percent-encoded, and each value must be a String
        // or a List.
        assertTrue(search.getParameters("band%20saw").getOrThrow().values.all { it is String || it is List<*> })
        // The ids go as one comma-separated string. The result is sorted because the backend's
        // order isn't asserted.
        assertEquals(listOf(1001L, 1002L), search.getCurrentListingDetails("1001,1002").getOrThrow().bookmarks.map { it.id }.sorted())
        val listing = rds.listingDataSource()
        // Adding and then deleting 1003 checks both directions of the watchlist against what the
        // backend returns next.
        listing.addToWatchlist(ListingItemRequest(1003)).getOrThrow()
        assertTrue(listing.getWatchlist().getOrThrow().bookmarks.any { it.id == 1003L })
        listing.deleteFromWatchlist(ListingItemRequest(1003)).getOrThrow()
        assertTrue(listing.getWatchlist().getOrThrow().bookmarks.none { it.id == 1003L })
        val own = listing.getOwnAds(1).getOrThrow().listings
        assertTrue(own.isNotEmpty() && own.all { it.isOwnListing })
        assertTrue(rds.generalDataSource().categories().getOrThrow().isNotEmpty())
        // The legacy API returns Retrofit Call objects, so each call runs synchronously with
        // execute() and reads body().
        val legacy = MachineseekerApplication.legacyApi
        assertTrue(legacy.getCategories().execute().body()!!.isNotEmpty())
        val statistics = JSONObject(legacy.statistics().execute().body()!!.string())
        // The active-ad count must lie from 1 up to adLimit inclusive.
        assertTrue(statistics.getInt("activeAds") in 1..statistics.getInt("adLimit"))
        // Logging out at the backend and resetting the stored user leaves no session behind.
        user.logout().getOrThrow()
        users.resetAppUser()
    }
}
