/*
 * Exercises library classes directly, without screens. The classes are a Lucene message index,
 * ParcelWriter's numbered fields, a Retrofit Call bridged into a coroutine, the AnalyticsUtils
 * stat helpers, and the query callback runnables. Each test builds its own objects. Only the
 * Retrofit and stat tests reach BackendRule's server, and the stat test reads what was posted back
 * through server.settings. Each index test writes to a fresh temporary directory, so no records
 * survive from other runs.
 */
package com.lannevel.poros.girl

import android.os.Bundle
import android.os.Parcel
import app.analytics.dispatch.StatEvent
import app.analytics.dispatch.StatEventDispatcher
import app.analytics.event.RawStatEvent
import app.analytics.request.StatSignedRequest
import app.analytics.util.HexCodec
import app.analytics2.AnalyticsUtils
import app.call.CallCancelHandler
import app.call.CallContinuation
import app.parcel.ParcelWriter
import app.sdk.core.CompletionEvent
import app.sdk.core.RecordItem
import app.sdk.core.impl.QueryClient
import app.sdk.core.impl.QueryRequest
import app.sdk.listener.ResultListener
import com.google.gson.JsonObject
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.netease.nimlib.lucene.index.LuceneIndex
import com.netease.nimlib.search.model.NIMIndexRecord
import java.nio.file.Files
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.Inflater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

