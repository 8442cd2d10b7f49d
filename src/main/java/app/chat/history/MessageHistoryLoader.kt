package app.chat.history

import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsUtils.postPoros
import app.network.callback.ListObserver
import app.network.endpoints.ApiUrls
import androidx.lifecycle.MutableLiveData as c
import com.lannevel.poros.girl.entity.ChatRoomInfo
import com.lannevel.poros.girl.entity.IMMessageImpl
import app.network.HttpClient

class MessageHistoryLoader : ViewModel(){

    class ListCacheFactory : () -> c<ChatRoomInfo> {
        override fun invoke(): c<ChatRoomInfo> = c()
        companion object {
            val instance = ListCacheFactory()
        }
    }

    class ResultSinkFactory : () -> c<HistoryResult> {
        override fun invoke(): c<HistoryResult> = c()
        companion object {
            val instance = ResultSinkFactory()
        }
    }

    class ReplyListFactory : () -> c<Any> {
        override fun invoke(): c<Any> = c()
        companion object {
            val instance = ReplyListFactory()
        }
    }

    class HistoryResult{
        lateinit var messages: List<IMMessageImpl>
        // Set when a msg_id cursor was passed, i.e. an older page was loaded.
        var hasCursor: Boolean = false
    }

    val roomInfoHolder = lazy(ListCacheFactory.instance)
    val historyHolder = lazy(ResultSinkFactory.instance)
    val unreadHolder = lazy(ReplyListFactory.instance)

    /**
     * Fetches one page of at most 50 messages for target_user_id. msgId is the paging cursor and
     * may be null for the first page.
     */
    fun loadHistory(target_user_id: String, msgId: String?) {
        HttpClient.newRequest(ApiUrls.msgListUrl).let {
            it.addParam("target_user_id", target_user_id)
            it.addParam("limit", 50)
            it.addParam("msg_id", msgId)
            it
        }.postPoros().subscribe (object :ListObserver<IMMessageImpl>(){
            override fun onListSuccess(result: MutableList<IMMessageImpl>, msg: String) {
                val list = HistoryResult()
                // Null and empty msgId both count as no cursor, so only a non-empty msgId sets
                // hasCursor.
                list.hasCursor = !msgId.isNullOrEmpty()
                // The response order is flipped before publishing, so consumers get the messages
                // in reverse of the order they came from the server.
                list.messages = result.reversed()
                historyHolder.value.postValue(list)
            }
        })
    }
}
