package app.recovery

// The scanner's start task and disposable under the names the compiled copy of bindCamera
// (E1.MultiActionLambda, kind 6) gives them.

typealias CameraBindTask = QrScannerStartTask
typealias CameraCleanup = QrScannerDisposable
