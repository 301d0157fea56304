/*
 * Declares local storage for two single records, version info and a tracking session. Each can be
 * saved and deleted, and each is watched as a flow that may emit null; version info can also be
 * read once.
 */
package de.galtator.api

import de.galtator.api.model.DbTrackingSession
import de.galtator.api.model.DbVersionInfo
import kotlinx.coroutines.flow.Flow

interface LocalGeneralDataSource {

	suspend fun deleteVersionInfo()
	suspend fun saveVersionInfo(info: DbVersionInfo)
	suspend fun getVersionInfo(): DbVersionInfo?
	fun getVersionInfoFlow(): Flow<DbVersionInfo?>

	fun getTrackingSessionFlow(): Flow<DbTrackingSession?>
	suspend fun saveTrackingSession(session: DbTrackingSession)
	suspend fun deleteTrackingSession()
}
