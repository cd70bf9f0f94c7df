package notes

/** The notes tab header's route actions (5 = QR scanner, 6 = account recovery). */
typealias NotesNavCallback = app.evbefen.ui7.NavigationAction
