/*
 * Handles the tap on next on the game page, guarded by the same click timestamp as the birthday
 * page. While next is not selected, it only shows a toast that depends on fragment.key and on
 * which section is still empty. Otherwise it builds JSON holding the selected item ids of every
 * section in fragment.sections and sends it to NewComerGuideActivity under "game_info", with code
 * 4. GameItemClickListener keeps the selected state of next and the per-section counts in
 * fragment.map.
 */
package app.guide.profile

import android.view.View
import app.common.util.TimeState
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.business.guide.NewComerGuideActivity

class GameDetailNextClickListener(val fragment: GameDetailFragment): View.OnClickListener {

    override fun onClick(v: View?) {
        // ignore repeated clicks within 800 ms
        val ts = System.currentTimeMillis()
        if (ts - TimeState.timestamp in 1..799) {
            return
        }
        TimeState.timestamp = ts
        if (!(fragment.binding!!.next.isSelected)) {
            if (fragment.key=="other") {
                ToastUtils.showShort("请选择你喜欢的游戏")
            } else {
                // the first section without any selection decides the hint
                var emptySection = fragment.map
                    .firstNotNullOfOrNull { if (it.value==0) it.key else null } ?: return
                // Sections 0 and 1 have their own toasts, and any later section gets a general
                // one. If no count in the map is 0, the elvis return ends the tap without a toast.
                when (emptySection) {
                    0->ToastUtils.showShort("请选择您的游戏大区")
                    1->ToastUtils.showShort("请选择您的游戏段位")
                    else -> ToastUtils.showShort("请完善您的游戏信息")
                }
            }
            return
        }
        // Each section key maps to the ids of its selected items. A null id is stored as JsonNull.
        val selectedIds = JsonObject()
        for (bean in fragment.sections) {
            val ids = JsonArray()
            for (item in bean.items) {
                if (item.select) {
                    val id = item.id?.toInt()
                    ids.add(if (id == null) JsonNull.INSTANCE else JsonPrimitive(id))
                }
            }
            // A section with no selected items still gets an empty array. A repeated key replaces
            // the earlier entry. For example, key "k" with two selected items whose ids are 3 and
            // null adds "k": [3, null].
            selectedIds.add(bean.key, ids)
        }
        if (fragment.key=="other") {
            (fragment.activity as NewComerGuideActivity).sendEvent(
                mapOf("game_info" to selectedIds),
                4
            )
        } else {
            val gameInfo = JsonObject()
            // Other keys wrap the sections object one level deeper, as {key: {section key:
            // [ids]}}.
            gameInfo.add(fragment.key, selectedIds)
            (fragment.activity as NewComerGuideActivity).sendEvent(
                mapOf("game_info" to gameInfo),
                4
            )
        }
    }
}
