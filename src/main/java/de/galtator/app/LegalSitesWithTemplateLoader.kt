package de.galtator.app

import de.galtator.network.api.model.InfoResponse

class LegalSitesWithTemplateLoader(
    private val model: AppViewModel,
    private val info: InfoResponse,
) {
    /**
     * Returns normally even when loading throws, so callers never see the error.
     */
    suspend fun execute() {
        // Failures while loading the legal pages are ignored.
        runCatching {
            model.loadLegalSites(info.templates.domain)
        }
    }
}
