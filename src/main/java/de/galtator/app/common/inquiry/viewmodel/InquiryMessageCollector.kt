/*
 * Turns a flow into a flow of inquiry messages: InquiryMessageFlow collects its upstream through
 * InquiryMessageCollector, which forwards each value's message.
 */
package de.galtator.app.common.inquiry.viewmodel

import de.galtator.app.common.inquiry.model.Inquiry

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InquiryMessageFlow<T>(
    private val upstream: Flow<T>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(InquiryMessageCollector(collector))
    }
}

class InquiryMessageCollector<T>(
    private val collector: FlowCollector<String>
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not an Inquiry throws ClassCastException here.
        collector.emit((value as Inquiry).message)
    }
}
