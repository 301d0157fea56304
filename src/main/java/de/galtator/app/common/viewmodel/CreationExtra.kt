/*
 * Builds CreationExtras for ViewModel factories. One helper starts a fresh set holding only the
 * Application. The other, inside composition, copies the owner's default extras and lets the
 * caller add or override keys.
 */
package de.galtator.app.common.viewmodel

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

fun AppExtra(app: Application): MutableCreationExtras {
  val viewMode = MutableCreationExtras()
  // Factories such as VideoViewModel.Factory read this key to reach the Application.
  viewMode[APPLICATION_KEY] = app
  return viewMode
}

@Composable
fun creationExtras(
  owner: ViewModelStoreOwner? = LocalViewModelStoreOwner.current,
  block: MutableCreationExtras.() -> Unit
): CreationExtras {
  // An owner without a default factory contributes nothing, so the result holds only what block
  // adds.
  val defaultCreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
    owner.defaultViewModelCreationExtras
  } else {
    CreationExtras.Empty
  }
  // The owner's extras are copied, not changed. Block runs last, so its entries override copied
  // ones.
  return MutableCreationExtras(defaultCreationExtras).apply(block)
}
