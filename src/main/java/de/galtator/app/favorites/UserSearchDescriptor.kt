/*
 * Builds the display texts for one saved user search: a result count with last-update date, a
 * short active-filter count, and a sentence-style summary. detailedDescription joins the
 * search-term, price and construction-year phrases, then appends a note when additionalFilters
 * finds filters the summary does not spell out. The search-term phrase uses the search word, else
 * a manufacturer/model phrase, else a catch-all text, plus a category phrase resolved through the
 * CategoryCache.
 */
package de.galtator.app.favorites

import android.content.Context

import de.galtator.app.R
import de.galtator.app.common.CategoryCache
import de.galtator.app.search.filter.UserSearchFilterCounter
import de.galtator.app.search.model.UserSearch
import de.galtator.app.utils.extensions.formatAsLocalizedNumber
import de.galtator.app.utils.extensions.formatAsPrice
import de.galtator.app.utils.extensions.formatTimestampAsYear
import de.galtator.app.utils.extensions.makeBold

import java.util.Date

class UserSearchDescriptor(val context: Context, val userSearch: UserSearch, val categoryCache: CategoryCache) {

    /**
     * Joins the formatted result count with the resource label and, when lastUpdate is positive,
     * appends the date in the device's short date format; Date reads lastUpdate as epoch
     * milliseconds. A null result count contributes an empty string.
     */
    fun searchResultsAndDateDescription(maxListingCount: Int?): String {
        val countString = userSearch.results.getResultCountString(maxListingCount)
        var output = "$countString ${context.getString(R.string.suchergebnisse)}"

        if (userSearch.lastUpdate > 0) {
            val date = Date(userSearch.lastUpdate)
            val dateFormat = android.text.format.DateFormat.getDateFormat(context)
            output += " - ${dateFormat.format(date)}"
        }

        return output
    }

    fun filterDescription(): String {
        // The counter's activeFilter total selects the wording; for two or more, the number fills
        // the resource's format argument, e.g. 3 active filters passes 3.
        val activeFilter = UserSearchFilterCounter(userSearch.searchFilter).activeFilter
        return when (activeFilter) {
            0 -> context.getString(R.string.filter_description_no_filter_set)
            1 -> context.getString(R.string.filter_description_one_filter_set)
            else -> context.getString(R.string.filter_description_multiple_filter_set, activeFilter)
        }
    }

    fun detailedDescription(): String {
        val descriptions = listOf(searchTermDescription(), priceDescription(), constructionYearDescription())
        // searchTermDescription never returns null, so the text always has at least that phrase;
        // null price and year phrases are dropped. Example: a search word plus a price range gives
        // two phrases joined by ". ".
        val primaryDescriptions = descriptions.mapNotNull { it }.joinToString(SENTENCE_LEVEL_SEPARATOR)
        val additionalInformation = additionalFilters()

        return if (additionalInformation != null) {
            primaryDescriptions + " $additionalInformation"
        } else {
            primaryDescriptions
        }
    }

    private fun priceDescription(): String? {
        val from = userSearch.searchFilter.priceFrom
        val to = userSearch.searchFilter.priceTo

        // Both bounds set gives the range wording, a single bound the from-only or to-only
        // wording, and neither bound null so the phrase is skipped. Prices are always formatted as
        // EUR.
        return if (from != null && to != null) {
            context.getString(
                R.string.filter_description_price_from_to,
                from.formatAsPrice("EUR").makeBold(),
                to.formatAsPrice("EUR").makeBold()
            )
        } else if (from != null) {
            context.getString(
                R.string.filter_description_price_from,
                from.formatAsPrice("EUR").makeBold()
            )
        } else if (to != null) {
            context.getString(
                R.string.filter_description_price_to,
                to.formatAsPrice("EUR").makeBold()
            )
        } else {
            null
        }
    }

    private fun constructionYearDescription(): String? {
        val from = userSearch.searchFilter.manufacturedFrom
        val to = userSearch.searchFilter.manufacturedTo

        // Same bound logic as priceDescription, with each bound formatted by
        // formatTimestampAsYear.
        return if (from != null && to != null) {
            context.getString(
                R.string.filter_description_manufactured_from_to,
                from.formatTimestampAsYear().makeBold(),
                to.formatTimestampAsYear().makeBold()
            )
        } else if (from != null) {
            context.getString(
                R.string.filter_description_manufactured_from,
                from.formatTimestampAsYear().makeBold()
            )
        } else if (to != null) {
            context.getString(
                R.string.filter_description_manufactured_to,
                to.formatTimestampAsYear().makeBold()
            )
        } else {
            null
        }
    }

