package app.evbefen.ui6

/** A factory entry of NavHelpers' registry and class maps, known by its id. */
class FactoryEntry(@JvmField val id: Int)
