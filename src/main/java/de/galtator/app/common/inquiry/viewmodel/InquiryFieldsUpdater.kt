/*
 * Copies each field of an InquiryFields value into the view model through its per-field update
 * methods, in fixed order from name to the dealer flag, without storing the value itself.
 */
package de.galtator.app.common.inquiry.viewmodel

import de.galtator.app.common.inquiry.model.InquiryFields

private class InquiryFieldsUpdater(
    private val viewModel: ListingInquiryViewModel
) : suspend (InquiryFields) -> Unit {
    override suspend fun invoke(fields: InquiryFields) {
        viewModel.updateInquiryName(fields.name)
        viewModel.updateInquiryPhone(fields.phone)
        viewModel.updateInquiryMail(fields.email)
        viewModel.updateInquiryCompany(fields.company)
        viewModel.updateInquiryCity(fields.city)
        viewModel.updateIsDealer(fields.dealer)
    }

}
