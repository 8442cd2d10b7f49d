/*
 * Routes clicks in ChatRoomActivity by id: 0 runs the back handling, 1 hides every input panel,
 * and 2 expands or collapses the favorite-games text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.lannevel.poros.girl.R;
import com.lannevel.poros.girl.business.chat.ChatRoomActivity;

public final class ChatRoomClickListener
implements View.OnClickListener {
    public final int id;
    public final Object target;

    public ChatRoomClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0: {
                ((ChatRoomActivity)this.target).handleBackPress();
                break;
            }
            case 1: {
                ((ChatRoomActivity)this.target).getBinding().inputView.hideAllPanels();
                break;
            }
            case 2: {
                // The delayed transition begins before maxLines changes, so the layout change
                // inside favoriteLayout is animated rather than applied at once.
                androidx.transition.TransitionManager.beginDelayedTransition(((ChatRoomActivity)this.target).getBinding().favoriteLayout, null);
                TextView favoriteGames = ((ChatRoomActivity)this.target).getBinding().favoriteGames;
                favoriteGames.setMaxLines(favoriteGames.getMaxLines() == 1 ? Integer.MAX_VALUE : 1);
                TextView moreFavorite = ((ChatRoomActivity)this.target).getBinding().moreFavorite;
                // The icon is chosen after the toggle. If favoriteGames was at 1 line it is now
                // unlimited and shows the less icon; collapsing back to 1 line shows the more
                // icon.
                moreFavorite.setCompoundDrawablesWithIntrinsicBounds(0, 0, favoriteGames.getMaxLines() == 1 ? R.mipmap.icon_chat_room_favorite_more : R.mipmap.icon_chatroom_favorite_less, 0);
                break;
            }
            default:
                throw null;
        }
    }
}
