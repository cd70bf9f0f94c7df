package app.evbefen.services

//Posts one answer behind the caller's session guard.
private suspend fun handleReqAnswer(answer: Map<String, Any>, sessionGuard: () -> Boolean) {
  // Wrapped as a one-element batch for the shared send path.
  DecReqMgr._sendAnswer(listOf(answer), sessionGuard)
}
