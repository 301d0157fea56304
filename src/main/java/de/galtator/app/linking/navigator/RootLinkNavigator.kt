/*
 * Answers a root link with a RootLinkingNavigationRequest whose fields are all null.
 */
package de.galtator.app.linking.navigator

class RootLinkNavigator : UniversalLinkNavigator {
    override suspend fun getLinkingNavigationRequest(): LinkingNavigationRequest {
        return RootLinkingNavigationRequest()
    }
}
