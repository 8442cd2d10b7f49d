/*
 * Holds shared helpers for the analytics and app code: AES-CBC string encryption, SHA-256 request
 * signing, hex conversion, Deflater compression, HTTP posting, preference access, reflection and
 * small view, image-loading and messaging shortcuts. Encrypted strings are built as the hex of a
 * random 16-byte IV followed by the hex of the ciphertext, and splitKeyAndValue reverses that
 * layout before decryptAes runs. sendBody and sendStringBody open their connection through
 * openConnection, which installs the pinned SSL factory for HTTPS, and read the reply through
 * readResponse and readStreamToString. Most helpers are stateless, but getChannel caches its
 * result in StatConfigHolder and openConnection shares one PinnedSocketFactory across calls.
 */
package app.analytics2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.ViewGroup

import androidx.arch.core.internal.SafeIterableMap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import app.analytics.config.StatConfigHolder
import app.analytics.dispatch.StatEvent
import app.analytics.dispatch.StatEventDispatcher
import app.analytics.event.RawStatEvent
import app.analytics.event.StatEventImpl
import app.analytics.event.StatEventWrapper
import app.analytics.key.StatConfigProvider
import app.analytics.net.HttpRequestException
import app.analytics.net.HttpResult
import app.analytics.net.PinnedSocketFactory
import app.analytics.request.StatSignedRequest
import app.analytics.util.HexCodec
import app.analytics.util.ReflectionException
import com.lannevel.poros.girl.base.glide.module.GlideRequest
import com.lannevel.poros.girl.base.glide.module.GlideRequests
import app.base.ui.BaseActivity
import app.chat.audio.SendMessageCallback
import app.common.util.KvCache
import app.config.ConfigStore
import app.device.AppContextProvider
import app.device.Logger
import app.network.HttpRequest
import com.bumptech.glide.Glide
import com.lannevel.base.utils.MultiprocessSharedPreferences
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.business.chat.ChatRoomActivity
import com.lannevel.poros.girl.business.chat.view.ChatUploadPictureTipDialog
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.IMMessage

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import java.io.BufferedOutputStream
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationTargetException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.regex.Pattern
import java.util.zip.Deflater

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.net.SocketFactory
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

object AnalyticsUtils {
    /**
     * Application meta-data key that getChannel reads the channel from.
     */
    private const val CHANNEL_KEY = "CHANNEL"

    /**
     * Channel used when the meta-data entry is missing, the package lookup fails or the value is
     * longer than 256 characters.
     */
    private const val DEFAULT_CHANNEL = "Unknown"

    /**
     * Returns false for null, for an empty string and for the literal "null" in any letter case,
     * for example "NULL"; every other string is true.
     */
    @JvmStatic
    fun isValidString(value: String?): Boolean {
        return !(value == null || value.length == 0 || value.equals("null", ignoreCase = true) || value.isEmpty() ||
                value.equals(""))
    }

    /**
     * Splits a hex encoded 16 byte IV (the first 32 characters) from the rest of the string.
     */
    @JvmStatic
    fun splitKeyAndValue(value: String?): Pair<ByteArray, String?> {
        // Input shorter than 32 characters comes back whole with an empty IV, which makes
        // decryptAes return "".
        return if (TextUtils.isEmpty(value) || value!!.length < 32) {
            Pair<ByteArray, String?>(ByteArray(0), value)
        } else {
            val keyHex = value!!.substring(0, 32)
            val rest = value.substring(32)
            Pair<ByteArray, String?>(hexToBytes(keyHex), rest)
        }
    }

    /**
     * Encrypts with the key from StatConfigProvider and a fresh random IV, so the same input gives
     * a different result on each call; the result is 32 hex characters of IV followed by the hex
     * ciphertext.
     */
    @JvmStatic
    fun encryptString(value: String?, context: Context): String? {
        val key = StatConfigProvider.get(context).getKey()
        val iv = generateRandomBytes()
        return encodeAndConcat(iv, encryptAes(key, iv, value))
    }

    /**
     * Inverse of encryptString: splits off the 32-character IV prefix and decrypts the rest with
     * the same provider key, returning "" on any failure.
     */
    @JvmStatic
    fun decryptWithContextKey(value: String?, ctx: Context): String {
        val key = StatConfigProvider.get(ctx).getKey()
        val pair = splitKeyAndValue(value)
        return decryptAes(key, pair.first, pair.second)
    }

    /**
     * 16 bytes is the AES block size, so the result can serve directly as a CBC IV.
     */
    @JvmStatic
    fun generateRandomBytes(): ByteArray {
        val r = SecureRandom()
        val result = ByteArray(16)
        r.nextBytes(result)
        return result
    }

    /**
     * 128 random bytes hex-encoded, giving a string of 256 characters.
     */
    @JvmStatic
    fun generateRandomKey(): String {
        val r = SecureRandom()
        val result = ByteArray(64 * 2)
        r.nextBytes(result)
        return HexCodec.hexEncode(result)
    }

