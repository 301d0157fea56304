/*
 * Holds two private string constants used as argument keys, visible only within this file.
 */
package de.galtator.app.mylistings

private const val ARG_PARAM1 = "param1"

private const val ARG_PARAM2 = "param2"
