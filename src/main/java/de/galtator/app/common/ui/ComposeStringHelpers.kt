/*
 * Turns string resources, which may hold styled spans and format placeholders, into Compose text.
 * Resource text is rendered to HTML with its outer paragraph stripped, placeholders are filled by
 * String.format with Spanned arguments also passed as HTML, and the result is parsed back into a
 * Spanned by HtmlCompat. spannableStringToAnnotatedString then copies the plain text and maps each
 * recognised Android span onto a SpanStyle over the same offsets. The composable entry points get
 * Resources through resources() so they recompose on configuration changes, and cache their
 * results with remember keyed on the resource id.
 */
package de.galtator.app.common.ui

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.core.text.HtmlCompat
import androidx.core.text.toHtml

import de.galtator.app.common.ui.theme.MachineSeekerColors

import java.util.Locale

/**
 * Returns a string in the given [language], updating with the locale change not needing to
 * restart activity.
 */
@Composable
fun localizedStringResource(@StringRes id: Int, language: String): String {
    val configuration = LocalConfiguration.current
    // A copy is changed, so the Configuration object shared through LocalConfiguration keeps its
    // own locale.
    val config = Configuration(configuration)
    config.setLocale(Locale.Builder().setLanguage(language).build())
    // The new context resolves resources with the requested language while the activity keeps
    // running in its own locale.
    val context = LocalContext.current.createConfigurationContext(config)
    // Falls back to the string in the current locale when no context comes back.
    return context?.getString(id) ?: stringResource(id)
}

/**
* Returns a [Spanned] as an Html String without paragraphs (one-liner), so a single '<p dir="ltr">' at
* the beginning and the closing </p> are not included. This is ok when there is just styling.
*/
fun Spanned.toHtmlWithoutParagraphs(): String {
    // toHtml wraps the text in one paragraph, for example "<p dir="ltr">Hi <b>you</b></p>"
    // followed by a newline, which becomes "Hi <b>you</b>"; if a marker is missing, substringAfter
    // and substringBeforeLast leave that side unchanged.
    return toHtml()
        .substringAfter("<p dir=\"ltr\">")
        .substringBeforeLast("</p>")
}

/**
 * Returns the string for the given [id] with the [args] where the placeholders are replaced
 * with Strings. Formatted [Spanned]s are passed as html, so their styling is conserved.
 */
