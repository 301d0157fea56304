/*
 * Contract for link handlers that suspend while producing the navigation request to carry out.
 */
package de.galtator.app.linking.navigator

interface UniversalLinkNavigator {
    suspend fun getLinkingNavigationRequest(): LinkingNavigationRequest
}
