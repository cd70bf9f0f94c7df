package app.evbefen.viewmodels

/** The factory of the note detail page: builds a NoteDetailViewModel for [noteId]. */
fun NoteDetailViewModelFactory(noteId: String) = ViewModelFactory(noteId, 0)
