package app.evbefen.types

/** A type entry of NavHelpers' class maps, known by its id. */
class TypeHolder(@JvmField val id: Int)
