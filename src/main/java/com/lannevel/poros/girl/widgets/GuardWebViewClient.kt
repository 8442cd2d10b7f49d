/*
 * Proxies plain HTTP(S) GET requests from a Tencent X5 WebView through URLConnection so that text
 * and script responses can be inspected before the page receives them. shouldInterceptRequest
 * fetches the resource, works out its MIME type with getMime and its charset with getCharset, and
 * hands text responses to injectIntercept. injectIntercept reads the whole body into memory,
 * raises isJumpLocked when a script contains "weixin:", and returns a fresh stream holding the
 * same bytes. Responses that are binary, or whose type or charset cannot be found, are
 * disconnected and passed back to the default WebView loading.
 */
package com.lannevel.poros.girl.widgets

import android.text.TextUtils
import app.device.Logger
import app.analytics2.AnalyticsUtils
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.nio.charset.StandardCharsets

open class GuardWebViewClient : WebViewClient() {

    private val TAG = "GuardWebViewClient"

    /**
     * Set to true by injectIntercept when a loaded script mentions "weixin:"; nothing in this
     * class clears it.
     */
    var isJumpLocked = false

    companion object {
        /**
         * Kept in the companion, so the last charset seen is shared by every instance and by every
         * request, not just by one page.
         */
        private var lastCharset: String? = null

        var shouldIntercept = true
    }

    /**
     * For type "text/html; charset=utf-8" the split gives " charset=utf-8", so "utf-8" is returned
     * and remembered; a bare "text/html" returns the remembered value, and a bare "image/png"
     * returns null.
     */
    private fun getCharset(mime: String?, type: String?): String? {
        if (type == null) return null
        val typeArray: Array<String?> = type.split(";".toRegex()).toTypedArray()
        if (typeArray.size <= 1) {
            /**
             * 'Content-Type:text/html'服务器响应头中不含charset属性，认定其编码同上一次的http请求
             */
            if (mime != null && (TextUtils.equals("application/javascript", mime)
                        || TextUtils.equals("application/x-javascript", mime)
                        || mime.startsWith("text"))
            ) {
                return lastCharset;
            }
            return null;
        }
        val charset: String = typeArray[1]!!
        if (!charset.contains("=")) return null

        // Only the text after the first "=" is kept, so any spaces after it are kept too.
        val newCharset = charset.substring(charset.indexOf("=") + 1)
        lastCharset = newCharset
        return newCharset
    }

    /**
     * The header wins when it is a valid string; otherwise the URL suffix decides, so "app.js?v=2"
     * gives "application/javascript" and an unmatched URL gives "", which the caller treats as not
     * to be intercepted.
     */
    private fun getMime(contentTypeHeader: String, url: String): String {
        var mime = ""
        if (AnalyticsUtils.isValidString(contentTypeHeader)) {
            mime = contentTypeHeader.split(";".toRegex()).toTypedArray()[0]
        } else {
            if (url.contains(".js?") || url.endsWith(".js")) {
                mime = "application/javascript"
            } else if (url.contains(".css?") || url.endsWith(".css")) {
                mime = "text/css"
            } else if (url.contains(".html?") || url.endsWith(".html") || url.contains(".htm?") || url.endsWith(
                    ".htm"
                )
            ) {
                mime = "text/html"
            }
        }
        return mime
    }

    /**
     * The body has to be read completely before it can be searched, so the original stream is used
     * up here and replaced with a ByteArrayInputStream over the same bytes.
     */
    private fun injectIntercept(url: String, mime: String, charset: String, response: WebResourceResponse): WebResourceResponse {
        var inputStream = response.data
        try {
            val data: ByteArray = consumeInputStream(inputStream) //消耗掉输入流，获取数据

            if (mime == "application/javascript" || mime == "application/x-javascript" || mime == "text/javascript") {
                // Script bytes are decoded as UTF-8 whatever the charset argument says; this is
                // only used for the "weixin:" search.
                val js = String(data, StandardCharsets.UTF_8)
                if (js.contains("weixin:")) {
                    isJumpLocked = true
                    Logger.printWithTag(TAG, "## jumpLocked: $url")
                }
            }
            inputStream = ByteArrayInputStream(data) //返回新的输入流
        } catch (e: java.lang.Exception) {

        }

        return WebResourceResponse(mime,  charset ,  inputStream)
    }

    /**
     * 消耗掉输入流，获取数据
     */
    private fun consumeInputStream(stream: InputStream): ByteArray {
        val output = ByteArrayOutputStream()
        val buff = ByteArray(1024)
        var n = 0
        while (true) {
            try {
                if (stream.read(buff).also { n = it } == -1) break
            } catch (ex: IOException) {
                ex.printStackTrace()
                // A failed read is not retried: the caller keeps the original stream.
                throw ex
            }
            output.write(buff, 0, n)
        }
        return output.toByteArray()
    }

    /**
     * 判断是否为二进制资源
     */
    private fun isBinaryRes(mime: String): Boolean {
         // A MIME type counts as text only when it starts with one of these four prefixes;
         // everything else, including "", is treated as binary.
         return (!mime.startsWith("application/javascript")
                         && !mime.startsWith("application/x-javascript")
                         && !mime.startsWith("application/json")
                         && !mime.startsWith("text"))
    }

    override fun shouldInterceptRequest(view: WebView?, webResourceRequest: WebResourceRequest): WebResourceResponse? {
        val requestUri = webResourceRequest.url
        // Throws when the request URI has no scheme; that happens outside the try block, so it is
        // not caught here.
        val scheme = requestUri.scheme!!.trim { it <= ' ' }
        if ((scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true))
            && webResourceRequest.method.equals("get", ignoreCase = true)
        ) {
            var connection: URLConnection? = null
            try {
                val request = URL(webResourceRequest.url.toString()) //这里的url必须包括Http或Https
                connection = request.openConnection()
                if (connection == null) {
                    return super.shouldInterceptRequest(view, webResourceRequest)
                }
                // Request headers have to be copied before contentType is read, because reading it
                // opens the connection, and after that request properties can no longer be set.
                for ((key, value) in webResourceRequest.requestHeaders) {
                    connection.setRequestProperty(key, value!!) //设置相关的请求属性
                }
                val contentType = connection.contentType //获取请求返回的数据类型。例如：text/html
                val mime = getMime(contentType, request.toString()) //获取对应的mime类型
                val charset = getCharset(mime, contentType) //获取对应的编码，例如：gbk、utf-8等

                val httpConnection = connection as HttpURLConnection
                val code = httpConnection.responseCode //响应码
                val msg = httpConnection.responseMessage //响应信息
                val headerFields = httpConnection.headerFields.keys //响应头
                val response: WebResourceResponse?
                if (!TextUtils.isEmpty(mime) && !TextUtils.isEmpty(charset) && !isBinaryRes(mime)) {
                    response = injectIntercept(request.toString(), mime, charset!!, WebResourceResponse(mime, charset, httpConnection.inputStream))
                    response.setStatusCodeAndReasonPhrase(code, msg)
                    val responseHeaders: MutableMap<String, String> = HashMap()
                    for (key in headerFields.filterNotNull()) { // the status line's key is null
                        responseHeaders[key] = httpConnection.getHeaderField(key)
                    }

                    response.setResponseHeaders(responseHeaders)
                } else {
                    // The connection is closed first so that the default loader fetches the
                    // resource again on its own.
                    httpConnection.disconnect()
                    response = super.shouldInterceptRequest(view, webResourceRequest)
                }
                return response
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                (connection as? HttpURLConnection)?.disconnect()
            }
        }
        return super.shouldInterceptRequest(view, webResourceRequest)
    }

}
