package de.galtator.app.account.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import de.galtator.app.AppConstants
import de.galtator.app.MachineseekerApplication
import de.galtator.app.persistent_storage.AppPreferencesDataStore
import de.galtator.app.start.InfoRepository
import de.galtator.network.api.RemoteTrackingDataSource
import de.galtator.network.api.model.track.TrackLeadRequest
import kotlinx.coroutines.flow.first

/**
 * Registration information: the tariff page of the site and the lead tracked for this device.
 */
class LoginMoreInfoViewModel(
    private val infoRepository: InfoRepository,
    private val trackingDataSource: RemoteTrackingDataSource,
    private val appPreferencesDataStore: AppPreferencesDataStore,
) : ViewModel() {

    /** The site's tariff page, on the domain of the downloaded templates. */
    val tariffUri: String
        get() = infoRepository.inquiryTemplate.value?.domain.orEmpty() + AppConstants.TARIFF_URI_PATH_AND_PARAMETERS

    /**
     * Tracks the lead at the backend; a lead id already stored is sent along, a new one is stored.
     */
    suspend fun trackLead() {
        val leadId = appPreferencesDataStore.leadId.first()
        trackingDataSource.trackLead(TrackLeadRequest(leadId = leadId)).onSuccess {
            if (it.success && it.leadId != null) appPreferencesDataStore.setLeadId(it.leadId)
        }
    }

    companion object {
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                LoginMoreInfoViewModel(
                    infoRepository = MachineseekerApplication.infoRepository,
                    trackingDataSource = MachineseekerApplication.retrofit.trackingDataSource(),
                    appPreferencesDataStore = MachineseekerApplication.preferencesDataStore,
                )
            }
        }
    }
}
