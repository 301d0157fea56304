package de.galtator.app.utils

/**
 * A mutable holder for one value, handed to functions that read and update it as they recurse
 * (for example the current nesting level while a filter tree is flattened).
 */
class Box<T>(var value: T)
