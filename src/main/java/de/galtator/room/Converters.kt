package de.galtator.room

/**
 * Type converters shared by every entity and DAO of AppDatabase. None is needed yet: all stored
 * fields are numbers, booleans, text, blobs or enums, which Room maps by itself.
 */
class Converters
