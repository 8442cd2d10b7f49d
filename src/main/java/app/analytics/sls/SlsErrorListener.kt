package app.analytics.sls

import app.device.Logger
import com.aliyun.sls.android.sdk.LogException
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback
import com.aliyun.sls.android.sdk.request.PostLogRequest
import com.aliyun.sls.android.sdk.result.PostLogResult

/**
 * Success and failure are both only logged; the request is never retried here.
 */
class SlsErrorListener : CompletedCallback<PostLogRequest, PostLogResult> {
    override fun onFailure(request: PostLogRequest, exception: LogException) {
        Logger.print(request.toString())
    }

    override fun onSuccess(request: PostLogRequest, result: PostLogResult?) {
        Logger.print(request.toString())
    }
}
