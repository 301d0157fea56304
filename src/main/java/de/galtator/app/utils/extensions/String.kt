package de.galtator.app.utils.extensions

import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import de.galtator.core.ui.utils.UiText

/**
 * Wraps the text in the "**" markers that format() turns bold.
 */
fun String.makeBold(): String {
    return "**$this**"
}

/**
 * Turns every text enclosed in "**" markers bold and removes the markers.
 */
fun String.format() = SpannableStringBuilder(this).apply {
    val boldHelper = "**"
    while (true) {
        var indexOfFirstBoldHelper = indexOf(boldHelper)
        if (indexOfFirstBoldHelper == -1) break
        val indexOfSecondBoldHelper = indexOf(boldHelper, startIndex = indexOfFirstBoldHelper + 2)
        // A lone marker with no closing pair stays as literal text, and the loop stops.
        if (indexOfSecondBoldHelper == -1) break
        setSpan(
            StyleSpan(Typeface.BOLD),
            indexOfFirstBoldHelper + 2,
            indexOfSecondBoldHelper,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The opening marker is deleted first, which shifts the closing one two places left. For
        // "a **b** c", the markers are at 2 and 5; after the first delete the closing one sits at
        // 3, which is 5 - 2.
        delete(indexOfFirstBoldHelper, indexOfFirstBoldHelper + 2)
        delete(indexOfSecondBoldHelper - 2, indexOfSecondBoldHelper)
    }
}

fun String.toUiText(): UiText.DynamicString = UiText.DynamicString(this)

/**
 * Returns the string with the first character transformed to uppercase.
 *
 * If the string is empty it returns the same empty string without any transformation/error.
 */
fun String.capitalizeFirstChar() = if (isEmpty()) {
    this
} else {
    first().uppercaseChar() + substring(1)
}

/**
 * Returns the string with the first character transformed to lowercase.
 *
 * If the string is empty it returns the same empty string without any transformation/error.
 */
fun String.lowerFirstChar() = if (isEmpty()) {
    this
} else {
    first().lowercaseChar() + substring(1)
}
