package de.galtator.app.start.database

import io.realm.kotlin.types.RealmObject

/**
 * The marketplace counters of the last info response; RealmStatisticsRepository keeps only one.
 */
class RealmStatistics : RealmObject {
    var sellerCount: Int = 0
    var offerCount: Int = 0
    var buyerCount: Int = 0
}
