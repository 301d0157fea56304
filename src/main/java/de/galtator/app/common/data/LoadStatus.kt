/*
 * Marks the phase of a load, keeping pull-to-refresh apart from a plain load.
 */
package de.galtator.app.common.data

enum class LoadStatus {
	LOADING,
	PULLREFRESH,
	ERROR,
	DONE,
}
