/*
 * Names the three drawer states a search screen can show.
 */
package de.galtator.app.search.ui

internal enum class DrawerScreen {
    None, Filter, Sort
}
