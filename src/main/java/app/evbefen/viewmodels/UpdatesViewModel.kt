package app.evbefen.viewmodels

/**
 * The update-check page (route "changelog") lists the changelog entries under its check button;
 * its view model is the changelog's.
 */
typealias UpdateViewModel = ChangelogViewModel
