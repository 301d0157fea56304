package de.galtator.app.utils

/**
 * Fragments that are a destination of the bottom navigation and need to act on reselection
 * of the nav item, should implement this interface.
 */
interface NavReselectionListener {
    /**
     * This is called when the tab of a bottom navigation item that is or contains the current fragment
     * is clicked again.
     * The current fragment should react to this, for example by scrolling a list to the top.
     */
    fun onNavTabReselection()
}
