package de.galtator.app.common.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.compose.content

/**
 * Hosts the no-internet screen at the main graph's no_internet destination.
 */
class NoInternetFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        content { NoInternetScreen() }
}

/**
 * Hosts the update-required screen, the start of the immediate-update graph.
 */
class ImmediateUpdateFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        content { ImmediateUpdateScreen() }
}
