package app.home.withdraw

import androidx.lifecycle.Observer
import app.analytics2.AnalyticsUtils.postPoros
import app.network.HttpClient
import app.network.endpoints.ApiUrls
import app.task.viewmodel.BindWeChatResultCallback

/**
 * Turns a WeChat code into a bind request. It reaches the fragment through failureObserver.
 */
class BindWeChatCodeObserver(
    private val failureObserver: WithdrawFailureObserver
) : Observer<String?> {
    override fun onChanged(code: String?) {
        // null is the cleared code of an earlier binding.
        code ?: return
        // The dialog is closed before the request. The result goes to the fragment's view model.
        failureObserver.fragment.bindWeChatDialog.dismiss()
        val viewModel = failureObserver.fragment.viewModel
        val builder = HttpClient.newRequest(ApiUrls.bindWechatUrl)
        builder.addParam("code", code)
        builder.postPoros().subscribe(BindWeChatResultCallback(viewModel))
    }
}
