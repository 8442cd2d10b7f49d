/*
 * Acts as a transparent pass-through page that turns an incoming link into an ARouter navigation
 * and then closes itself. A "uri" string extra takes precedence over the intent's data URI, and
 * the single Postcard built from whichever one is chosen is navigated with this activity as
 * context.
 */
package com.lannevel.poros.girl.business.router

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import app.common.util.initActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.lannevel.poros.girl.R

class SchemeFilterActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scheme_filter)
        initActivity(this)
        // The window background is made transparent so that only the target page is seen.
        window.setBackgroundDrawableResource(R.color.transparent)
        val uri = intent.getStringExtra("uri")
        // The expression `uri?.isNotEmpty() == true` is false both for a missing extra and for an
        // empty one, and either case falls back to `intent.data`.
        val postcard = if (uri?.isNotEmpty() == true) {
            ARouter.getInstance().build(Uri.parse(uri))
        } else {
            ARouter.getInstance().build(intent.data)
        }
        // The transparent page closes however the navigation ends: arrived, no such route, or
        // stopped by an interceptor.
        postcard.navigation(this, object : NavCallback() {
            override fun onArrival(postcard: Postcard) {
                finish()
            }

            override fun onLost(postcard: Postcard) {
                finish()
            }

            override fun onInterrupt(postcard: Postcard) {
                finish()
            }
        })
    }
}
