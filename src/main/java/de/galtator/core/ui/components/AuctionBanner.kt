/*
 * Shows an auction countdown banner made of a gavel icon and one line of white text on a colored
 * box. Two second counters start from startTime and endTime minus the current epoch time in
 * seconds. A LaunchedEffect lowers both counters once per second, and each change recomposes the
 * banner. While the start is still ahead, the text counts down to it. After that it counts down to
 * the end, and once both have passed only the over message remains.
 */
package de.galtator.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.galtator.core.ui.R
import de.galtator.core.ui.AuctionOrange
import de.galtator.core.ui.Gray80
import de.galtator.core.ui.LayoutSmall
import de.galtator.core.ui.LayoutXs
import de.galtator.core.ui.theme.textAppearanceFootnote
import kotlinx.coroutines.delay

@Composable
fun AuctionBanner(
    modifier: Modifier = Modifier,
    startTime: Long,
    endTime: Long
) {
    // Both counters are remembered without keys, so they are seeded from the clock once, on first
    // composition. Later values of startTime or endTime do not reset them.
    val secondsBeforeStart = remember { mutableLongStateOf(startTime - System.currentTimeMillis() / 1000) }
    val secondsBeforeEnd = remember { mutableLongStateOf(endTime - System.currentTimeMillis() / 1000) }

    // Picks the countdown target: the start while it is still ahead, otherwise the end. Because
    // the effect keeps decrementing, this value turns negative after the end.
    val seconds = if (secondsBeforeStart.longValue > 0) secondsBeforeStart.longValue else secondsBeforeEnd.longValue

    // Splits seconds into units. For example, 90061 gives 1 day, 1 hour, 1 minute and 1 second.
    val days = seconds / 24 / 60 / 60
    val hours = seconds / 60 / 60 % 24
    val minutes = seconds / 60 % 60
    val secondsOfMinute = seconds % 60

    // Counts both timers down by one second; the changed values restart the effect.
    LaunchedEffect(secondsBeforeStart.longValue, secondsBeforeEnd.longValue) {
        delay(1000)
        secondsBeforeEnd.longValue = secondsBeforeEnd.longValue - 1
        secondsBeforeStart.longValue = secondsBeforeStart.longValue - 1
    }

    // Orange only while the start counter is at or below zero and the end counter is not negative,
    // so the auction is running. Gray before the start and after the end.
    Box(
        modifier = modifier.background(if (secondsBeforeEnd.longValue >= 0 && secondsBeforeStart.longValue <= 0) AuctionOrange else Gray80)
    ) {
        // The row takes its minimum intrinsic height, so the icon's fillMaxHeight follows the text
        // height and aspectRatio(1f) keeps the icon square.
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = LayoutSmall)
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painterResource(R.drawable.ic_gavel_solid),
                modifier = Modifier.padding(LayoutXs).fillMaxHeight().aspectRatio(1f).size(1.dp),
                contentDescription = null,
                tint = Color.White
            )
            Row(
                modifier = Modifier.padding(LayoutXs),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                val prefix = if (secondsBeforeStart.longValue > 0) {
                    stringResource(id = R.string.auction_begins_in)
                } else if (secondsBeforeEnd.longValue > 0) {
                    stringResource(id = R.string.auction_ends_in)
                } else {
                    stringResource(id = R.string.auction_over)
                }

                // Rebuilt only when seconds changes.
                val text = remember(seconds) {
                    val stringBuilder = StringBuilder()
                    stringBuilder.append(prefix)

                    // Negative seconds, after the end, leave only the prefix with no time.
                    if (seconds >= 0) {
                        stringBuilder.append(" ")
                        // Shows at most two units: days with hours, hours with minutes, or minutes
                        // with seconds. Zero minutes are dropped, so 3725 gives "1h 2min ", 125
                        // gives "2min 5s" and 45 gives "45s".
                        if (days != 0L) stringBuilder.append("${days}d ")
                        if (days != 0L || hours != 0L) stringBuilder.append("${hours}h ")
                        if (days == 0L && (hours != 0L || minutes != 0L)) stringBuilder.append("${minutes}min ")
                        if (hours == 0L && days == 0L) stringBuilder.append("${secondsOfMinute}s")
                    }

                    stringBuilder.toString()
                }

                Text(
                    text = text,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = textAppearanceFootnote
                )
            }
        }
    }
}
