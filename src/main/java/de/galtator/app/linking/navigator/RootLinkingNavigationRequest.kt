/*
 * Request subtype that keeps every inherited field null; RootLinkNavigator returns it.
 */
package de.galtator.app.linking.navigator

class RootLinkingNavigationRequest : LinkingNavigationRequest()
