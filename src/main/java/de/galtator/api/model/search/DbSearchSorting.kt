/*
 * Pairs a sorting type with a direction; both fields stay mutable.
 */
package de.galtator.api.model.search

import de.galtator.common.SortingDirection
import de.galtator.common.SortingType

data class DbSearchSorting(
  var type: SortingType,
  var direction: SortingDirection,
)
