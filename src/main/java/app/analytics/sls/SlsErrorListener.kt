package app.analytics.sls

import app.device.Logger
import boxtracker.core.Listener
import com.aliyun.sls.android.sdk.LogException
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback
import com.aliyun.sls.android.sdk.request.PostLogRequest
import com.aliyun.sls.android.sdk.result.PostLogResult

/**
 * Success and failure are both logged and passed on to [callback]; the request is never retried
 * here (the rows stay stored, so the next upload sends them again).
 */
class SlsErrorListener(val callback: Listener.Callback) : CompletedCallback<PostLogRequest, PostLogResult> {
    override fun onFailure(request: PostLogRequest, exception: LogException) {
        Logger.print(request.toString())
        callback.onComplete(false)
    }

    override fun onSuccess(request: PostLogRequest, result: PostLogResult?) {
        Logger.print(request.toString())
        callback.onComplete(true)
    }
}
