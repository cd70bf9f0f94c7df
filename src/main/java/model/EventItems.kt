package model

/** One entry of an event list: its [kind] (picks the icon, colour and badge), [title] and [time] (epoch seconds). */
data class EventItem(val kind: String, val title: String, val time: Long)

/** A labelled value (a permission or scope entry): [label] and its [value]. */
data class LabeledValue(val label: String, val value: String)
