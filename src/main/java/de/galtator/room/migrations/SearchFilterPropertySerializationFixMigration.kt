/*
 * Moves the database from version 1 to 2 by rewriting every RoomSearchFilterProperty value in one
 * SQL UPDATE with no WHERE clause.
 */
package de.galtator.room.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

// Strips the "Value(value=" prefix and the closing ")" from stored filter property values
val MIGRATION_1_2: Migration = object :
        Migration(
                startVersion = 1,
                endVersion = 2,
        ) {
    override fun migrate(connection: SQLiteConnection) {
        // For 'Value(value=abc)', instr gives 1, so substr starts at 13 and takes 16-1-12=3
        // characters, leaving 'abc'.
        connection.execSQL(
                """
            UPDATE RoomSearchFilterProperty
            SET value =  substr(value,
                instr(value, 'Value(value=') + 12,
                length(value) - instr(value, 'Value(value=') - 12
            )"""
        )
    }
}
