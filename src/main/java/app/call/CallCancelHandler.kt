/*
 * Cancels the wrapped Retrofit call when invoked and ignores the throwable it is given.
 */
package app.call

import retrofit2.Call

class CallCancelHandler(
  val call: Call<*>
): (Throwable?) -> Unit {

  override fun invoke(e: Throwable?) {
    call.cancel()
  }
}
