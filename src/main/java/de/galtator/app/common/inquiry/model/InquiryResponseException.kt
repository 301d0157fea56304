/*
 * Plain Exception subtype that carries only a message, never a cause.
 */
package de.galtator.app.common.inquiry.model

class InquiryResponseException(message: String) : java.lang.Exception(message) {}
