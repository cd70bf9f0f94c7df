package app.evbefen.services

/**
 * 送信直前チェック用の guard。sendGuard が false を返す時だけ false。
 */
internal class KpsResultGuard(
    private val sendGuard: (() -> Boolean)?,
) : () -> Boolean {
    /**
     * A null sendGuard means there is nothing to check, so the result is true.
     */
    override fun invoke(): Boolean = !(sendGuard != null && !sendGuard.invoke())
}
