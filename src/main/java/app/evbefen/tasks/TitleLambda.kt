package app.evbefen.tasks

import app.evbefen.viewmodels.NoteEditViewModel

/**
 * The note form's field setters: kind 1 the title, 2 the tags, 3 the note body, written to the
 * editor view model's titleState, tagsState and contentState (the names its jobs and the readable
 * editor use).
 */
class TitleLambda(private val viewModel: NoteEditViewModel, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            1 -> viewModel.titleState.value = value as String
            2 -> viewModel.tagsState.value = value as List<String>
            3 -> viewModel.contentState.value = value as String
            else -> throw IllegalStateException("TitleLambda has no body $kind")
        }
    }
}
