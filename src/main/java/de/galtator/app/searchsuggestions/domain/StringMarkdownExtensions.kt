package de.galtator.app.searchsuggestions.domain

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight

fun String.markdownToAnnotatedString(): AnnotatedString {
    // Open a list for styles
    val range = mutableListOf<AnnotatedString.Range<SpanStyle>>()

    // Split string with every ** (state)
    var text = ""
    var begin = 0
    // Odd-indexed parts lie between ** pairs, so they are bold, and the markers are dropped. For
    // example, "a **b** c" gives the ranges 0–2 normal, 2–3 bold and 3–5 normal. An unclosed **
    // bolds the rest of the string.
    this.split("**").forEachIndexed { index, part ->
        // Add part to clean text
        text += part

        // Calc end of current part
        val end = begin + part.length

        // Set format of current part
        val weight = if (index % 2 == 1) FontWeight.Bold else FontWeight.Normal

        // Create a new range
        val style = AnnotatedString.Range(
            item = SpanStyle(fontWeight = weight),
            start = begin,
            end = end
        )

        // Add range to list
        range.add(style)

        // Set begin to current end
        begin = end
    }

    return AnnotatedString(
        text = text,
        spanStyles = range,
    )
}
