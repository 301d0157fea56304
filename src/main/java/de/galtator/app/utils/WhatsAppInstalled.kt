package de.galtator.app.utils

import android.content.Context
import android.content.pm.PackageManager

/** The WhatsApp app's package; the manifest's <queries> makes it visible to this check. */
private const val WHATSAPP_PACKAGE = "com.whatsapp"

/**
 * True when the WhatsApp app is installed, so a wa.me link opens in it.
 */
fun Context.isWhatsAppInstalled(): Boolean = try {
    packageManager.getPackageInfo(WHATSAPP_PACKAGE, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}
