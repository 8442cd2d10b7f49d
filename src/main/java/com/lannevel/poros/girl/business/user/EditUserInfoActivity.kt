/*
 * A profile editing screen that first shows cached profile values, then lets the user change the
 * avatar, the name, the birthday, the description and three game settings before saving them
 * through UserProfileViewModel. Avatar taps request permissions, a picked image comes back in
 * onActivityResult and is uploaded, the name is edited on another routed screen, and the birthday
 * is edited in a dialog. Game options arrive from a network request into the view model and are
 * held in gameStatic. The Item objects inside gameStatic carry select flags that EditGameDialog
 * works on, that the summary cards read, and that submitUserInfo turns into id arrays. Every path
 * that reads gameStatic first checks that it has been initialized, so it is safe to tap and save
 * before the options load.
 */
package com.lannevel.poros.girl.business.user

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.network.HttpClient
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.base.glide.module.GlideApp
import app.network.endpoints.ApiUrls
import app.base.ui.BaseActivity
import com.lannevel.poros.girl.base.ui.view.CommonDialog
import com.lannevel.poros.girl.business.user.view.EditBirthdayDialog
import app.game.edit.item.EditGameAdapter
import app.game.edit.item.PictureAdapter
import com.lannevel.poros.girl.business.user.view.EditGameDialog
import app.user.profile.GameInfoCallback
import app.user.profile.UserProfileViewModel
import com.lannevel.poros.girl.databinding.ActivityEditUserInifoBinding
import com.lannevel.poros.girl.entity.Item
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.lannevel.poros.girl.entity.SettingGameBean
import com.lannevel.poros.girl.entity.SettingOtherGameBean
import com.lannevel.poros.girl.entity.StaticGameInfo
import app.common.util.DimenUtils
import app.common.util.KvCache
import app.analytics2.AnalyticsUtils.getPoros
import app.common.util.TimeState
import com.luck.picture.lib.PictureSelector
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Other screens open this one with this route path, so a change here must be made in every caller
 * too.
 */
@Route(path = "/poros_girl/user_info_edit")
class EditUserInfoActivity : BaseActivity<ActivityEditUserInifoBinding>(), View.OnClickListener {
    /**
     * Lazy, so RxPermissions is only built from this activity on the first avatar tap.
     */
    private val permissionRequesterLazy by lazy {
        RxPermissions(this)
    }
    private val viewModelLazy by lazy {
        getViewModel(UserProfileViewModel::class.java)
    }
    /**
     * Holds the loaded game options, and stays uninitialized until they arrive; showGameDialog and
     * submitUserInfo both check isInitialized before they read it.
     */
    lateinit var gameStatic: StaticGameInfo

    @Autowired(name = "games")
    @JvmField
    var injectedGameInfo: StaticGameInfo? = null

