package de.galtator.app.inquiry.whatapp

import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.android.lifecycle.HiltViewModel
import de.galtator.app.R
import javax.inject.Inject
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Picks which WhatsApp sheet to show, from the login, account and profile checks and then the
 * provider number.
 */
@HiltViewModel
class WhatsAppClickViewModel @Inject constructor(
    private val authService: AuthenticationService,
    private val db: FirebaseFirestore,
) : BaseViewModel<WhatsAppClickState>() {
    override val logTag: String = "WhatsAppClickViewModel"
    override val initialState = WhatsAppClickState.Loading()

    init {
        init()
    }

    /**
     * Order matters: login, verified email, approved device and filled profile are checked before
     * the number is fetched. The first failing check sets its state and returns.
     */
    override suspend fun loadContent() {
        tracing("Start loading WhatsAppClickViewModel ðŸš€") {
            val isLoggedIn = authService.isSignedInSuspend()
            if (!isLoggedIn) {
                updateState { WhatsAppClickState.NotLoggedIn() }
                return
            }

            val currentUser = authService.getFirebaseUser()
            if (!authService.isEmailVerified(currentUser)) {
                updateState { WhatsAppClickState.VerifyMail }
                return
            }

            val isApproved = authService.isApproved(currentUser)
            if (!isApproved) {
                updateState { WhatsAppClickState.VerifyDevice }
                return
            }

            val userProfile =
                db.collection(FIRESTORE_COLLECTION_PROFILES).document(currentUser!!.uid)
                    .get().await()

            // A missing profile document skips this check. FillProfile is set only when the
            // document exists and profileFilled is not exactly true, meaning absent, false or
            // non-Boolean.
            if (userProfile.exists()) {
                val isProfileFilled = userProfile.get("profileFilled") as? Boolean != true
                if (isProfileFilled) {
                    updateState { WhatsAppClickState.FillProfile }
                    return
                }
            }

            val docRef = db.collection(FIRESTORE_COLLECTION_SETTINGS)
                .document(FIRESTORE_DOCUMENT_PROVIDER_SETTINGS)

            // This get is callback-based, so loadContent returns before the result arrives and the
            // listeners set the state later.
            docRef.get().addOnSuccessListener { snapshot ->
                if (snapshot.exists()) {
                    val number = snapshot.get(WHATS_APP_NUMBER_FIELD_NAME) as? String

                    // A missing field and a value not matching WHATSAPP_NUMBER_REGEX both end in
                    // the same Error.
                    when (val res = number?.convertToWhatsappFormat()) {
                        null -> {
                            tracing("WhatsApp number could not be found. Original Number: $number. ðŸ˜¬")
                            updateState {
                                WhatsAppClickState.Error(getString(R.string.whatsapp_no_number_found))
                            }
                        }

                        else -> {
                            tracing("WhatsApp number was fetched successfully. Number: $number âœ…")
                            updateState { WhatsAppClickState.Done(res) }
                        }
                    }
                } else {
                    tracing("WhatsApp number document not found. ðŸ˜¬")
                    updateState { WhatsAppClickState.Error(getString(R.string.whatsapp_no_number_found)) }
                }
            }.addOnFailureListener {
                Timber.tag(logTag)
                    .e(it, "WhatsApp number fetch failed âŒ")
                updateState {
                    WhatsAppClickState.Error(getString(R.string.whatsapp_no_number_found))
                }
            }
        }
    }

    fun refresh() = refresh(loadContent = { })


    companion object {
        private const val FIRESTORE_COLLECTION_PROFILES = "profiles"
        private const val FIRESTORE_DOCUMENT_PROVIDER_SETTINGS = "marketplace"

        private const val FIRESTORE_COLLECTION_SETTINGS = "settings"
        private const val WHATS_APP_NUMBER_FIELD_NAME = "whats_app_number"
        // The whole value must be '+' followed only by digits. Group 1 drops the plus, e.g.
        // "+4912345" gives "4912345", while spaces or a leading 0 give no match.
        val WHATSAPP_NUMBER_REGEX = Regex("^\\+(\\d+)$")
    }
}

/**
 * Returns the first capture group of [WhatsAppClickViewModel.WHATSAPP_NUMBER_REGEX] found in this string,
 * or null if there is no match.
 */
fun String.convertToWhatsappFormat(): String? {
    val result =
        WhatsAppClickViewModel.WHATSAPP_NUMBER_REGEX.find(this)
    result?.let {
        val number = result.groups[1]?.value
        return number
    }
    return null
}
