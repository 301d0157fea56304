/*
 * Suspending pass-through that hands login-shown registration to the view model.
 */
package de.galtator.app.start.ui

import de.galtator.app.start.viewmodels.StartViewModel

suspend fun registerLoginShownOnStart(startViewModel: StartViewModel) = startViewModel.registerLoginShown()
