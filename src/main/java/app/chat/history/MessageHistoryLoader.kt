/*
 * Requests pages of chat messages for a target user and hands results to observers through
 * LiveData held by this ViewModel. loadHistory sends the request, and its list callback wraps the
 * page, reversed, into a HistoryResult posted to historyHolder; RoomInfoCallback fills
 * roomInfoHolder.
 */
package app.chat.history

import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsUtils.postPoros
import app.network.callback.ListObserver
import app.network.endpoints.ApiUrls
import androidx.lifecycle.MutableLiveData
import com.lannevel.poros.girl.entity.ChatRoomInfo
import com.lannevel.poros.girl.entity.IMMessageImpl
import app.network.HttpClient

class MessageHistoryLoader : ViewModel(){

    /**
     * Each factory's invoke makes a new MutableLiveData; its shared instance is the initializer
     * passed to lazy below.
     */
    class RoomInfoFactory : () -> MutableLiveData<ChatRoomInfo> {
        override fun invoke(): MutableLiveData<ChatRoomInfo> = MutableLiveData()
        companion object {
            val instance = RoomInfoFactory()
        }
    }

    class HistoryFactory : () -> MutableLiveData<HistoryResult> {
        override fun invoke(): MutableLiveData<HistoryResult> = MutableLiveData()
        companion object {
            val instance = HistoryFactory()
        }
    }

    class UnreadFactory : () -> MutableLiveData<Any> {
        override fun invoke(): MutableLiveData<Any> = MutableLiveData()
        companion object {
            val instance = UnreadFactory()
        }
    }

    /**
     * messages is lateinit, so reading it before assignment throws; loadHistory sets it before
     * posting.
     */
    class HistoryResult{
        lateinit var messages: List<IMMessageImpl>
        // Set when a msg_id cursor was passed, i.e. an older page was loaded.
        var hasCursor: Boolean = false
    }

    /**
     * Each holder creates its LiveData on first access to value and returns that same object
     * afterwards.
     */
    val roomInfoHolder = lazy(RoomInfoFactory.instance)
    val historyHolder = lazy(HistoryFactory.instance)
    val unreadHolder = lazy(UnreadFactory.instance)

    /**
     * Fetches one page of at most 50 messages for targetUserId. msgId is the paging cursor and
     * may be null for the first page.
     */
    fun loadHistory(targetUserId: String, msgId: String?) {
        HttpClient.newRequest(ApiUrls.msgListUrl).let {
            it.addParam("target_user_id", targetUserId)
            it.addParam("limit", 50)
            it.addParam("msg_id", msgId)
            it
        }.postPoros().subscribe (object :ListObserver<IMMessageImpl>(){
            override fun onListSuccess(result: MutableList<IMMessageImpl>, msg: String) {
                val history = HistoryResult()
                // An empty msgId counts as no cursor, the same as null.
                history.hasCursor = !msgId.isNullOrEmpty()
                // Response order is flipped: a page [c, b, a] is delivered as [a, b, c].
                history.messages = result.reversed()
                historyHolder.value.postValue(history)
            }
        })
    }
}
