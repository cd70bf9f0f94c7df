@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package f0

// f0 = androidx.compose.foundation.relocation (R8 package name), joined to the real Compose 1.7.6 API.

import androidx.compose.foundation.relocation.BringIntoViewRequester

typealias c_2 = BringIntoViewRequester