@Suppress("SpreadOperator")
fun Resources.getText(@StringRes id: Int, vararg args: Any): CharSequence =
    SpannedString(
        getText(id)
    ).toHtmlWithoutParagraphs().run {
        // The resource is turned into HTML before formatting, so a placeholder sits inside its
        // styling tags; "Hello <b>%1$s</b>" with the argument "Ann" becomes "Hello <b>Ann</b>".
        // Spanned arguments are inserted as HTML fragments, and all other arguments are passed to
        // String.format unchanged.
        String.format(
            this,
            *args.map { (it as? Spanned)?.toHtmlWithoutParagraphs() ?: it }.toTypedArray()
        )
    }.let {
        // Parsing the HTML back gives a Spanned whose tags have become spans, such as StyleSpan
        // for <b>, for the span mapping further down.
        HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

@Composable
private fun resources(): Resources {
    // Only the read matters: it subscribes the caller to configuration changes, so the Resources
    // below are read again after a locale or other configuration change.
    LocalConfiguration.current
    return LocalResources.current
}

/**
 * Returns a formatted string with the format args where %1$s to %nn$s are replaced with the
 * formatArgs; [Spanned] args keep their styling.
 */
@Composable
fun annotatedStringResource(@StringRes id: Int, vararg formatArgs: Any): AnnotatedString {
    val resources = resources()
    val density = LocalDensity.current
    // The cached value depends on the id and the argument array; density and resources are not
    // keys, so they do not cause a recomputation by themselves.
    return remember(id, formatArgs) {
        resources.getText(id, *formatArgs).spannableStringToAnnotatedString(density)
    }
}

/**
 * Takes spannable text [CharSequence] of a certain [id] and returns an [AnnotatedString] of
 * this text where the first underlined span is styled as a link and annotated with its own text.
 */
@Composable
fun makeTextLink(@StringRes id: Int): AnnotatedString {
    val resources = resources()
    return remember(id) {
        // With no format arguments the member Resources.getText(int) is chosen over the vararg
        // extension, so the raw styled resource text is returned without an HTML round trip.
        val linkText = resources.getText(id)
        if (linkText is Spanned) {
            buildAnnotatedString {
                val spannable = linkText
                val linkSpans =
                    spannable.getSpans(0, spannable.length, UnderlineSpan::class.java)
                // The resource must contain at least one underlined span; first() throws
                // NoSuchElementException when there is none.
                val firstLinkSpan = linkSpans.first()
                val firstLinkSpanStart = spannable.getSpanStart(firstLinkSpan)
                val firstLinkSpanEnd = spannable.getSpanEnd(firstLinkSpan)

                // Text before the link is added without any style.
                append(linkText.subSequence(0, firstLinkSpanStart).toString())

                withStyle(
                    style = SpanStyle(
                        color = MachineSeekerColors.BlueLight,
                        textDecoration = TextDecoration.Underline
                    ),
                ) {
                    // The link text serves as both tag and value of the annotation, so a click
                    // handler can find it by that text.
                    pushStringAnnotation(
                        tag = linkText.subSequence(firstLinkSpanStart, firstLinkSpanEnd)
                            .toString(),
                        annotation = linkText.subSequence(firstLinkSpanStart, firstLinkSpanEnd)
                            .toString(),
                    )
                    append(linkText.subSequence(firstLinkSpanStart, firstLinkSpanEnd).toString())
                }

                // Text after the link is added without any style.
                append(linkText.subSequence(firstLinkSpanEnd, linkText.length).toString())
            }
        } else {
            // A resource without spans is returned as plain text, with no link style.
            AnnotatedString(linkText.toString())
        }
    }
}

/** Returns a [AnnotatedString] of a string resource of spannable [CharSequence] text. */
@Composable
fun annotatedStringResource(@StringRes id: Int): AnnotatedString {
    val resources = resources()
    val density = LocalDensity.current
    // Uses the member getText as in makeTextLink, so the spans come straight from the resource.
    return remember(id) { resources.getText(id).spannableStringToAnnotatedString(density) }
}

private fun CharSequence.spannableStringToAnnotatedString(density: Density): AnnotatedString {
    return if (this is Spanned) {
        buildAnnotatedString {
            // The full plain text goes in first and each style is then added over a range, which
            // works because span offsets index into this same text.
            append(this@spannableStringToAnnotatedString.toString())
            // Requesting Any returns every span attached to the text, whatever its type.
            this@spannableStringToAnnotatedString.getSpans(
                0,
                this@spannableStringToAnnotatedString.length,
                Any::class.java,
            )
                .forEach {
                    val start = this@spannableStringToAnnotatedString.getSpanStart(it)
                    val end = this@spannableStringToAnnotatedString.getSpanEnd(it)
                    when (it) {
                        is StyleSpan -> {
                            when (it.style) {
                                Typeface.BOLD -> {
                                    addStyle(
                                        SpanStyle(
                                            fontWeight = FontWeight.Bold,
                                        ),
                                        start,
                                        end,
                                    )
                                }
                                Typeface.ITALIC -> {
                                    addStyle(
                                        SpanStyle(
                                            fontStyle = FontStyle.Italic,
                                        ),
                                        start,
                                        end
                                    )
                                }
                                Typeface.BOLD_ITALIC -> {
                                    addStyle(
                                        SpanStyle(
                                            fontWeight = FontWeight.Bold,
                                            fontStyle = FontStyle.Italic,
                                        ),
                                        start,
                                        end,
                                    )
                                }
                                // A NORMAL span explicitly sets normal weight and style, so it
                                // resets bold or italic from an enclosing style over its range.
                                Typeface.NORMAL -> {
                                    addStyle(
                                        SpanStyle(
                                            fontWeight = FontWeight.Normal,
                                            fontStyle = FontStyle.Normal,
                                        ),
                                        start,
                                        end,
                                    )
                                }
                            }
                        }
                        is TypefaceSpan -> {
                            addStyle(
                                SpanStyle(
                                    fontFamily = when (it.family) {
                                        FontFamily.SansSerif.name -> FontFamily.SansSerif
                                        FontFamily.Monospace.name -> FontFamily.Monospace
                                        FontFamily.Serif.name -> FontFamily.Serif
                                        FontFamily.Cursive.name -> FontFamily.Cursive
                                        else -> FontFamily.Default
                                    },
                                ),
                                start,
                                end,
                            )
                        }
                        is BulletSpan -> {
                            // Only an empty style is added, so the bullet glyph and indentation of
                            // the span are not drawn.
                            addStyle(SpanStyle(), start, end)
                        }
                        is AbsoluteSizeSpan -> {
                            addStyle(
                                SpanStyle(
                                    fontSize = with(density) {
                                        // dip sizes are treated as dp and other sizes as pixels;
                                        // with density 2 and font scale 1, a pixel size of 32
                                        // gives 16 sp.
                                        if (it.dip) it.size.dp.toSp() else it.size.toSp()
                                    },
                                ),
                                start,
                                end,
                            )
                        }
                        is RelativeSizeSpan -> {
                            addStyle(
                                SpanStyle(
                                    fontSize = it.sizeChange.em,
                                ),
                                start,
                                end,
                            )
                        }
                        is StrikethroughSpan -> {
                            addStyle(
                                SpanStyle(
                                    textDecoration = TextDecoration.LineThrough,
                                ),
                                start,
                                end,
                            )
                        }
                        is UnderlineSpan -> {
                            addStyle(
                                SpanStyle(
                                    textDecoration = TextDecoration.Underline,
                                ),
                                start,
                                end,
                            )
                        }
                        is SuperscriptSpan -> {
                            addStyle(
                                SpanStyle(
                                    baselineShift = BaselineShift.Superscript,
                                ),
                                start,
                                end,
                            )
                        }
                        is SubscriptSpan -> {
                            addStyle(
                                SpanStyle(
                                    baselineShift = BaselineShift.Subscript,
                                ),
                                start,
                                end,
                            )
                        }
                        is ForegroundColorSpan -> {
                            // The span stores its colour as an ARGB int, which Color(Int) reads
                            // directly.
                            addStyle(SpanStyle(color = Color(it.foregroundColor)), start, end)
                        }
                        else -> {
                            // Other span types are not mapped to a style
                            addStyle(SpanStyle(), start, end)
                        }
                    }
                }
        }
    } else {
        // Text without spans becomes an AnnotatedString with no styles.
        AnnotatedString(this.toString())
    }
}
