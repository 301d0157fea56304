/*
 * Exposes the first stored inquiry template to the UI as a StateFlow and answers whether an
 * inquiry was already sent for a listing id. Construction starts collecting template changes in
 * viewModelScope, so the flow holds null until the first non-empty change arrives. Instances are
 * meant to come from the companion Factory.
 */
package de.galtator.app.common.inquiry.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import de.galtator.app.listings.model.ListingInquirySentRepository
import de.galtator.app.start.database.RealmInquiryTemplateRepository
import de.galtator.app.start.domain.InquiryTemplate

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

class ListingInquiryActivityViewModel : ViewModel() {

    private val inquiryTemplateData = MutableStateFlow<InquiryTemplate?>(null)

    init {
        viewModelScope.launch {
            // An empty list emits nothing, so the last template stays visible.
            RealmInquiryTemplateRepository().getInquiryTemplate().collectLatest { change ->
                change.list.firstOrNull()?.let {
                    inquiryTemplateData.emit(it.asViewObject())
                }
            }
        }
    }

    val inquiryTemplate: StateFlow<InquiryTemplate?>
        get() = inquiryTemplateData

    /**
     * Creates a fresh repository on every call.
     */
    suspend fun getIsInquirySentForId(id: Long) = ListingInquirySentRepository().isInquirySentForId(id)

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { ListingInquiryActivityViewModel() }
        }
    }
}
