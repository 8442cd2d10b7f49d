/*
 * Receives chat room info and, on success only, posts it to the owner's roomInfoHolder; failures
 * leave it unchanged.
 */
package app.chat.history

import app.network.callback.BeanObserver
import com.lannevel.poros.girl.entity.ChatRoomInfo

class RoomInfoCallback(val owner: MessageHistoryLoader) : BeanObserver<ChatRoomInfo>() {

    override fun onBeanFailure(result: ChatRoomInfo) {
        // Failures are ignored.
    }

    override fun onBeanSuccess(result: ChatRoomInfo) {
        owner.roomInfoHolder.value.postValue(result)
    }
}
