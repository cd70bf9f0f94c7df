package app.evbefen.ui6

import app.evbefen.viewmodels.SharePickerViewModel

// The picker view model's states under the names the tag editor reads them by.
val SharePickerViewModel.selectedIdx get() = selectedIndex
val SharePickerViewModel.busy get() = busyFlow
val SharePickerViewModel.loading get() = loadingFlow
val SharePickerViewModel.expired get() = expiredFlow

fun SharePickerViewModel.setQuery(text: String) {
    query.value = text
}

/** Selection is by position in the option list. */
fun SharePickerViewModel.selectOption(index: Int) {
    selectedIndex.value = index
}

/** The editor's Save: checks the nickname and chosen ID and submits them (NicknameCheckAction kind 1). */
fun SharePickerViewModel.saveSelectedNickname() {
    app.evbefen.ui7.NicknameCheckAction(this, 1)()
}
