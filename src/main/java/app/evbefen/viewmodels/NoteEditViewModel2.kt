package app.evbefen.viewmodels

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

/** The note editor's view model (routes "note_edit/{id}" and "note_new"). */
typealias NoteEditViewModel2 = NoteEditViewModel

/** The note editor's factory: a NoteEditViewModel for [noteId], null for a new note. */
fun NoteEditViewModelFactory(noteId: String?): ViewModelProvider.Factory =
    viewModelFactory { initializer { NoteEditViewModel(noteId) } }
