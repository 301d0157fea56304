/*
 * Holds start-up data from one network response as four observable state flows. submitInfo splits
 * an InfoResponse into general info, an inquiry template, a response template and statistics, and
 * sets each flow in that order. Because of that order, a collector watching several flows may
 * briefly see new info beside older templates. Only the info flow has a starting value; the other
 * three stay null until the first submitInfo call.
 */
package de.galtator.app.start

import de.galtator.app.start.domain.Info
import de.galtator.app.start.domain.InquiryTemplate
import de.galtator.app.start.domain.ResponseTemplate
import de.galtator.app.start.domain.Statistics
import de.galtator.network.api.model.InfoResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InfoRepository {

    /**
     * A default Info() gives collectors a value before any response arrives.
     */
    private val _info = MutableStateFlow(Info())
    val info: StateFlow<Info> = _info.asStateFlow()

    /**
     * Null means no response has been submitted yet, and the two flows below work the same way.
     */
    private val _inquiryTemplate = MutableStateFlow<InquiryTemplate?>(null)
    val inquiryTemplate: StateFlow<InquiryTemplate?> = _inquiryTemplate.asStateFlow()

    private val _responseTemplate = MutableStateFlow<ResponseTemplate?>(null)
    val responseTemplate: StateFlow<ResponseTemplate?> = _responseTemplate.asStateFlow()

    private val _statistics = MutableStateFlow<Statistics?>(null)
    val statistics: StateFlow<Statistics?> = _statistics.asStateFlow()

    suspend fun submitInfo(info: InfoResponse) {
        // A missing legal email falls back to a fixed address, so the emitted Info never carries a
        // null email.
        val tempMail = info.legalInfo.email ?: "info@company.example"
        _info.emit(
            Info(
                email = tempMail,
                supportEmail = info.supportEmail,
                supportPhone = info.supportPhone,
                brandName = info.brandName,
                sponsorsLink = info.sponsors.link,
                sponsorsImages = info.sponsors.images
            )
        )
        _inquiryTemplate.emit(
            InquiryTemplate(
                domain = info.templates.domain,
                greeting = info.templates.inquiry.greeting,
                inquiryStandardText = info.templates.inquiry.standardText,
                priceInfoText = info.templates.inquiry.priceInfoText,
                callbackRequestText = info.templates.inquiry.callbackText,
                inquiryWhatsappText = info.templates.inquiry.whatsappText
            )
        )
        _responseTemplate.emit(
            ResponseTemplate(
                responseTemplate = info.templates.responseTemplate
            )
        )
        _statistics.emit(
            Statistics(
                sellerCount = info.statistics.sellerCount,
                buyerCount = info.statistics.buyerCount,
                offerCount = info.statistics.offerCount
            )
        )
    }

}
