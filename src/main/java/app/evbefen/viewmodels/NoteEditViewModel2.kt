package app.evbefen.viewmodels

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

/**
 * The note editor's factory (routes "note_edit/{id}" and "note_new"): a NoteEditViewModel2 for
 * [noteId], null for a new note.
 */
fun NoteEditViewModelFactory(noteId: String?): ViewModelProvider.Factory =
    viewModelFactory { initializer { NoteEditViewModel2(noteId) } }

/**
 * The revisions page's factory: a NoteEditViewModel (the Java class: revision list, the chosen
 * revision's fields and their diff to the current ones) for [noteId].
 */
fun NoteEditViewModelFactory(noteId: String, noteKey: String?): ViewModelProvider.Factory =
    viewModelFactory { initializer { NoteEditViewModel(noteId, noteKey) } }
