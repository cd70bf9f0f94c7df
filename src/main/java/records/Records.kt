package records

/** The item a scan-report label names (MainMenuContent kind 1): any of the app's records, shown by its text. */
typealias Record = Any