    override fun getPageName(): String = "cp_edit_user_info_page"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The header's end text acts as the save button, and its click goes to
        // UserInfoHeaderClickListener instead of onClick.
        binding.header.showEndTv("保存", Color.parseColor("#FE4B8D"))
        binding.heartfeltEt.addTextChangedListener(BioTextWatcher(this))
        binding.avatarTitle.setOnClickListener(this)
        binding.nameTitle.setOnClickListener(this)
        binding.birthdayTitle.setOnClickListener(this)
        binding.honorOfKingsLayout.setOnClickListener(this)
        binding.peaceEliteLayout.setOnClickListener(this)
        binding.otherGameLayout.setOnClickListener(this)
        // The back arrow goes through onClick, so leaving always asks first whether to save.
        binding.header.binding.ivLeft.setOnClickListener(this)
        binding.header.setOnEndTvClicker(UserInfoHeaderClickListener(this))
        // Upload results, save results and game options each have their own observer; the request
        // at the end of onCreate hands the view model to GameInfoCallback.
        viewModel.uploadImageInfo.observe(this, AvatarUploadConsumer(this))
        viewModel.userInfo.observe(this, UserInfoSaveConsumer(this))
        viewModel.staticGameInfo.observe(this, GameStaticConsumer(this))
        // Birthday, avatar and description come from the cache once, so edits not yet saved
        // stay while another screen (the picker, the name screen) is on top.
        binding.birthdayTv.text = KvCache.getParcelable(KEY_USER_INFO, PorosUserInfo::class.java)?.birthday
        // The avatar is only loaded when a cached URL exists, otherwise the layout's default image
        // stays; CircleCrop draws it as a circle.
        if (!KvCache.getParcelable(KEY_USER_INFO, PorosUserInfo::class.java)?.avatar_url.isNullOrEmpty()) {
            GlideApp.with(this)
                .load(KvCache.getParcelable(KEY_USER_INFO, PorosUserInfo::class.java)?.avatar_url)
                .transform(CircleCrop())
                .into(binding.avatarIv)
        }
        // An empty cached description leaves the field empty.
        if (!KvCache.getParcelable(KEY_USER_INFO, PorosUserInfo::class.java)?.couple_desc.isNullOrEmpty()) {
            binding.heartfeltEt.setText(KvCache.getParcelable(KEY_USER_INFO, PorosUserInfo::class.java)?.couple_desc)
        }
        // load the static game options
        HttpClient.newRequest(ApiUrls.GAME_STATIC_INFO).getPoros()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GameInfoCallback(viewModel))
    }

    override fun onResume() {
        super.onResume()
        // The name is re-read from the cache on every resume, so a name saved on the name screen
        // is shown.
        binding.nameTv.text = KvCache.getParcelable(KEY_USER_INFO, PorosUserInfo::class.java)?.nick_name
        // Gender is set to a fixed string on each resume and is not read from the cache.
        binding.genderTv.text = "女"
    }

    /**
     * Sent as is by submitUserInfo; it is public so that other code can set it, and it stays null
     * until something does.
     */
    var avatarUrl: String? = null
    /**
     * Reused for each picker result and cleared first, so only the latest selection gets uploaded.
     */
    private val selectedImagePaths = ArrayList<String>()

    private val viewModel: UserProfileViewModel get() = viewModelLazy
    private val permissionRequester: RxPermissions get() = permissionRequesterLazy

    /**
     * Builds one EditGameDialog for the given game type, fills it from gameStatic, picks a list or
     * grid layout, and shows it. requestType chooses both the data and the card that refreshes
     * when the dialog completes.
     */
    fun showGameDialog(title: String, requestType :Int) {
        // Until the game options have loaded there is nothing to pick from, so the tap is ignored.
        if (!::gameStatic.isInitialized) return
        val dialog = EditGameDialog(this)
        val gameInfo = gameStatic
        dialog.title = title
        dialog.games = gameInfo
        dialog.gameType = requestType
        // gameStatic is read again only when the dialog completes, so the card shows whatever
        // selection state it holds at that moment.
        dialog.onComplete = {
            when (requestType) {
                REQUEST_HONOR -> updateHonorOfKingsUi(gameStatic.wzry)
                REQUEST_PEACE -> updatePeaceEliteUi(gameStatic.hpjy)
                REQUEST_OTHER_GAME -> updateOtherGameUi(gameStatic.other)
            }
        }
        // The grid adapter below reads selectedItems and the list adapter reads gameBeans, so each
        // type fills only the collection its adapter uses.
        when (requestType) {
            REQUEST_HONOR -> dialog.buildGameBeans(gameInfo.wzry)
            REQUEST_PEACE -> dialog.buildGameBeans(gameInfo.hpjy)
            REQUEST_OTHER_GAME -> dialog.selectedItems.addAll(dialog.cloneItems(gameInfo.other.other))
            else -> {}
        }
        dialog.mBinding.gameName.text = dialog.title
        if (dialog.gameType == REQUEST_OTHER_GAME) {
            val adapter = PictureAdapter(dialog, dialog.context, R.layout.item_edit_other_game)
            adapter.setData(dialog.selectedItems)
            dialog.mBinding.rv.adapter = adapter
            // Other games are shown three per row.
            dialog.mBinding.rv.layoutManager = GridLayoutManager(dialog.context, 3)
            // the grid of other games needs its own margins
            val constraintSet = ConstraintSet()
            constraintSet.clone(dialog.mBinding.layout)
            constraintSet.setMargin(dialog.mBinding.rv.id, ConstraintSet.TOP, DimenUtils.dp2px(28.0f))
            constraintSet.setMargin(dialog.mBinding.rv.id, ConstraintSet.START, DimenUtils.dp2px(18.0f))
            constraintSet.setMargin(dialog.mBinding.rv.id, ConstraintSet.END, DimenUtils.dp2px(18.0f))
            constraintSet.applyTo(dialog.mBinding.layout)
        } else {
            val adapter = EditGameAdapter(dialog, dialog.context, R.layout.item_edit_game)
            adapter.setData(dialog.gameBeans)
            dialog.mBinding.rv.adapter = adapter
            val manager = LinearLayoutManager(dialog.context)
            manager.orientation = LinearLayoutManager.VERTICAL
            dialog.mBinding.rv.layoutManager = manager
        }
        dialog.showPopupWindow()
    }


    /**
     * Only a successful result with the FILE_PICTURES request code is handled; cancelled picks and
     * other codes do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                FILE_PICTURES -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    selectedImagePaths.clear()
                    for (media in selectList) {
                        // Above API 28 the picker's androidQToPath is used instead of path.
                        val path = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) media.androidQToPath else media.path
                        selectedImagePaths.add(path)
                    }
                    viewModel.uploadImages(selectedImagePaths, viewModel.avatarDir, "0")
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * These values double as the dialog's gameType and must match the types
         * EditGameDialog.saveSelection tells apart.
         */
        private const val REQUEST_HONOR = 0
        private const val REQUEST_PEACE = 1
        private const val REQUEST_OTHER_GAME = 2
        /**
         * Request code that the image picker's result has to carry for onActivityResult to handle
         * it.
         */
        private const val FILE_PICTURES = 188
        /**
         * Cache key for the PorosUserInfo that this screen reads its initial and submitted values
         * from.
         */
        private const val KEY_USER_INFO = "USER_INFO"
        /**
         * Keys of the game settings JSON built in submitUserInfo.
         */
        private const val KEY_PLATFORM = "platform"
        private const val KEY_ZONE = "zone"
        private const val KEY_RANK = "rank"
        private const val KEY_HPJY = "hpjy"
        private const val KEY_WZRY = "wzry"
        private const val KEY_OTHER = "other"
    }

    /**
     * TimeState.timestamp is shared state, so the debounce window covers clicks on all these views
     * together. Example: last accepted click at 10,000 ms, a new one at 10,500 gives 500, which is
     * in 1..799, so it is dropped and the timestamp stays; one at 10,800 gives 800 and is
     * accepted. A difference of 0 also passes.
     */
    override fun onClick(view: View) {
        val current = System.currentTimeMillis()
        // ignore a second click within 800 ms
        if (current - TimeState.timestamp in 1..799) return
        TimeState.timestamp = current
        when (view.id) {
            R.id.iv_left -> {
                // Confirm submits the edits and cancel finishes the screen without saving.
                val builder = CommonDialog.Builder(this)
                builder.dismissible = true
                builder.cancelVisible = true
                builder.confirmText = "保存"
                builder.title = "是否保存本次修改"
                builder.onConfirm = { submitUserInfo() }
                builder.onCancel = { finish() }
                CommonDialog(builder).showPopupWindow()
            }
            R.id.avatar_title -> {
                // PermissionResultConsumer receives the grant result for all three permissions.
                permissionRequester.request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ).subscribe(PermissionResultConsumer(this))
            }

            R.id.name_title -> {
                // Requires a cached user with a nick name, because !! throws a
                // NullPointerException when it is missing.
                val userName = KvCache.getParcelable(KEY_USER_INFO, PorosUserInfo::class.java)?.nick_name!!
                ARouter.getInstance()
                    .build("/poros_girl/edit_name")
                    .withString("name", userName)
                    .navigation()
            }
            R.id.birthday_title -> {
                val date = binding.birthdayTv.text.toString()
                // The dialog opens with the birthday shown now, so a birthday picked earlier but
                // not yet saved is kept; BirthdayConsumer receives the new one.
                EditBirthdayDialog(this, date, BirthdayConsumer(this)).showPopupWindow()
            }
            R.id.honor_of_kings_layout -> showGameDialog("王者荣耀", REQUEST_HONOR)
            R.id.peace_elite_layout -> showGameDialog("和平精英", REQUEST_PEACE)
            R.id.other_game_layout -> showGameDialog("其他游戏", REQUEST_OTHER_GAME)
        }
    }

    /**
     * Sets select on each item of list whose name equals the name of any item in list1, and never
     * clears a flag. Every item with a duplicate name is marked. Example: list [A,B,C] and list1
     * [C,A] leave A and C selected.
     */
    fun markSelected(
        list: ArrayList<Item>,
        list1: ArrayList<Item>
    ) {
        for (item in list1) {
            for (item1 in list) {
                if (item1.name == item.name) {
                    item1.select = true
                }
            }
        }
    }

    /**
     * Copies selections from bean1 onto bean, one category at a time; an empty category in bean1
     * leaves bean's flags in that category as they are.
     */
    fun restoreSelections(bean: SettingGameBean, bean1: SettingGameBean) {
        if (bean1.platform.isNotEmpty()) markSelected(bean.platform, bean1.platform)
        if (bean1.zone.isNotEmpty()) markSelected(bean.zone, bean1.zone)
        if (bean1.rank.isNotEmpty()) markSelected(bean.rank, bean1.rank)
    }

    /**
     * Writes the selected ids of platform, zone and rank under their keys.
     */
    private fun putGameSettings(settings: JsonObject, bean: SettingGameBean) {
        settings.add(KEY_PLATFORM, toIdArray(bean.platform))
        settings.add(KEY_ZONE, toIdArray(bean.zone))
        settings.add(KEY_RANK, toIdArray(bean.rank))
    }

    /**
     * Appends the names of the selected items, joined by "|", to preString, in a grey span.
     * Example: prefix "P:" with A selected, B unselected and C selected gives "P:A|C". With
     * nothing selected only the prefix remains.
     */
    fun buildSelectedSummary(list: List<Item>, preString: String): SpannableStringBuilder {
        val start = SpannableStringBuilder(preString)
        val tips = StringBuilder()
        list.forEach {
            if (it.select) {
                tips.append(it.name).append("|")
            }
        }
        if (tips.isNotEmpty()) {
            // Drops the trailing separator added after the last name.
            tips.deleteCharAt(tips.length - 1)
        }
        val text = SpannableString(tips.toString())
        text.setSpan(
            ForegroundColorSpan(Color.parseColor("#7A7D8E")),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        start.append(text)
        return start
    }

    /**
     * Gathers the name and gender from the cache and the birthday and description from the views,
     * then sends them with avatarUrl and the game settings to updateUserInfo. A cached gender is
     * required because of !!. An empty description is sent as null.
     */
    fun submitUserInfo() {
        val userName = KvCache.getParcelable(KEY_USER_INFO, PorosUserInfo::class.java)?.nick_name
        val gender = KvCache.getParcelable(KEY_USER_INFO, PorosUserInfo::class.java)?.gender!!
        val birthday = binding.birthdayTv.text.toString()
        val heartfeltText = binding.heartfeltEt.text
        val coupleDesc =
            if (!heartfeltText.isNullOrEmpty()) binding.heartfeltEt.text.toString() else null
        // Resulting shape:
        // {"hpjy":{"platform":[ids],"zone":[ids],"rank":[ids]},"wzry":{same},"other":[ids]}, where
        // only selected items contribute ids. Before the game options have loaded no game_info is
        // sent, so the saved games stay as they are.
        val gameSettings = if (::gameStatic.isInitialized) JsonObject() else null
        if (gameSettings != null) {
            val hpjySettings = JsonObject()
            putGameSettings(hpjySettings, gameStatic.hpjy)
            gameSettings.add(KEY_HPJY, hpjySettings)
            val wzrySettings = JsonObject()
            putGameSettings(wzrySettings, gameStatic.wzry)
            gameSettings.add(KEY_WZRY, wzrySettings)
            // Other games are a flat id array with no platform, zone or rank split.
            val otherListInt = toIdArray(gameStatic.other.other)
            gameSettings.add(KEY_OTHER, otherListInt)
        }
        viewModel.updateUserInfo(userName, avatarUrl, gender, birthday, coupleDesc, gameSettings)
    }

    /**
     * Ids of the selected items; an item without id is sent as JSON null.
     */
    private fun toIdArray(list: ArrayList<Item>): JsonArray {
        val array = JsonArray()
        for (item in list) {
            if (item.select) {
                array.add(item.id?.toInt())
            }
        }
        return array
    }


    /**
     * Shows the summary line when any other game is selected, otherwise only the placeholder name.
     */
    fun updateOtherGameUi(bean: SettingOtherGameBean) {
        val hasSelection = bean.other.any { it.select }
        if (!hasSelection) {
            binding.otherGamePlatform.isGone = true
            binding.otherGameName.isVisible = true
            return
        }
        binding.otherGamePlatform.isVisible = true
        binding.otherGameName.isGone = true
        binding.otherGamePlatform.text = buildSelectedSummary(bean.other, "其他游戏：")
    }

    /**
     * Whether the card shows depends only on platform selections. Example: a zone and a rank
     * selected with no platform still shows only the placeholder name.
     */
    fun updateHonorOfKingsUi(bean: SettingGameBean) {
        val hasSelection = bean.platform.any { it.select }
        if (!hasSelection) {
            binding.honorOfKingsContentGp.isGone = true
            binding.honorOfKingsName.isVisible = true
            return
        }
        binding.honorOfKingsContentGp.isVisible = true
        binding.honorOfKingsName.isGone = true
        // Falls back to the bundled icon when the options carry no icon URL.
        if (bean.icon.isNullOrEmpty()) {
            binding.honorOfKingsIv.setImageResource(R.mipmap.wangzherongyao)
        } else {
            GlideApp.with(this).load(bean.icon).into(binding.honorOfKingsIv)
        }
        binding.honorOfKingsPlatform.text = buildSelectedSummary(bean.platform, getString(R.string.game_platform))
        binding.honorOfKingsRegion.text = buildSelectedSummary(bean.zone, getString(R.string.game_zone))
        binding.honorOfKingsRank.text = buildSelectedSummary(bean.rank, getString(R.string.game_rank))
    }

    /**
     * Same card logic as updateHonorOfKingsUi, applied to the peace elite views and icon.
     */
    fun updatePeaceEliteUi(bean: SettingGameBean) {
        val hasSelection = bean.platform.any { it.select }
        if (!hasSelection) {
            binding.peaceEliteContentGp.isGone = true
            binding.peaceEliteName.isVisible = true
            return
        }
        binding.peaceEliteContentGp.isVisible = true
        binding.peaceEliteName.isGone = true
        if (bean.icon.isNullOrEmpty()) {
            binding.peaceEliteIv.setImageResource(R.mipmap.hepingjingying)
        } else {
            GlideApp.with(this).load(bean.icon).into(binding.peaceEliteIv)
        }
        binding.peaceElitePlatform.text = buildSelectedSummary(bean.platform, getString(R.string.game_platform))
        binding.peaceEliteRegion.text = buildSelectedSummary(bean.zone, getString(R.string.game_zone))
        binding.peaceEliteRank.text = buildSelectedSummary(bean.rank, getString(R.string.game_rank))
    }
}
