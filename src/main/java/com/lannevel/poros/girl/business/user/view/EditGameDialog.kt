/*
 * Presents a bottom sheet for editing one game's settings, at least two-thirds of the real screen
 * height. The caller sets games and gameType and fills gameBeans with buildGameBeans, which copies
 * the platform, zone and rank lists so edits leave the source untouched. saveSelection then writes
 * selectedItems (type 2) or the edited copies (type 0 into wzry, type 1 into hpjy) back into games
 * and fires onComplete. applyItems reads gameBeans by position, so it must see the same
 * SettingGameBean that buildGameBeans was given.
 */
package com.lannevel.poros.girl.business.user.view

import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.GsonUtils
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.ui.page.BaseDialog
import com.lannevel.poros.girl.databinding.EditGameDialogBinding
import com.lannevel.poros.girl.entity.EditGameBean
import com.lannevel.poros.girl.entity.Item
import com.lannevel.poros.girl.entity.SettingGameBean
import com.lannevel.poros.girl.entity.StaticGameInfo
import com.blankj.utilcode.util.Utils
import unnamed.EditGameClickListener

class EditGameDialog(context: Context) : BaseDialog(context) {
    // 静态游戏信息
    lateinit var games: StaticGameInfo

    // 选中的游戏信息
    @JvmField val gameBeans = arrayListOf<EditGameBean>()

    // 选中的其他游戏信息
    @JvmField val selectedItems = arrayListOf<Item>()
    // 游戏类型
    @JvmField var gameType = DEFAULT_TYPE

    // 选中文本
    var selectedText = ""

    // 弹窗标题（游戏名）
    var title = ""
    lateinit var mBinding: EditGameDialogBinding
    var onComplete: (() -> Unit)? = null

    override fun onCreateContentView(): View {
        setOutSideDismiss(true)
        popupGravity = Gravity.BOTTOM
        return createPopupById(R.layout.edit_game_dialog)
    }

    /**
     * Serialising to JSON and parsing it again builds new Item objects, so toggling select on the
     * copies never changes the originals.
     */
    fun cloneItems(items: ArrayList<Item>): ArrayList<Item> {
        val toJson = GsonUtils.toJson(items)
        return GsonUtils.fromJson<ArrayList<Item>>(toJson, GsonUtils.getListType(Item::class.java))
    }

    /**
     * Groups are appended without clearing first. With a platform list the indices are platform 0,
     * zone 1, rank 2; without it they are zone 0, rank 1. A second call adds duplicates and breaks
     * the positions that applyItems expects.
     */
    fun buildGameBeans(settingGameBean: SettingGameBean) {
        if (settingGameBean.platform.isNotEmpty()) {
            gameBeans.add(EditGameBean(cloneItems(settingGameBean.platform), "游戏平台", "platform"))
        }
        gameBeans.add(EditGameBean(cloneItems(settingGameBean.zone), "游戏大区", "zone"))
        gameBeans.add(EditGameBean(cloneItems(settingGameBean.rank), "游戏段位", "rank"))
    }

    fun deselectAll(items: ArrayList<Item>) {
        for (item in items) {
            item.select = false
        }
    }

    /**
     * The platform check must match the one made in buildGameBeans. Lists are emptied and refilled
     * in place, so anything holding the same list references sees the new items.
     */
    fun applyItems(settingGameBean: SettingGameBean) {
        if (settingGameBean.platform.isNotEmpty()) {
            settingGameBean.platform.clear()
            settingGameBean.platform.addAll(gameBeans[0].items)
            settingGameBean.zone.clear()
            settingGameBean.zone.addAll(gameBeans[1].items)
            settingGameBean.rank.clear()
            settingGameBean.rank.addAll(gameBeans[2].items)
        } else {
            settingGameBean.zone.clear()
            settingGameBean.zone.addAll(gameBeans[0].items)
            settingGameBean.rank.clear()
            settingGameBean.rank.addAll(gameBeans[1].items)
        }
    }

    // 保存勾选信息
    fun saveSelection() {
        // Any other type changes nothing, yet onComplete still runs.
        when (gameType) {
            2 -> {
                games.other.other.clear()
                games.other.other.addAll(selectedItems)
            }
            DEFAULT_TYPE -> {
                applyItems(games.wzry)
            }
            1 -> {
                applyItems(games.hpjy)
            }
        }
        // 回调
        onComplete?.let {
            it.invoke()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = EditGameDialogBinding.bind(contentView)
        // 占据屏幕2/3
        val windowManager =
            Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        var mHeight = -1
        windowManager?.let {
            val point = Point()
            // getRealSize includes the system bar areas, so the fraction is taken of the whole
            // display.
            it.defaultDisplay.getRealSize(point)
            mHeight = point.y
        }
        mBinding.layout.minHeight = mHeight * 2 / 3
        // Close, delete and save get codes 0, 1 and 2, each paired with this dialog.
        mBinding.close.setOnClickListener(
            EditGameClickListener(
                0, this))
        mBinding.delete.setOnClickListener(
            EditGameClickListener(
                1, this))
        mBinding.save.setOnClickListener(
            EditGameClickListener(
                2, this))
    }

    companion object {
        // 游戏默认类型
        const val DEFAULT_TYPE = 0
    }
}
