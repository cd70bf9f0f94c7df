package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Router
import androidx.compose.material.icons.filled.TextFields

// ItemSheetContent's icons: device kinds (access point, app data, SSO login), unlocked, and the
// item card's title, field and secret rows.

object ApIcon { @JvmStatic fun get() = Icons.Filled.Router }
object AppDataIcon { @JvmStatic fun get() = Icons.Filled.Apps }
object SsoIcon { @JvmStatic fun get() = Icons.Filled.Person }
object UnlockedIcon { @JvmStatic fun get() = Icons.Filled.LockOpen }
object CardIcon { @JvmStatic fun get() = Icons.Filled.CreditCard }
object FieldIcon { @JvmStatic fun get() = Icons.Filled.TextFields }
object SecretIcon { @JvmStatic fun get() = Icons.Filled.Key }
