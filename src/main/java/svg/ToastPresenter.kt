package svg

import app.evbefen.passwordgen.BannerManager
import app.evbefen.passwordgen.BannerType
import java.util.concurrent.atomic.AtomicLong

/** The banner kind under the name toast callers use. */
typealias ToastKind = BannerType

/** Short messages ("toasts"): shown as banners by [BannerManager]. */
object ToastPresenter {
    @JvmField val counter: AtomicLong = BannerManager.nextId

    @JvmStatic fun show(msg: String) = BannerManager.show(msg)
    @JvmStatic fun show(msg: String, kind: BannerType) = BannerManager.show(msg, kind)
    @JvmStatic fun error(msg: String) = BannerManager.showDanger(msg)
    @JvmStatic fun showError(msg: String) = BannerManager.showDanger(msg)
}
