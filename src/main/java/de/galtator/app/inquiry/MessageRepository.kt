/*
 * Forwards a page number to the API's messages call, with no mapping or caching.
 */
package de.galtator.app.inquiry

import de.galtator.app.api.MachineseekerApi

class MessageRepository(private val api: MachineseekerApi) {

    suspend fun getNetworkMessageList(page: Int) = api.messages(page)

}
