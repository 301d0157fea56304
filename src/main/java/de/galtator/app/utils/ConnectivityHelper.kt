/*
 * Keeps a volatile autoplay flag that says whether the current network permits automatic playback.
 * The constructor computes the first value from the active network, then registers a
 * default-network callback that recomputes the flag whenever capabilities change. close must be
 * called to unregister that callback.
 */
package de.galtator.app.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class ConnectivityHelper(context: Context) : AutoCloseable {
    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Volatile
    var autoplay: Boolean = false
        private set

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            autoplay = shouldAutoPlay(network, networkCapabilities)
            super.onCapabilitiesChanged(network, networkCapabilities)
        }
    }

    init {
        autoplay = shouldAutoPlay()
        manager.registerDefaultNetworkCallback(callback)
    }

    /**
     * Without arguments it queries the active network. A metered active network gives false even
     * when the callback passes another network; otherwise Wi-Fi transport or disabled
     * background-data restriction gives true.
     */
    private fun shouldAutoPlay(network: Network? = null, capabilities: NetworkCapabilities? = null): Boolean {
        if (manager.isActiveNetworkMetered) return false
        val backgroundRestrictionDisabled =
            manager.restrictBackgroundStatus == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED
        val net = network ?: manager.activeNetwork
        val caps = capabilities ?: manager.getNetworkCapabilities(net)
        return (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) || backgroundRestrictionDisabled
    }

    override fun close() {
        manager.unregisterNetworkCallback(callback)
    }
}
