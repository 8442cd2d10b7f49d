package app.common.util

import android.content.Context

/**
 * The application context, set when the QQ sign-in handle is created (ThirdPartyLoginHelper).
 */
lateinit var appContext: Context