    private fun searchTermDescription(): String {
        val categoryDescription = categoryDescriptionFor(categoryCache).makeBold()
        val manufacturerAndModelDescription = manufacturerAndModelDescription()
        val searchTerm =
            when {
                userSearch.searchFilter.searchWord.isNotEmpty() -> {
                    userSearch.searchFilter.searchWord.makeBold()
                }
                manufacturerAndModelDescription != null -> {
                    manufacturerAndModelDescription
                }
                else -> {
                    context.resources.getString(R.string.filter_description_everything)
                }
            }

        return context.resources.getString(R.string.filter_description_search_in_category, searchTerm, categoryDescription)
    }

    private fun manufacturerAndModelDescription(): String? {
        // Only the first manufacturer and first model are read; when both exist they are joined
        // with a space into one bold phrase even if either list holds more entries.
        val singleManufacturer = userSearch.searchFilter.manufacturers.firstOrNull()
        val singleModel = userSearch.searchFilter.models.firstOrNull()

        return when {
            singleManufacturer != null && singleModel != null -> context.getString(
                R.string.filter_description_model_single,
                listOf(singleManufacturer, singleModel)
                    .joinToString(SINGLE_WORD_SEPARATOR)
                    .makeBold()
            )
            singleManufacturer != null -> {
                // With several manufacturers and no model, only their count is shown, e.g. 3
                // manufacturers passes 3 to the plural resource.
                if (userSearch.searchFilter.manufacturers.size == 1) {
                    context.getString(R.string.filter_description_manufacturer, singleManufacturer.makeBold())
                } else {
                    context.getString(R.string.filter_description_manufacturer_multiple, userSearch.searchFilter.manufacturers.size)
                }
            }
            singleModel != null -> {
                if (userSearch.searchFilter.models.size == 1) {
                    context.getString(R.string.filter_description_model_single, singleModel.makeBold())
                } else {
                    context.getString(R.string.filter_description_model_multiple, userSearch.searchFilter.models.size)
                }
            }
            else -> null
        }
    }

    private fun additionalFilters(): String? {
        val activeFilterCounter = UserSearchFilterCounter(userSearch.searchFilter).activeFilterForAdditionalInformation
        // A manufacturer/model filter hidden from the summary counts as one extra filter, so the
        // note still appears when it is the only undescribed filter.
        val additionalFilters = if (manufacturerAndModelFilterOmitted()) {
            activeFilterCounter + 1
        } else {
            activeFilterCounter
        }

        return if (additionalFilters > 0) {
            context.getString(R.string.filter_description_more_filters)
        } else {
            null
        }
    }

    private fun manufacturerAndModelFilterOmitted(): Boolean =
        when {
            userSearch.searchFilter.searchWord.isNotEmpty() -> {
                userSearch.searchFilter.manufacturers.isNotEmpty() || userSearch.searchFilter.models.isNotEmpty()
            }
            userSearch.searchFilter.manufacturers.size == 1 && userSearch.searchFilter.models.size == 1 -> {
                false
            }
            else -> {
                userSearch.searchFilter.manufacturers.isNotEmpty() && userSearch.searchFilter.models.isNotEmpty()
            }
        }

    private fun categoryDescriptionFor(categoryCache: CategoryCache): String =
        when (userSearch.searchFilter.categoryIds.size) {
            0 -> {
                context.getString(R.string.filter_description_category_all)
            }
            1 -> {
                // A category id missing from the cache gives an empty name rather than failing.
                categoryCache.get(userSearch.searchFilter.categoryIds.first())?.name ?: ""
            }
            else -> {
                context.getString(R.string.filter_description_category_multiple, userSearch.searchFilter.categoryIds.size)
            }
        }

    // Very large result counts are replaced by the given maximum listing count
    private fun Int?.getResultCountString(maxListingCount: Int?): String {
        if (this == null) {
            return ""
        }
        // Example: a count of 150000 with maxListingCount 5000 yields 5000, with a null maximum it
        // yields 150000, and exactly 100000 is never replaced.
        return if (this > 100000 && maxListingCount != null) {
            maxListingCount.formatAsLocalizedNumber()
        } else {
            this.formatAsLocalizedNumber()
        }
    }

    companion object {
        private const val SENTENCE_LEVEL_SEPARATOR = ". "
        private const val SINGLE_WORD_SEPARATOR = " "
    }
}
