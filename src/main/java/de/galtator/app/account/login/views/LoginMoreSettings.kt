/*
 * Builds the settings column shown on the login screen. It has a notifications section with an
 * unread badge and a service section with legal, feedback and app-version entries, plus a debug
 * entry outside release builds. Each click lambda is wrapped in remember, keyed on the
 * NavController or Context it captures, so recomposition reuses the same lambda until that key
 * changes. The unread count is passed in from the caller and only decides whether the badge shows.
 */
package de.galtator.app.account.login.views

import android.content.ActivityNotFoundException
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import de.galtator.app.BuildConfig
import de.galtator.app.R
import de.galtator.app.utils.emailIntent
import de.galtator.app.utils.extensions.navigateSave
import de.galtator.app.utils.isRelease
import de.galtator.core.ui.theme.textAppearanceHeadline
import timber.log.Timber

private const val FEEDBACK_EMAIL = "feedback@company.example"
private const val FEEDBACK_SUBJECT = "Feedback Android-App"
/**
 * The body starts with blank lines and a separator, so the device details sit below where the user
 * types. As a top-level val it is built once, not on every composition.
 */
private val FEEDBACK_BODY = "\n\n---\nOS: Android ${Build.VERSION.RELEASE}\nApp-Version: ${BuildConfig.VERSION_NAME}\nDevice: ${Build.MANUFACTURER} ${Build.MODEL}"

@Composable
fun LoginMoreSettings(
    navController: NavController,
    unreadNotifications: Int,
    modifier: Modifier = Modifier,
) {
    // Keyed on navController, so the same lambda instance is kept across recompositions and is
    // replaced only when the controller changes.
    val goToNotifications = remember(navController) {
        {
            navController.navigateSave(R.id.account_notification, null, true)
        }
    }
    val goToDebugScreen = remember(navController) {
        {
            navController.navigateSave(R.id.debug_fragment, null, true)
        }
    }
    val goToLegal = remember(navController) {
        {
            navController.navigateSave(R.id.legal_fragment, null, true)
        }
    }
    val context = LocalContext.current
    // Keyed on context, because the lambda calls startActivity on that context.
    val sendMailIntent = remember(context) {
        {
            try {
                context.startActivity(emailIntent(recipient = FEEDBACK_EMAIL, subject = FEEDBACK_SUBJECT, body = FEEDBACK_BODY))
            } catch (e: ActivityNotFoundException) {
                Timber.e(e)
            }
            // The lambda ends with an explicit Unit, so it can be passed as an onClick whatever
            // the try/catch branches return.
            Unit
        } 
    }
    
    Column(modifier) {
        Text(
            text = stringResource(R.string.notification_screen_title), 
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.layout_standard), 
                bottom = dimensionResource(R.dimen.layout_xs), 
                top = dimensionResource(R.dimen.layout_standard)
            ), 
            style = textAppearanceHeadline,
            color = Color.DarkGray
        )
        AccountSettingButton(
            text = R.string.notification_screen_title, 
            icon = R.drawable.ic_bell, 
            onClick = goToNotifications,
            content = {
                if(unreadNotifications > 0) {
                    // The badge appears only for a count above zero; a count of 0 or a negative
                    // count shows nothing. For example, 3 is drawn as "3" in a 24 dp light-blue
                    // circle.
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .size(24.dp)
                            .background(colorResource(R.color.blue_light)), 
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = unreadNotifications.toString(), color = Color.White)
                    }
                }
            }
        )
        // The top padding is larger here than above the first headline, which spaces this section
        // away from the notifications block.
        Text(
            text = stringResource(R.string.account_service), 
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.layout_standard), 
                bottom = dimensionResource(R.dimen.layout_xs), 
                top = dimensionResource(R.dimen.layout_large),
            ), 
            style = textAppearanceHeadline,
            color = Color.DarkGray
        )
        AccountSettingButton(
            text = R.string.legal_headline, 
            icon = R.drawable.ic_scale_balanced, 
            onClick = goToLegal
        )
        AccountSettingButton(
            text = R.string.feedback_schreiben, 
            icon = R.drawable.ic_comment, 
            onClick = sendMailIntent,
        )
        
        // AccountSettingRow takes no onClick; it shows the build's version name as trailing text.
        AccountSettingRow(
            text = R.string.account_app_version, 
            icon = R.drawable.ic_circle_info, 
            content = {
                Text(text = BuildConfig.VERSION_NAME)
            }
        )
        // The debug menu entry is added only when isRelease() returns false.
        if(!isRelease()) {
            AccountSettingButton(
                text = R.string.debug_menu, 
                icon = R.drawable.ic_bug, 
                onClick = goToDebugScreen
            )
        }
    }
}
