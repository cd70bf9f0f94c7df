package search

/** Running number of the search matches highlighted so far; text builders advance [count]. */
class MatchCounter {
    var count: Int = 0
}
