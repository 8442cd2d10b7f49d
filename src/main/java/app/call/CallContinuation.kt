package app.call

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Bridges the callback to a coroutine: it resumes with the response, or the failure is rethrown
 * there.
 */
class CallContinuation(
  val continuation: CancellableContinuation<Response>
): Callback {

  override fun onFailure(call: Call, t: Throwable) {
    continuation.resumeWithException(t)
  }

  override fun onResponse(call: Call, response: Response) {
    continuation.resume(response)
  }
}