/** The library-side public calls (issue 15): J27–J31. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    /**
     * Supplies the server that the Retrofit and stat tests call; server rereads it on each use.
     */
    @get:Rule val backend = BackendRule()
    private val server get() = backend.server

    /** J27: index three messages, find by keyword, page, delete one and no longer find it. */
    @Test
    fun messageIndexFindsPagesAndDeletes() {
        // A new temporary directory per test keeps records from other runs out of the results.
        val index = LuceneIndex(RuntimeEnvironment.getApplication(), Files.createTempDirectory("lucene").toString())
        fun record(id: Long, text: String) = NIMIndexRecord().apply {
            // Every record is type 1 in session "s1" with time 1000 + id, so record 3 (time 1003)
            // is the newest and record 1 (1001) the oldest.
            type = 1; dataid = id; this.id = "s1"; time = 1000 + id; content = text
        }
        assertTrue(index.insertRecords(listOf(record(1, "今天一起打游戏"), record(2, "游戏结束了 hello"), record(3, "hello world"))))

        // Hits come newest first: record 2 (1002) before record 1 (1001). Record 3 lacks the word.
        assertEquals(listOf(2L, 1L), index.querySession(1, "游戏", "s1", 0).map { it.dataid })
        // "hel" matches "hello" as a prefix, so records 3 and 2 are found, again newest first.
        assertEquals(listOf(3L, 2L), index.querySession(1, "hel", "s1", 0).map { it.dataid })
        // Two hits with one hit per page give 2 pages.
        assertEquals(2, index.getPageCount(1, "游戏", "s1", 1))
        // This call returns only record 1, the older hit, which is the second of the two one-hit
        // pages counted above.
        assertEquals(listOf(1L), index.querySessionPage(1, "游戏", "s1", 2, 1).map { it.dataid })
        // A query with no hits gives an empty list, unlike the closed index further down, which
        // gives null.
        assertEquals(emptyList<Long>(), index.querySessionPage(1, "再见", "s1", 2, 1).map { it.dataid })
        // A null anchor gives the first page; single() shows that page holds exactly one record.
        val first = index.querySessionNextPage(1, "游戏", "s1", null, 1).single()
        // Passing the last record seen continues after it, reaching the older hit.
        assertEquals(listOf(1L), index.querySessionNextPage(1, "游戏", "s1", first, 1).map { it.dataid })

        assertTrue(index.deleteByTypeAndDataId(1, 2))
        assertEquals(listOf(1L), index.querySession(1, "游戏", "s1", 0).map { it.dataid })
        // After the delete, only record 3 still holds "hello", so the search across sessions finds
        // one record, in "s1".
        assertEquals(listOf("s1"), index.queryAll(1, "hello", 0).map { it.id })
        index.close()
    }

    /** The index version follows sync and type deletes; a session's time window is deleted alone. */
    @Test
    fun messageIndexVersionAndRangeDeletes() {
        val index = LuceneIndex(RuntimeEnvironment.getApplication(), Files.createTempDirectory("lucene").toString())
        fun record(type: Long, id: Long, session: String) = NIMIndexRecord().apply {
            // Time is id × 100, so records 1 to 4 sit at times 100 to 400.
            this.type = type; dataid = id; this.id = session; time = id * 100; content = "晚安 $id"
        }
        // syncRecords stores the records along with version 7, which getVersion then reports for
        // type 65536.
        assertTrue(index.syncRecords(7, listOf(record(65536, 1, "a"), record(65536, 2, "a"), record(65536, 3, "b"), record(2, 4, "a"))))
        assertEquals(7L, index.getVersion(65536))

        // The window 50–150 in session "a" covers only record 1 (time 100). Record 2 (200),
        // session "b" and the type-2 record are kept.
        assertTrue(index.deleteByTypeIdAndRange(65536, "a", 50, 150))
        assertEquals(listOf(2L), index.querySession(65536, "晚安", "a", 0).map { it.dataid })
        // Record 3 in "b" (time 300) comes before record 2 in "a" (time 200), so results across
        // sessions are newest first too.
        assertEquals(listOf("b", "a"), index.queryAll(65536, "晚安", 0).map { it.id })

        assertTrue(index.deleteByType(65536))
        // Deleting a whole type also resets that type's version to 0 and empties its matches,
        // while type 2's record 4 remains.
        assertEquals(0L, index.getVersion(65536))
        assertEquals(0, index.getMatchCount(65536, "晚安", null))
        assertEquals(listOf(4L), index.querySession(2, "晚安", null, 0).map { it.dataid })
        index.close()
        // A closed index answers queries with nothing; an index that can't be opened isn't made.
        assertEquals(0, index.getMatchCount(2, "晚安", null))
        // A closed index gives null here, while an open one with no hits gave an empty list.
        assertNull(index.querySession(2, "晚安", null, 0))
        val notADirectory = Files.createTempFile("lucene", ".txt").toString()
        // A path naming a file rather than a directory makes the constructor throw
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { LuceneIndex(RuntimeEnvironment.getApplication(), notADirectory) }
    }

    /** J28: ints, strings, a bundle and a parcelable written as fields and read back. */
    @Test
    fun parcelWriterRoundTrip() {
        val parcel = Parcel.obtain()
        val user = PorosUserInfo(age = 20, nick_name = "小雪", token = "t1", user_id = "42")
        val out = ParcelWriter(parcel)
        // Each startField numbers the values written after it; closeField ends the last field,
        // field 4.
        out.startField(1); out.writeInt(7)
        out.startField(2); out.writeString("你好")
        out.startField(3); out.writeParcelable(Bundle().apply { putString("k", "v"); putInt("n", 5) })
        out.startField(4); out.writeParcelable(user)
        out.closeField()

        // Reading needs the parcel rewound to 0 and a new ParcelWriter over it.
        parcel.setDataPosition(0)
        val input = ParcelWriter(parcel)
        assertTrue(input.skipToField(1)); assertEquals(7, input.readInt())
        // After field 1 is read, this jump passes over field 2 without reading it.
        assertTrue(input.skipToField(3))
        val bundle = input.readParcelable<Bundle>()
        assertEquals("v", bundle.getString("k")); assertEquals(5, bundle.getInt("n"))
        assertTrue(input.skipToField(4)); assertEquals(user, input.readParcelable<PorosUserInfo>())
        // Field 5 was never written, so skipToField returns false.
        assertTrue(!input.skipToField(5))
        // A second reader over the rewound parcel reaches field 2, which the first reader passed
        // over.
        val again = ParcelWriter(parcel.apply { setDataPosition(0) })
        assertTrue(again.skipToField(2)); assertEquals("你好", again.readString())
        parcel.recycle()
    }

    /** Booleans, byte arrays (null too) and char sequences keep their field order and values. */
    @Test
    fun parcelWriterBooleansBytesAndText() {
        val parcel = Parcel.obtain()
        val out = ParcelWriter(parcel)
        // One field may hold several values; they are read back in the order written.
        out.startField(1); out.writeBoolean(true); out.writeByteArray(byteArrayOf(9, 8, 7))
        out.startField(2); out.writeByteArray(null); out.writeCharSequence("字段")
        out.closeField()
        parcel.setDataPosition(0)
        val input = ParcelWriter(parcel)
        assertTrue(input.skipToField(2))
        // A null byte array reads back as null, not as an empty array.
        assertNull(input.readByteArray()); assertEquals("字段", input.readCharSequence().toString())
        parcel.setDataPosition(0)
        val again = ParcelWriter(parcel)
        assertTrue(again.skipToField(1))
        assertTrue(again.readBoolean()); assertArrayEquals(byteArrayOf(9, 8, 7), again.readByteArray())
        parcel.recycle()
    }

    interface RawApi {
        @GET
        fun get(@Url url: String): Call<String>
    }

    /**
     * Suspends until CallContinuation resumes it with the response. The cancel handler is
     * registered before enqueue, so cancelling the coroutine reaches the Call.
     */
    private suspend fun <T> Call<T>.await(): Response<T> = suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation(CallCancelHandler(this))
        enqueue(CallContinuation(cont))
    }

    /** J29: a Retrofit call awaited through CallContinuation; cancelling the coroutine cancels the call. */
    @Test
    fun callAwaitResumesAndCancels() {
        // Retrofit rejects a base URL without a trailing "/", hence the added slash.
        val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/")
            .addConverterFactory(ScalarsConverterFactory.create()).build().create(RawApi::class.java)
        server.settings["heartbeat_interval"] = 42L
        val answer = runBlocking { api.get("app/config").await() }
        // ScalarsConverterFactory returns the body as raw text, so the setting is found in the
        // JSON string.
        assertTrue(answer.body()!!.contains("\"heartbeat_interval\":42"))

        val hold = CountDownLatch(1)
        // The route blocks until the latch is released, keeping the call in flight while the
        // coroutine is cancelled.
        server.route("/test/hold") { hold.await(); JsonObject() }
        val call = api.get("test/hold")
        runBlocking {
            val job = launch(Dispatchers.IO) { call.await() }
            // 200 ms lets the call get enqueued, so the cancel hits a running request.
            Thread.sleep(200)
            job.cancel()
            job.join()
            assertTrue(job.isCancelled)
        }
        // The Retrofit Call itself is cancelled, through the handler registered in await.
        assertTrue(call.isCanceled)
        // Releases the route's blocked server thread.
        hold.countDown()
    }

    /** J30: the stat helpers encrypt/decrypt, sign, hex, compress and post a body to the server. */
    @Test
    fun statHelpers() {
        val app = RuntimeEnvironment.getApplication()
        val secret = AnalyticsUtils.encryptString("设备 id=abc", app)!!
        // The encrypted text does not contain the plain text; decrypting with the same context
        // gives it back.
        assertTrue(!secret.contains("abc"))
        assertEquals("设备 id=abc", AnalyticsUtils.decryptWithContextKey(secret, app))

        val request = StatSignedRequest()
        AnalyticsUtils.fillSignatureFields("key", "{\"a\":1}", request)
        // The expected signature is the SHA-256 of key + body + the request's timestamp, for
        // example "key{\"a\":1}" followed by that timestamp, then hex-encoded by HexCodec.
        val digest = MessageDigest.getInstance("SHA-256").digest(("key{\"a\":1}" + request.header.timestamp).toByteArray())
        assertEquals(HexCodec.hexEncode(digest), request.header.sign)
        assertArrayEquals(digest, AnalyticsUtils.hexToBytes(request.header.sign.lowercase()))

        // "事件," is 7 UTF-8 bytes, so the input is 3500 bytes of repeats and must pack below 350.
        val text = "事件,".repeat(500).toByteArray()
        val packed = AnalyticsUtils.compress(text)
        assertTrue(packed.size < text.size / 10)
        val unpacked = ByteArray(text.size)
        // A default Inflater reads zlib-wrapped data, so this shows compress writes that format
        // and round-trips the input exactly.
        assertEquals(text.size, Inflater().apply { setInput(packed) }.inflate(unpacked))
        assertArrayEquals(text, unpacked)

        val result = AnalyticsUtils.sendBody(server.baseUrl() + "/stat/report", "{\"event\":\"open\"}".toByteArray(), "POST", null)
        assertEquals(200, result.code)
        assertTrue(result.body.contains("\"stored\":1"))
        // The server stored exactly one report, the posted event.
        assertEquals("open", (server.settings["stat_reports"] as List<*>).filterIsInstance<JsonObject>().single()["event"].asString)
    }

    /** The prefs helpers read and clear the stat stores; events run on the dispatcher; failed posts report their code. */
    @Test
    fun statPrefsEventsAndFailedPosts() {
        val app = RuntimeEnvironment.getApplication()
        val stat = AnalyticsUtils.openPrefs(app, "stat_v2_1")
        val cached = AnalyticsUtils.openPrefs(app, "cached_v2_1")
        AnalyticsUtils.putPrefValue(stat, "a", "x"); AnalyticsUtils.putPrefValue(stat, "b", "y")
        AnalyticsUtils.putPrefValue(cached, "a", "z"); AnalyticsUtils.putPrefValue(cached, "n", 3)
        assertEquals(3, AnalyticsUtils.getPrefValue(cached, "n", 0))
        // "a" holds a string in this store, so asking with an int default returns the default 0.
        assertEquals(0, AnalyticsUtils.getPrefValue(stat, "a", 0))
        assertEquals(mapOf("a" to "x", "b" to "y"), AnalyticsUtils.toStringMap(stat))
        assertEquals("x", AnalyticsUtils.getMultiprocessString(AnalyticsUtils.getPrefsName(app, "stat_v2_1"), "a", ""))
        // Clearing "a" without the full flag removes it from both stores, leaving "b" and "n"; the
        // call with null and true then empties both.
        AnalyticsUtils.clearStatCache("a", false, app)
        assertEquals(setOf("b"), AnalyticsUtils.getPrefKeys(stat)); assertEquals(setOf("n"), AnalyticsUtils.getPrefKeys(cached))
        AnalyticsUtils.clearStatCache(null, true, app)
        assertTrue(stat.all.isEmpty() && cached.all.isEmpty())

        val ran = CountDownLatch(1)
        val events = AnalyticsUtils.wrapEvents(arrayOf(RawStatEvent("open", "{}", 1L), RawStatEvent("close", "{}", 2L)))
        assertEquals(listOf("open", "close"), events.map { it.event.eventId })
        // A fresh dispatcher is installed for this check and reset to null in finally, so no later
        // test sees it.
        StatEventDispatcher.instance = StatEventDispatcher()
        try {
            AnalyticsUtils.dispatchEvent(StatEvent { ran.countDown() })
            // The event runs on the dispatcher, so the test waits up to 5 seconds for the latch.
            assertTrue(ran.await(5, TimeUnit.SECONDS))
        } finally {
            StatEventDispatcher.instance = null
        }

        // An empty URL gives code -100 instead of throwing.
        assertEquals(-100, AnalyticsUtils.sendBody("", ByteArray(1), "POST", null).code)
        val refused = AnalyticsUtils.sendStringBody(server.baseUrl() + "/stat/report", "not json", "POST", mapOf("X-Id" to "1"))
        assertEquals(200, refused.code)
        // The HTTP status is 200 while the body carries the server's own code 400, so the two
        // codes are separate.
        assertTrue(refused.body.contains("\"code\":400"))
        val missing = AnalyticsUtils.sendBody(server.baseUrl() + "/stat/none", "{}".toByteArray(), "POST", null)
        // An unknown route gives HTTP 404 with an empty body.
        assertEquals(404, missing.code); assertEquals("", missing.body)
    }

    /** J31: the query callbacks deliver a key, a value, a converted record list and a completion. */
    @Test
    fun queryCallbacksDeliver() {
        val got = mutableListOf<Any?>()
        val client = QueryClient.ResponseCallback().apply {
            keyListener = ResultListener<Any?> { got.add(it) }
            valueListener = ResultListener<Any?> { got.add(it) }
        }
        // The run with 1 adds "k" and the run with 0 adds "v", in that order.
        unnamed.CallbackRunnable(1, client, Pair("k", "v")).run()
        unnamed.CallbackRunnable(0, client, Pair("k", "v")).run()
        assertEquals(listOf("k", "v"), got)

        val done = CompletionEvent()
        val query = QueryRequest().apply {
            resultListener = ResultListener<Any?> { got.add(it) }
            completionHandler = QueryRequest.CompletionHandler { got.add(it) }
        }
        val item = RecordItem { "record-1" }
        // With 0, each (RecordItem, n) pair arrives with the item replaced by the string its
        // lambda gives, here "record-1"; with 1, the CompletionEvent itself is delivered.
        unnamed.TaskResultRunnable(0, query, listOf(Pair(item, 9))).run()
        unnamed.TaskResultRunnable(1, query, done).run()
        assertEquals(listOf("k", "v", listOf(Pair("record-1", 9)), done), got)
    }
}
