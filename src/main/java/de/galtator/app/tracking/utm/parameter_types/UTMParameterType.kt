/*
 * Lets each campaign kind turn itself into a UTMParameters set.
 */
package de.galtator.app.tracking.utm.parameter_types

interface UTMParameterType {
    fun toUTMParameters(): UTMParameters
}
