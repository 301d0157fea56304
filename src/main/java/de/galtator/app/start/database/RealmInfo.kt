package de.galtator.app.start.database

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

/**
 * Contact and sponsor data of the last info response; RealmInfoRepository keeps only one.
 */
class RealmInfo : RealmObject {
    var email: String = ""
    var supportEmail: String = ""
    var supportPhone: String = ""
    var brandName: String = ""
    var sponsorsLink: String = ""
    var sponsorsImages: RealmList<String> = realmListOf()
}
