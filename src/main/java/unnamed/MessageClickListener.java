/*
 * Handles clicks on a chat room message row: mode 0 hands the holder's message to its click
 * listener when one is set, and mode 1 opens the user center route for the message's sender.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import app.chat.room.item.ChatRoomMsgHolder;
import kotlin.jvm.functions.Function1;

public final class MessageClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Cast to ChatRoomMsgHolder in both modes.
     */
    public final Object target;

    public MessageClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode == 0) {
            ChatRoomMsgHolder chatRoomMsgHolder = (ChatRoomMsgHolder) this.target;
            Function1 clickListener = chatRoomMsgHolder.getClickListener();
            if (clickListener != null) {
                clickListener.invoke(chatRoomMsgHolder.getImMessage());
            }
        } else if (this.mode == 1) {
            String fromAccount = ((ChatRoomMsgHolder) this.target).getImMessage().getFromAccount();
            // Passes the sender's account as USER_ID and sets USER_CENTER_SHOW_GUIDE to false.
            ARouter.getInstance().build("/poros_girl/user_center").withString("USER_ID", fromAccount)
                    .withBoolean("USER_CENTER_SHOW_GUIDE", false).navigation();
        } else {
            throw null;
        }
    }
}