    /**
     * Returns "" when value or key is empty or the IV is empty; iv must not be null. The UTF-8
     * bytes are encrypted by encryptAesBytes and the ciphertext is returned as hex.
     */
    @JvmStatic
    fun encryptAes(key: String?, iv: ByteArray?, value: String?): String {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key) || iv!!.isEmpty()) {
            return ""
        }
        try {
            val text = value!!.toByteArray(Charset.forName("UTF-8"))
            return HexCodec.hexEncode(encryptAesBytes(key, iv, text))
        } catch (unsupportedEncodingException: UnsupportedEncodingException) {
            return ""
        }

    }

    /**
     * Encrypts raw bytes with AES-CBC and PKCS5 padding and returns an empty array on any cipher
     * failure or when the key or IV is empty, so callers cannot tell a failure from empty output.
     */
    @JvmStatic
    fun encryptAesBytes(key: String?, iv: ByteArray?, value: ByteArray?): ByteArray {
        if (TextUtils.isEmpty(key) || iv!!.isEmpty()) {
            return ByteArray(0)
        }
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // The key is a hex string; AES needs 16, 24 or 32 bytes, that is 32, 48 or 64 hex
            // characters, or init throws InvalidKeyException and the result is empty.
            val keyBytes = hexToBytes(key)
            val skeySpec = SecretKeySpec(keyBytes, "AES")
            val parameterSpec = IvParameterSpec(iv)
            // The IV must be exactly 16 bytes, or
            // InvalidAlgorithmParameterException yields an empty result.
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, parameterSpec)
            return cipher.doFinal(value)
        } catch (e: NoSuchAlgorithmException) {
            return ByteArray(0)
        } catch (e: InvalidKeyException) {
            return ByteArray(0)
        } catch (e: InvalidAlgorithmParameterException) {
            return ByteArray(0)
        } catch (e: NoSuchPaddingException) {
            return ByteArray(0)
        } catch (e: BadPaddingException) {
            return ByteArray(0)
        } catch (e: IllegalBlockSizeException) {
            return ByteArray(0)
        }

    }

    /**
     * Mirror of encryptAes: key and value are hex strings, iv is raw bytes, and the plaintext is
     * decoded as UTF-8; any empty or null input or cipher failure yields "".
     */
    @JvmStatic
    fun decryptAes(key: String?, iv: ByteArray?, value: String?): String {
        if (TextUtils.isEmpty(key) || iv == null || iv.isEmpty() || TextUtils.isEmpty(value)) {
            return ""
        }
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val keyBytes = hexToBytes(key)
            val skeySpec = SecretKeySpec(keyBytes, "AES")
            val parameterSpec = IvParameterSpec(iv)
            // A wrong key usually ends in BadPaddingException,
            // which is returned as "" like every other failure.
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, parameterSpec)
            // value holds the hex ciphertext as produced by encryptAes, not the full IV-prefixed
            // string.
            val encrypted = hexToBytes(value)
            val full = cipher.doFinal(encrypted)
            return String(full, Charset.forName("UTF-8"))
        } catch (e: NoSuchAlgorithmException) {
            return ""
        } catch (e: InvalidKeyException) {
            return ""
        } catch (e: InvalidAlgorithmParameterException) {
            return ""
        } catch (e: NoSuchPaddingException) {
            return ""
        } catch (e: BadPaddingException) {
            return ""
        } catch (e: UnsupportedEncodingException) {
            return ""
        } catch (e: IllegalBlockSizeException) {
            return ""
        }

    }

    /**
     * An empty IV leaves text unchanged; otherwise the 16 IV bytes become a 32-character hex
     * prefix, and a null text contributes nothing after it.
     */
    @JvmStatic
    fun encodeAndConcat(iv: ByteArray?, text: String?): String? {
        if (iv!!.isEmpty()) {
            return text
        }
        return HexCodec.hexEncode(iv) + (text ?: "")
    }

    /**
     * Wraps each raw event in a StatEventImpl, keeping the input order.
     */
    @JvmStatic
    fun wrapEvents(events: Array<RawStatEvent>): List<StatEventWrapper> {
        val result = ArrayList<StatEventWrapper>(events.size)
        for (e in events) {
            result.add(StatEventImpl(e))
        }
        return result
    }

    /**
     * The event reaches a dispatcher only when StatEventDispatcher.instance is set; otherwise
     * nothing is dispatched.
     */
    @JvmStatic
    fun dispatchEvent(event: StatEvent) {
        val dispatcher = StatEventDispatcher.instance
        if (null != dispatcher) {
            dispatcher.dispatch(event)
        } else {
            val simpleName = event.javaClass.simpleName
        }
    }

    /**
     * Signs [prefix] + [content] + current time with SHA-256 and stores the time and hex digest in the request.
     */
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun fillSignatureFields(prefix: String, content: String, request: StatSignedRequest) {
        val signer = MessageDigest.getInstance("SHA-256")
        val ts = System.currentTimeMillis()
        // The timestamp is appended in milliseconds, for example prefix "a", content "b" and ts 5
        // give "ab5"; the same ts is written to the header so the receiver can rebuild the text.
        val plainText = prefix + content + ts

        try {
            val bytes = plainText.toByteArray(charset("UTF-8"))
            val digest = signer.digest(bytes)
            request.header.timestamp = ts.toString()
            request.header.sign = HexCodec.hexEncode(digest)
        } catch (ignored: UnsupportedEncodingException) {
            // won't happen
        }

    }

    /**
     * Converts pairs of hex digits to bytes, ignoring letter case; an empty or null string gives
     * an empty array, and an odd trailing character is dropped because the size is length / 2.
     */
    @JvmStatic
    fun hexToBytes(raw: String?): ByteArray {
        val hexStr = "0123456789ABCDEF"
        if (TextUtils.isEmpty(raw)) {
            return ByteArray(0)
        }
        val src = raw!!.uppercase(Locale.ENGLISH)
        val result = ByteArray(src.length / 2)
        val ch = src.toCharArray()
        for (i in result.indices) {
            val pos = i * 2
            // High nibble shifted left by four, OR'd with the low nibble: "0aFF" is uppercased to
            // "0AFF" and yields 0x0A and 0xFF (stored as -1).
            result[i] = (hexStr.indexOf(ch[pos]) shl 4 or hexStr.indexOf(ch[pos + 1])).toByte()
        }
        return result
    }

    /**
     * Reads each key through getPrefValue with a "" default, so entries stored as Boolean, Int,
     * Long or Float raise ClassCastException inside it and appear as "".
     */
    @JvmStatic
    fun toStringMap(preferences: SharedPreferences): Map<String, String> {
        val keys = preferences.all.keys
        val result = HashMap<String, String>(keys.size)
        for (k in keys) {
            result[k] = getPrefValue(preferences, k, "") as String
        }
        return result
    }

    /**
     * Returns the channel of the configuration found for [appId] and [packageName] if it has one.
     * Otherwise returns the cached channel, read once from the CHANNEL meta-data of the application.
     *
     * @param context Context
     * @param appId AppID
     * @return the channel
     */
    @JvmStatic
    fun getChannel(context: Context, appId: String?, packageName: String?): String? {
        // A non-empty value from ConfigStore for this appId and package wins over the cached or
        // manifest channel.
        val config = ConfigStore.find(appId, packageName)
        if (!TextUtils.isEmpty(if (config != null) config.value else "")) {
            val again = ConfigStore.find(appId, packageName)
            return if (again != null) again.value else ""
        }
        // The channel is cached in the shared StatConfigHolder state, so the manifest is read only
        // while that cache is empty.
        val state = StatConfigHolder.get().state
        if (TextUtils.isEmpty(state.channel)) {
            var realChannel: String
            try {
                val app = context.packageManager.getApplicationInfo(context.packageName,
                        PackageManager.GET_META_DATA)
                val data = app?.metaData
                realChannel = data?.get(CHANNEL_KEY)?.toString() ?: DEFAULT_CHANNEL
                // A 300-character meta-data value is replaced by "Unknown", which then passes the
                // 256-character check below.
                if (realChannel.length > 256) {
                    realChannel = DEFAULT_CHANNEL
                }
            } catch (e: PackageManager.NameNotFoundException) {
                realChannel = DEFAULT_CHANNEL
            }

            // An empty value stored here leaves the cache empty, so the next call reads the
            // manifest again.
            state.channel = if (isValid("channel", realChannel, 256)) realChannel else ""
        }
        return state.channel
    }

    @SuppressLint("ApplySharedPref")
    @JvmStatic
    @Synchronized
    fun clearStatCache(key: String?, all: Boolean, c: Context) {
        var pref = openPrefs(c, "stat_v2_1")
        if (pref != null) {
            val editor = pref.edit()
            if (all) {
                editor.clear()
            } else {
                editor.remove(key)
            }
            editor.commit()
        }
        pref = openPrefs(c, "cached_v2_1")
        if (pref != null) {
            val editor = pref.edit()
            if (all) {
                editor.clear()
            } else {
                editor.remove(key)
            }
            editor.commit()
        }
    }

    /**
     * Compresses with a default Deflater, which produces zlib-framed output, and returns the
     * compressed bytes.
     */
    @JvmStatic
    fun compress(value: ByteArray): ByteArray {
        val bos = ByteArrayOutputStream()
        val compressor = Deflater()

        try {
            compressor.setInput(value)
            compressor.finish()
            val buffer = ByteArray(1024)
            // deflate fills at most 1024 bytes per pass, so the loop runs until finish() has been
            // honoured and every compressed byte has been copied out.
            while (!compressor.finished()) {
                val bytes = compressor.deflate(buffer)
                bos.write(buffer, 0, bytes)
            }
            val compressed = bos.toByteArray()
            compressor.end()
            return compressed
        } finally {
            try {
                bos.close()
            } catch (ignored: IOException) {
            }

        }
    }

    /**
     * Opens the private preference file named by getPrefsName for the given product;
     * clearStatCache reaches its two files through here.
     */
    @JvmStatic
    fun openPrefs(c: Context, product: String): SharedPreferences {
        // The file name is hianalytics_<product>_<package>.
        return c.getSharedPreferences(getPrefsName(c, product), Context.MODE_PRIVATE)
    }

    /**
     * Posts raw bytes and returns an HttpResult: -100 for an empty URL, -101 when no connection or
     * SSL factory could be set up, -102 when I/O failed before a status arrived, otherwise the
     * real status with the body or "".
     */
    @JvmStatic
    fun sendBody(url: String?, body: ByteArray, method: String, extraHeaders: Map<String, String>?): HttpResult {
        if (TextUtils.isEmpty(url)) {
            return HttpResult(-100, "")
        }
        var os: OutputStream? = null
        var bos: BufferedOutputStream? = null
        var conn: HttpURLConnection? = null
        var statusCode = -102
        try {
            // body.size becomes the Content-Length header, which matches the bytes written below.
            conn = openConnection(url, body.size, method, extraHeaders)
            if (conn == null) {
                return HttpResult(-101, "")
            }

            try {
                os = conn.outputStream
                bos = BufferedOutputStream(os)
                bos.write(body)
                bos.flush()

                // Once the status is read it is kept, so a later IOException still reports it, for
                // example 200 with an empty body.
                statusCode = conn.responseCode
                val str = readResponse(conn)
                return HttpResult(statusCode, str)
            } catch (t: IOException) {
                // answered below with the last known status code
            } catch (t: SecurityException) {
                // answered below with the last known status code
            } finally {
                try {
                    bos?.close()
                } catch (ignored: IOException) {
                }

                try {
                    os?.close()
                } catch (ignored: IOException) {
                }
            }
            return HttpResult(statusCode, "")
        } catch (e: HttpRequestException) {
            return HttpResult(-101, "")
        } catch (t: IOException) {
            return HttpResult(statusCode, "")
        } catch (t: SecurityException) {
            return HttpResult(statusCode, "")
        } finally {
            // Runs on every path, including the early returns, closing the response stream and
            // releasing the connection.
            if (conn != null) {
                try {
                    conn.inputStream.close()
                } catch (ignored: Exception) {
                }

                conn.disconnect()
            }
        }

    }

    /**
     * Returns null for an empty address; for HTTPS it installs the shared PinnedSocketFactory and
     * its hostname verifier, then sets the method, 16-second timeouts, JSON content type and fixed
     * headers before adding the caller's headers.
     */
    @JvmStatic
    @Throws(HttpRequestException::class, IOException::class)
    fun openConnection(address: String?, contentLength: Int, method: String,
                       extraHeaders: Map<String, String>?): HttpURLConnection? {
        var socketFactory: SocketFactory? = null
        if (TextUtils.isEmpty(address)) {
            return null
        }
        val url = URL(address)
        val conn = url.openConnection() as HttpURLConnection

        if (conn is HttpsURLConnection) {
            // The factory is created once under the class lock, so concurrent first calls share a
            // single instance.
            synchronized(PinnedSocketFactory::class.java) {
                try {
                    if (PinnedSocketFactory.instance == null) {
                        PinnedSocketFactory.instance = PinnedSocketFactory()
                    }
                    socketFactory = PinnedSocketFactory.instance
                } catch (e: GeneralSecurityException) {
                } catch (e: IOException) {
                }
            }
            val factory = socketFactory
            // If creation failed with a security or I/O error the factory stays null, and the
            // request is refused with HttpRequestException, which the send methods turn into -101.
            if (factory == null || factory !is SSLSocketFactory) {
                throw HttpRequestException("No ssl socket factory set")
            }
            conn.sslSocketFactory = factory
            conn.hostnameVerifier = PinnedSocketFactory.hostnameVerifier
        }
        conn.requestMethod = method
        conn.connectTimeout = 16000
        conn.readTimeout = 16000
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
        // Content-Length is set by hand, so contentLength must equal the number of bytes the caller
        // writes.
        conn.setRequestProperty("Content-Length", contentLength.toString())
        conn.setRequestProperty("App-Ver", "2.1.4.301")
        conn.setRequestProperty("Connection", "close")
        // Caller headers are applied after the defaults, and setRequestProperty replaces an
        // earlier value, so a caller entry such as "Content-Type" overrides the default; empty
        // keys are skipped.
        if (extraHeaders != null && extraHeaders.size >= 1) {
            for ((key, value) in extraHeaders) {
                if (key != null && !TextUtils.isEmpty(key)) {
                    conn.setRequestProperty(key, value)
                }
            }
        }
        return conn
    }

    /**
     * Reads the success body as UTF-8 using 2048-byte chunks.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readResponse(conn: HttpURLConnection): String {
        var ins: InputStream? = null
        try {
            ins = conn.inputStream
            return readStreamToString(ins, 2048)
        } catch (e: IOException) {
            // HttpURLConnection throws IOException from inputStream for error statuses, so such
            // responses produce an empty body here rather than an exception.
            val respCode = conn.responseCode
            return ""
        } finally {
            if (ins != null) {
                try {
                    ins.close()
                } catch (ignored: IOException) {
                }

            }
        }
    }

    /**
     * size serves as both the chunk size and the initial capacity; the accumulated bytes are
     * decoded as UTF-8 at the end, so multi-byte characters split across chunks still decode
     * correctly.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readStreamToString(inputStream: InputStream, size: Int): String {
        var total = ByteArray(size)
        var length: Int
        val bytes = ByteArray(size)
        var count = 0
        while (true) {
            length = inputStream.read(bytes)
            if (length == -1) {
                break
            }
            if (length > 0) {
                if (total.size - count < length) {
                    // The buffer grows to twice the old size plus the new chunk: with total.size
                    // 2048, count 2048 and a 1000-byte read, the new array holds 6096 bytes.
                    val tmpTotal = ByteArray(total.size + length shl 1)
                    System.arraycopy(total, 0, tmpTotal, 0, count)
                    System.arraycopy(bytes, 0, tmpTotal, count, length)
                    total = tmpTotal
                } else {
                    System.arraycopy(bytes, 0, total, count, length)
                }
                count += length
            }
        }
        // An empty stream returns "" without building a String from a zero-length slice.
        return if (count == 0) {
            ""
        } else String(total.copyOf(count), Charset.forName("UTF-8"))
    }

    /**
     * Builds ContentValues around the given map through reflection on the constructor described
     * below.
     */
    @JvmStatic
    fun createContentValues(map: HashMap<String, Any?>): ContentValues {
        try {
            // ContentValues has a hidden constructor taking the backing map
            val declaredConstructor = ContentValues::class.java.getDeclaredConstructor(HashMap::class.java)
            declaredConstructor.isAccessible = true
            return declaredConstructor.newInstance(map)
        } catch (e: IllegalArgumentException) {
            // Every reflection failure is rethrown unchecked, so a missing constructor surfaces as
            // a RuntimeException to the caller.
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException(e)
        } catch (e: NoSuchMethodException) {
            throw RuntimeException(e)
        } catch (e: InstantiationException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Scales by the font density and rounds half up: 10 sp at scaledDensity 1.55 gives 15.5 + 0.5
     * = 16 px.
     */
    @JvmStatic
    fun spToPx(context: Context, value: Float): Int {
        return (value * context.applicationContext.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }

    /**
     * Replaces the request body with a multipart form holding the file, each map entry as a text
     * field and the cached user token, then returns the same request so calls can chain.
     */
    @JvmStatic
    fun HttpRequest.file(path: String, map: Map<String, String>): HttpRequest {
        val file = File(path)
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        val name = file.name
        val mediaType = "multipart/form-data".toMediaType()
        val fileBody = file.asRequestBody(mediaType)
        // The file part is always named "image_file" and carries the file's own name as its
        // filename.
        builder.addPart(MultipartBody.Part.createFormData("image_file", name, fileBody))
        for ((key, value) in map) {
            builder.addFormDataPart(key, value)
        }
        // An absent user record or token sends an empty "token" field rather than omitting it.
        val info = KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)
        val token = info?.token ?: ""
        builder.addFormDataPart("token", token)
        val body = builder.build()
        this.body = body
        return this
    }

    /**
     * Finds the observer of [data] whose identity hash code equals [hash].
     */
    @JvmStatic
    fun findObserver(data: LiveData<*>, hash: Int?): Observer<*>? {
        if (hash != null) {
            try {
                // LiveData keeps its observers in the field named "mObservers"
                val declaredField = LiveData::class.java.getDeclaredField("mObservers")
                declaredField.isAccessible = true
                val observers = declaredField.get(data) as SafeIterableMap<*, *>?
                if (observers != null) {
                    val iterator = observers.iterator()
                    var key: Observer<*>
                    // Walks the observer map keys and returns the first whose identity hash equals
                    // hash; identity hashes need not be unique, so when two observers share one,
                    // the earlier one is returned.
                    do {
                        if (!iterator.hasNext()) {
                            return null
                        }
                        key = iterator.next().key as Observer<*>
                    } while (System.identityHashCode(key) != hash)
                    return key
                }
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Adds the cached user token, or "" without one, as the "token" parameter, then issues the
     * request through get().
     */
    @JvmStatic
    fun HttpRequest.getPoros(): io.reactivex.rxjava3.core.Observable<String> {
        val info = KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)
        val token = info?.token ?: ""
        addParam("token", token)
        return get()
    }

    /**
     * Reads a string through MultiprocessSharedPreferences, opened on the application context in
     * private mode.
     */
    @JvmStatic
    fun getMultiprocessString(name: String?, key: String?, defValue: String?): String? {
        val context = AppContextProvider.getContext()
        return MultiprocessSharedPreferences(context, name, Context.MODE_PRIVATE).getValue("getString", key, defValue) as String?
    }

    /**
     * Builds the view's bounds from its screen or window position plus its measured size, then
     * shifts them by the negated offsets.
     */
    @JvmStatic
    fun getViewRect(view: View, offsetX: Int, offsetY: Int, onScreen: Boolean): Rect {
        val location = IntArray(2)
        if (onScreen) {
            view.getLocationOnScreen(location)
        } else {
            view.getLocationInWindow(location)
        }
        val rect = Rect()
        val left = location[0]
        val top = location[1]
        val right = view.measuredWidth + location[0]
        val bottom = view.measuredHeight + location[1]
        rect.set(left, top, right, bottom)
        // A 50×30 view at (100, 200) with offsets (10, 20) yields the rect (90, 180, 140, 210).
        rect.offset(-offsetX, -offsetY)
        return rect
    }

    /**
     * Null-safe equality: two nulls are equal, and a null and a non-null value are not.
     */
    @JvmStatic
    fun stringEquals(first: String?, second: String?): Boolean {
        return !(if (first == null) second != null else first != second)
    }

    /**
     * Same token handling as getPoros, but issued through post().
     */
    @JvmStatic
    fun HttpRequest.postPoros(): io.reactivex.rxjava3.core.Observable<String> {
        val info = KvCache.getParcelable("USER_INFO", PorosUserInfo::class.java)
        val token = info?.token ?: ""
        addParam("token", token)
        return post()
    }

    /**
     * Returns false without sending when the "NEED_UPLOAD_PIC" flag is set; otherwise returns true
     * as soon as the send is handed to the messaging service, before delivery is known.
     */
    @JvmStatic
    fun IMMessage.sendMessage(activity: BaseActivity<*>, callback: ((IMMessage) -> Unit)?): Boolean {
        // In this branch activity must be a ChatRoomActivity, because its targetUserId is passed
        // to the tip dialog.
        if (KvCache.getBoolean("NEED_UPLOAD_PIC", false)) {
            ChatUploadPictureTipDialog(activity, (activity as ChatRoomActivity).targetUserId).showPopupWindow()
            return false
        }
        val service = NIMClient.getService(MsgService::class.java)
        // The env value is set on the message before it is passed to sendMessage.
        setEnv("poros_prod")
        val future: InvocationFuture<Void> = service.sendMessage(this, false)
        // Only onSuccess is overridden, so callback runs only after a successful send, with this
        // message as its argument.
        future.setCallback(object : SendMessageCallback() {
            override fun onSuccess(param: Void?) {
                Logger.printWithTag(TAG, "\u53d1\u9001\u6210\u529f")
                callback?.invoke(this@sendMessage)
            }
        })
        return true
    }

    /**
     * These helpers call Glide.with for the given scope and cast the result to the app's generated
     * GlideRequests type so its extended options are available.
     */
    @JvmStatic
    fun requestsForActivity(activity: Activity): GlideRequests {
        return Glide.with(activity) as GlideRequests
    }

    @JvmStatic
    fun requestsForContext(context: Context): GlideRequests {
        return Glide.with(context) as GlideRequests
    }

    @JvmStatic
    fun requestsForView(view: View): GlideRequests {
        return Glide.with(view) as GlideRequests
    }

    /**
     * String counterpart of sendBody with the same status codes; the body is written as UTF-8
     * through a buffered writer.
     */
    @JvmStatic
    fun sendStringBody(url: String?, body: String, method: String, extraHeaders: Map<String, String>?): HttpResult {
        if (TextUtils.isEmpty(url)) {
            return HttpResult(-100, "")
        }
        var os: OutputStream? = null
        var writer: BufferedWriter? = null
        var conn: HttpURLConnection? = null
        var statusCode = -102
        try {
            // Content-Length is the number of UTF-8 bytes written below
            conn = openConnection(url, body.toByteArray(Charsets.UTF_8).size, method, extraHeaders)
            if (conn == null) {
                return HttpResult(-101, "")
            }

            try {
                os = conn.outputStream
                writer = BufferedWriter(OutputStreamWriter(os, "UTF-8"))
                writer.append(body)
                writer.flush()

                // As in sendBody, a status read here is kept when the body read later fails.
                statusCode = conn.responseCode
                val str = readResponse(conn)
                return HttpResult(statusCode, str)
            } catch (t: IOException) {
                // answered below with the last known status code
            } finally {
                try {
                    writer?.close()
                } catch (ignored: IOException) {
                }

                try {
                    os?.close()
                } catch (ignored: IOException) {
                }
            }
            return HttpResult(statusCode, "")
        } catch (e: HttpRequestException) {
            return HttpResult(-101, "")
        } catch (t: IOException) {
            return HttpResult(statusCode, "")
        } finally {
            if (conn != null) {
                try {
                    conn.inputStream.close()
                } catch (ignored: IOException) {
                }

                conn.disconnect()
            }
        }
    }

    @JvmStatic
    fun requestsForFragmentActivity(activity: FragmentActivity): GlideRequests {
        return Glide.with(activity) as GlideRequests
    }

    /**
     * Shows the default avatar image while the real image loads.
     */
    @JvmStatic
    fun GlideRequest<Drawable>.withDefaultAvatar(): GlideRequest<Drawable> {
        return placeholder(R.mipmap.default_avatar)
    }

    /**
     * Calls the static get(String, String) of [className] by reflection.
     */
    @JvmStatic
    fun readPropertyByReflection(className: String, key: String?, defValue: String?): String? {
        val paramTypes = arrayOf<Class<*>>(String::class.java, String::class.java)
        val params = arrayOf<Any?>(key, defValue)
        var result: Any? = null
        try {
            result = invokeStaticMethod(Class.forName(className), "get", paramTypes, params)
        } catch (e: ClassNotFoundException) {
        } catch (e: ReflectionException) {
        }
        // A missing class, a failed invocation or a null return all fall back to defValue; a
        // non-null result must be a String.
        return if (result != null) result as String else defValue
    }

    /**
     * 16 random bytes as 32 hex characters.
     */
    @JvmStatic
    fun generateRandomHexString(): String {
        val r = SecureRandom()
        val result = ByteArray(16)
        r.nextBytes(result)
        return HexCodec.hexEncode(result)
    }

    /**
     * Adds the system status-bar height to the view's top margin once; the keyed tag below stops a
     * second call from adding it again.
     */
    @JvmStatic
    fun addStatusBarMargin(view: View) {
        // This overwrites any plain tag the view already carried.
        view.tag = "TAG_OFFSET"
        // key -123 marks a view whose top margin already includes the status bar
        val tag = view.getTag(-123)
        if (tag != null && tag as Boolean) {
            return
        }
        // The view's layoutParams must be MarginLayoutParams, or this cast throws.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        val leftMargin = layoutParams.leftMargin
        val topMargin = layoutParams.topMargin
        val system = Resources.getSystem()
        // The height comes from the framework "status_bar_height" dimension in the system
        // resources, not the app's own.
        layoutParams.setMargins(leftMargin,
                topMargin + system.getDimensionPixelSize(system.getIdentifier("status_bar_height", "dimen", "android")),
                layoutParams.rightMargin, layoutParams.bottomMargin)
        view.setTag(-123, true)
    }

    /**
     * Points at the XML file that getPrefsName's preferences are stored in, reached through the
     * shared_prefs folder next to filesDir.
     */
    @JvmStatic
    fun getPrefsFile(context: Context, name: String?): File {
        val fileName = "hianalytics_" + name + "_" + context.packageName + ".xml"
        return File(context.filesDir, "../shared_prefs/" + fileName)
    }

    /**
     * Joins the name and the package name, for example product "x" in package "a.b" gives
     * "hianalytics_x_a.b".
     */
    @JvmStatic
    fun getPrefsName(context: Context, name: String?): String {
        return "hianalytics_" + name + "_" + context.packageName
    }

    /**
     * Reads the "ro.build.version.emui" property through getSystemProperty with an empty default.
     */
    @JvmStatic
    fun getEmuiVersion(): String? {
        return getSystemProperty("ro.build.version.emui", "")
    }

    /**
     * An empty key returns defValue without any reflection.
     */
    @JvmStatic
    fun getSystemProperty(key: String?, defValue: String?): String? {
        if (TextUtils.isEmpty(key)) {
            return defValue
        }
        val value = readPropertyByReflection("android.os.SystemProperties", key, defValue)
        // The second class is queried only when the first lookup came back empty.
        return if (TextUtils.isEmpty(value)) readPropertyByReflection("com.huawei.android.os.SystemPropertiesEx", key, defValue) else value
    }

    /**
     * The runtime type of defValue picks the getter: an Int default calls getInt, a String default
     * calls getString.
     */
    @JvmStatic
    fun getPrefValue(preferences: SharedPreferences?, key: String?, defValue: Any?): Any? {
        if (preferences != null && key != null && !key.isEmpty()) {
            try {
                if (defValue is Boolean) {
                    return preferences.getBoolean(key, defValue)
                }
                if (defValue is Float) {
                    return preferences.getFloat(key, defValue)
                }
                if (defValue is Int) {
                    return preferences.getInt(key, defValue)
                }
                if (defValue is Long) {
                    return preferences.getLong(key, defValue)
                }
                if (defValue is String) {
                    return preferences.getString(key, defValue)
                }
            } catch (e: ClassCastException) {
            }
            // A stored value of another type raises ClassCastException, and a default of an
            // unsupported type matches no branch; both return defValue, for example a 0L default
            // for a key stored as Int gives 0L.
            return defValue
        }
        // A null preferences object or an empty key gives "" regardless of defValue's type.
        return ""
    }

    /**
     * Calls a public static method chosen by name and parameter types; lookup and invocation
     * failures return null, while mismatched argument arrays throw ReflectionException.
     */
    @JvmStatic
    @Throws(ReflectionException::class)
    fun invokeStaticMethod(clazz: Class<*>, name: String, paramTypes: Array<Class<*>>?, params: Array<Any?>?): Any? {
        // Both arrays must be null or have equal sizes: two types with one argument throws
        // "paramsType len:2 should equal params.len:1".
        if (paramTypes == null) {
            if (params != null) {
                throw ReflectionException("paramsType is null, but params is not null")
            }
        } else {
            if (params == null) {
                throw ReflectionException("paramsType or params should be same")
            }
            if (paramTypes.size != params.size) {
                throw ReflectionException("paramsType len:" + paramTypes.size + " should equal params.len:" + params.size)
            }
        }
        try {
            val method = clazz.getMethod(name, *(paramTypes ?: arrayOf()))
            try {
                // The receiver is null because only static methods are invoked.
                return method.invoke(null, *(params ?: arrayOf()))
            } catch (e: IllegalAccessException) {
            } catch (e: IllegalArgumentException) {
            } catch (e: InvocationTargetException) {
            }
        } catch (e: NoSuchMethodException) {
        }
        return null
    }

    /**
     * Returns the key set of every stored entry, whatever its value type.
     */
    @JvmStatic
    fun getPrefKeys(preferences: SharedPreferences): Set<String> {
        return preferences.all.keys
    }

    @JvmStatic
    fun isPermissionDenied(context: Context?, permission: String): Boolean {
        if (context == null) {
            return true
        }
        // Below API 23 the install-time grant is checked. A null context
        // counts as denied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (context.packageManager.checkPermission(permission, context.packageName) != PackageManager.PERMISSION_GRANTED) {
                return true
            }
        } else if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            return true
        }
        return false
    }

    /**
     * File.length() is 0 for a missing file, so an absent preference file never counts as too
     * large.
     */
    @JvmStatic
    fun isPrefsFileTooLarge(context: Context, name: String?, limit: Int): Boolean {
        return getPrefsFile(context, name).length() > limit
    }

    /**
     * Requires the whole value to match, not a substring, and compiles the regex on each call;
     * empty or null input is false.
     */
    @JvmStatic
    fun matchesPattern(value: String?, regex: String): Boolean {
        if (TextUtils.isEmpty(value)) {
            return false
        }
        if (!Pattern.compile(regex).matcher(value).matches()) {
            return false
        }
        return true
    }

    /**
     * True only for non-empty values of at most maxLength characters: with 256, a 256-character
     * value passes and a 257-character value fails.
     */
    @JvmStatic
    fun isValid(name: String?, value: String?, maxLength: Int): Boolean {
        if (TextUtils.isEmpty(value)) {
            return false
        }
        return value!!.length <= maxLength
    }

    /**
     * Deletes a file, or the files below a directory (the directories themselves stay).
     */
    @JvmStatic
    fun deleteFile(file: File?) {
        if (file != null && file.exists()) {
            if (file.isFile) {
                file.delete()
            } else {
                // listFiles returns null when the directory cannot be read, and then nothing is
                // deleted.
                val files = file.listFiles() ?: return
                for (child in files) {
                    if (child.isDirectory) {
                        deleteFile(child)
                    } else {
                        child.delete()
                    }
                }
            }
        }
    }

    /**
     * Writes one value with the typed setter for Boolean, Float, Int or Long; anything else goes
     * through putString.
     */
    @JvmStatic
    fun putPrefValue(preferences: SharedPreferences?, key: String?, value: Any?) {
        if (preferences != null && key != null && !key.isEmpty()) {
            val editor = preferences.edit()
            if (value is Boolean) {
                editor.putBoolean(key, value)
            } else if (value is Float) {
                editor.putFloat(key, value)
            } else if (value is Int) {
                editor.putInt(key, value)
            } else if (value is Long) {
                editor.putLong(key, value)
            } else {
                // Any other non-String value fails this cast with ClassCastException, while null
                // is passed to putString as null, which SharedPreferences treats as removing the
                // key.
                editor.putString(key, value as String?)
            }
            // commit writes synchronously and blocks the calling thread until the file is written.
            editor.commit()
        }
    }

}
