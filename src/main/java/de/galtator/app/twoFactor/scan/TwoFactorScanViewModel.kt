/*
 * Runs two-factor device verification from either a scanned QR code or a typed setup key. It
 * exposes a back-camera selector, a preview and a QR-only image analysis use case for the screen
 * to bind. The analyzer's callback and the setup-key path both ask the repository for a password,
 * then verify the device in a coroutine. Progress is published through one LiveData and camera
 * permission through a second, both changed through small setter methods. startSession must run
 * before frames are analysed, stopSession detaches the analyzer once a code succeeds, and
 * onCleared releases the executor and scanner.
 */
package de.galtator.app.twoFactor.scan

import android.util.Size

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode

import de.galtator.app.App
import de.galtator.app.MachineseekerApplication
import de.galtator.app.account.app_user.AppUserDataStore
import de.galtator.app.persistent_storage.AppPreferencesDataStore
import de.galtator.app.start.InfoRepository
import de.galtator.app.start.domain.Info

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

/**
 * appPreferencesDataStore defaults to the application-wide store; among the methods shown, only
 * deleteAppUser uses it.
 */
class TwoFactorScanViewModel(
    val repository: TwoFactorRepository,
    val infoRepository: InfoRepository,
    val appUserDataStore: AppUserDataStore,
    val appPreferencesDataStore: AppPreferencesDataStore = MachineseekerApplication.preferencesDataStore
) : ViewModel() {

    val info: StateFlow<Info> = infoRepository.info

    enum class TwoFactorScanUiState {
        IDLE, LOADING, SUCCESS, FAILED, WRONG_SETUPKEY, FINISHED
    }

    enum class CameraPermissionState {
        NOT_DETERMINED, GRANTED, DENIED
    }

    /**
     * Restricting the scanner to QR codes means other barcode formats in the frame are ignored.
     */
    private val options: BarcodeScannerOptions = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
        .build()
    private val scanner: BarcodeScanner = BarcodeScanning.getClient(options)
    /**
     * The analyzer callbacks run on this one thread, so frames are handled one at a time.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val selector = CameraSelector.Builder()
        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
        .build()
    private val preview = Preview.Builder().build()

    fun getSelector(): CameraSelector {
        return selector
    }

    fun getPreview(): Preview {
        return preview
    }

    /**
     * Both states start undetermined (IDLE and NOT_DETERMINED) until the screen or the scan
     * reports otherwise.
     */
    private val _uiState = MutableLiveData(TwoFactorScanUiState.IDLE)
    private val _permissionState = MutableLiveData(CameraPermissionState.NOT_DETERMINED)

    val uiState: LiveData<TwoFactorScanUiState> get() = _uiState
    val permissionState: LiveData<CameraPermissionState> get() = _permissionState

    /**
     * We need to specify the resolution of the ImageAnalysis to get a 16:9 Image
     */
    val resolutionSelector = ResolutionSelector.Builder()
        .setResolutionStrategy(ResolutionStrategy(Size(1920, 1080), 2))
        .build()

    /**
     * KEEP_ONLY_LATEST drops frames that arrive while one is still being analysed, so the scanner
     * always works on the newest frame.
     */
    private val imageAnalysis = ImageAnalysis.Builder()
        .setResolutionSelector(resolutionSelector)
        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        .build()

    /**
     * Resets the state to IDLE and installs a fresh analyzer; setAnalyzer replaces any analyzer
     * set earlier.
     */
    fun startSession() {
        _uiState.value = TwoFactorScanUiState.IDLE
        val analyzer = TwoFactorScanAnalyzer(scanner) {
            _uiState.value = TwoFactorScanUiState.LOADING
            // On success the analyzer is detached before verifying, so later frames cannot start a
            // second verification. On error it stays attached, so the next frame is tried again.
            when (val result = repository.passwordFromQrCode(it)) {
                is TwoFactorResult.Success -> {
                    stopSession()
                    verifyDevice(result.value)
                }

                is TwoFactorResult.Error -> _uiState.postValue(TwoFactorScanUiState.FAILED)
            }
        }
        imageAnalysis.setAnalyzer(executor, analyzer)
    }

    fun startSessionWithSetupKey(setupKey: String) {
        // Only letters and digits are counted, so separators are ignored: a key with 32
        // alphanumerics and spaces between groups passes, while one with 31 gives WRONG_SETUPKEY.
        // The unfiltered key is what reaches the repository.
        if (setupKey.filter { it.isLetterOrDigit() }.length == 32) {
            _uiState.value = TwoFactorScanUiState.LOADING
            when (val result = repository.passwordFromSetupKey(setupKey)) {
                is TwoFactorResult.Success -> verifyDevice(result.value)
                is TwoFactorResult.Error -> _uiState.postValue(TwoFactorScanUiState.FAILED)
            }
        } else {
            _uiState.postValue(TwoFactorScanUiState.WRONG_SETUPKEY)
        }
    }

    fun stopSession() {
        imageAnalysis.clearAnalyzer()
    }

    /**
     * The analyzer is detached before the executor is shut down, and the scanner it uses is closed
     * last.
     */
    override fun onCleared() {
        stopSession()
        executor.shutdown()
        scanner.close()
        super.onCleared()
    }

    /**
     * Runs in viewModelScope, so the call is cancelled if the view model is cleared. The boolean
     * result maps to SUCCESS or FAILED.
     */
    private fun verifyDevice(totp: String) {
        viewModelScope.launch {
            val saveResult = repository.verifyDevice(totp)
            if (saveResult) {
                _uiState.postValue(TwoFactorScanUiState.SUCCESS)
            } else {
                _uiState.postValue(TwoFactorScanUiState.FAILED)
            }
        }
    }

    fun getImageAnalysis(): ImageAnalysis = imageAnalysis

    fun setIdle() {
        _uiState.postValue(TwoFactorScanUiState.IDLE)
    }

    /**
     * FINISHED is set only here.
     */
    fun finish() {
        _uiState.postValue(TwoFactorScanUiState.FINISHED)
    }

    fun permissionGranted() {
        _permissionState.postValue(CameraPermissionState.GRANTED)
    }

    fun permissionDenied() {
        _permissionState.postValue(CameraPermissionState.DENIED)
    }

    /**
     * Clears the stored app user first, then records the current time as the moment the
     * register/login prompt was last shown.
     */
    suspend fun deleteAppUser() {
        appUserDataStore.resetAppUser()
        appPreferencesDataStore.setLastRegisterLoginPromptShown(System.currentTimeMillis())
    }

    companion object {
        /**
         * Callers can supply their own repository through CreationExtras under this key.
         */
        val TwoFactorRepository = object : CreationExtras.Key<TwoFactorRepository> {}

        /**
         * Uses the repository from the extras if one is present; otherwise it builds one from the
         * app-wide retrofit data source and preferences. Two separate AppUserDataStore instances
         * are created, one for the repository and one for the view model.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val app = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as App
                TwoFactorScanViewModel(
                    this[TwoFactorScanViewModel.TwoFactorRepository]
                        ?: TwoFactorRepository(
                            userDataSource = MachineseekerApplication.retrofit.userDataSource(),
                            preferences = MachineseekerApplication.preferences,
                            appUserDataStore = AppUserDataStore(app.applicationContext),
                            context = app.applicationContext,
                        ),
                    infoRepository = InfoRepository(),
                    appUserDataStore = AppUserDataStore(app.applicationContext)
                )
            }
        }
    }

}
