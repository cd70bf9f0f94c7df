/*
 * Ok carries a value and Fail carries an AppDataFileKeyFailure; Fail is typed Nothing, so it fits
 * any T.
 */
package app.evbefen.services

/**
 * 失敗與成功明確分流，呼叫端不能把錯誤靜默當空列表渲染。
 */
sealed class AppDataResult<out T> {
    class Ok<T>(val value: T) : AppDataResult<T>()
    class Fail(val failure: AppDataFileKeyFailure) : AppDataResult<Nothing>()
}
