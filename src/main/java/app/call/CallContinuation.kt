/*
 * Bridges a Retrofit callback to a suspended coroutine. A network failure resumes the continuation
 * with that exception, and a received response resumes it normally.
 */
package app.call

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CallContinuation<T>(
  val continuation: CancellableContinuation<Response<T>>
): Callback<T> {

  override fun onFailure(call: Call<T>, t: Throwable) {
    continuation.resumeWithException(t)
  }

  override fun onResponse(call: Call<T>, response: Response<T>) {
    // Retrofit delivers non-2xx HTTP responses here too, so callers must check the status
    // themselves.
    continuation.resume(response)
  }
}
