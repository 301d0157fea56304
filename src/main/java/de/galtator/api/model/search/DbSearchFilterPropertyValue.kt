/*
 * Holds a search filter value as one of five typed cases, and unwrap hands back the plain value.
 */
package de.galtator.api.model.search

sealed class DbSearchFilterPropertyValue {
  data class DbStringValue(val value: String) : DbSearchFilterPropertyValue()
  data class DbIntValue(val value: Int) : DbSearchFilterPropertyValue()
  data class DbLongValue(val value: Long) : DbSearchFilterPropertyValue()
  data class DbDoubleValue(val value: Double) : DbSearchFilterPropertyValue()
  data class DbBooleanValue(val value: Boolean) : DbSearchFilterPropertyValue()

  /**
   * No else branch is needed because all five subclasses are covered, so adding a subclass stops
   * compilation here until it is handled.
   */
  fun unwrap(): Any {
    return when (this) {
      is DbBooleanValue -> value
      is DbDoubleValue -> value
      is DbIntValue -> value
      is DbLongValue -> value
      is DbStringValue -> value
    }
  }
}
