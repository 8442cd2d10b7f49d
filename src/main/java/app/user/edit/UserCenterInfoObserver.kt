/*
 * Renders a user profile page from a UserCenterInfo. On the user's own page, it first merges the
 * fresh profile fields into the cached USER_INFO record. It then fills in the name, ID, age,
 * header image and couple description, two fixed game sections, an optional other-games row and
 * the voice introduction. Game and voice data are also stored on the activity, and player
 * preparation is handed to VoicePreparedListener, whose callback later replaces the duration shown
 * here.
 */
package app.user.edit

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.lannevel.poros.girl.base.glide.module.GlideApp
import app.common.util.KvCache
import com.lannevel.poros.girl.R
import com.lannevel.poros.girl.business.user.UserCenterActivity
import com.lannevel.poros.girl.entity.PorosUserInfo
import com.lannevel.poros.girl.entity.UserCenterInfo

internal class UserCenterInfoObserver<T>(private val activity: UserCenterActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val info = t as UserCenterInfo
        val isSelf = activity.isSelfUser()
        if (isSelf) {
            val user_info = info.user_info
            // 如果是“我的”，则缓存一份UserInfo
            val userInfo = KvCache.getParcelable(
                "USER_INFO",
                PorosUserInfo::class.java
            )
            // Only these seven fields are overwritten and other cached fields keep their values.
            // If nothing was cached, each ?. assignment is skipped and null is passed to
            // putParcelable.
            userInfo?.nick_name = user_info.nick_name
            userInfo?.avatar_url = user_info.avatar_url
            userInfo?.age = user_info.age
            userInfo?.gender = user_info.gender
            userInfo?.birthday = user_info.birthday
            userInfo?.couple_desc = user_info.couple_desc
            userInfo?.cover_img = user_info.cover_img
            KvCache.putParcelable(
                "USER_INFO", userInfo
            )
        }
        activity.binding.tvUserName.text = info.user_info.nick_name
        activity.binding.tvUserId.text = "ID: ${info.user_info.user_id}"
        activity.binding.tvUserAgeLevel.text = "${info.user_info.age}"
        val user_info = info.user_info
        // Prefers the cover image and falls back to the avatar; with neither, the header view
        // keeps whatever it already showed.
        if (!user_info.cover_img.isNullOrEmpty()) {
            GlideApp.with(activity)
                .load(user_info.cover_img)
                .into(activity.binding.ivUserHeaderBg)
        } else if (!user_info.avatar_url.isNullOrEmpty()) {
            GlideApp.with(activity)
                .load(user_info.avatar_url)
                .into(activity.binding.ivUserHeaderBg)
        }
        val cpDesTv = activity.binding.heartfeltTv
        // An empty description shows a prompt string on one's own page and an empty-state string
        // on another user's page.
        cpDesTv.text = (if (info.user_info.couple_desc.isNullOrEmpty()) activity.getString(
            if (activity.isSelfUser()) {
                R.string.user_cp_des
            } else R.string.user_cp_other_empty
        ) else info.user_info.couple_desc)
        activity.gameInfo = info.game_info
        val game_info = info.game_info
        val wzry = game_info.wzry
        // A game section is shown only when its platform list is non-empty. Zone and rank are
        // still formatted even when empty, and a missing icon URL falls back to the bundled image.
        if (wzry.platform.isNotEmpty()) {
            activity.binding.kingLayout.visibility = View.VISIBLE
            if (wzry.icon.isNullOrEmpty()) {
                activity.binding.kingIv.setImageResource(R.mipmap.wangzherongyao)
            } else {
                GlideApp.with(activity).load(wzry.icon)
                    .into(activity.binding.kingIv)
            }
            activity.binding.kingPlatform.text =
                activity.buildTagsText(wzry.platform, activity.getString(R.string.game_platform))
            activity.binding.kingZone.text =
                activity.buildTagsText(wzry.zone, activity.getString(R.string.game_zone))
            activity.binding.kingRank.text = activity.buildTagsText(
                wzry.rank,
                activity.getString(R.string.game_rank)
            )
        } else {
            activity.binding.kingLayout.visibility = View.GONE
        }
        val hpjy = game_info.hpjy
        // Follows the same visibility, icon fallback and tag formatting rules as the section
        // above, using its own bundled image.
        if (hpjy.platform.isNotEmpty()) {
            activity.binding.peaceLayout.visibility = View.VISIBLE
            if (hpjy.icon.isNullOrEmpty()) {
                activity.binding.peaceIv.setImageResource(R.mipmap.hepingjingying)
            } else {
                GlideApp.with(activity).load(hpjy.icon)
                    .into(activity.binding.peaceIv)
            }
            activity.binding.peacePlatform.text =
                activity.buildTagsText(hpjy.platform, activity.getString(R.string.game_platform))
            activity.binding.peaceZone.text =
                activity.buildTagsText(hpjy.zone, activity.getString(R.string.game_zone))
            activity.binding.peaceRank.text = activity.buildTagsText(
                hpjy.rank,
                activity.getString(R.string.game_rank)
            )
        } else {
            activity.binding.peaceLayout.visibility = View.GONE
        }
        val other = game_info.other
        if (other.other.isNotEmpty()) {
            activity.binding.otherRv.visibility = View.VISIBLE
            // A new adapter and horizontal layout manager are built on every update, replacing any
            // set earlier.
            val adapter = OtherGameAdapter(activity, activity, R.layout.item_user_other_game)
            adapter.setData(other.other)
            activity.binding.otherRv.adapter = adapter
            val manager = LinearLayoutManager(activity)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            activity.binding.otherRv.setLayoutManager(manager)
        } else {
            activity.binding.otherRv.visibility = View.GONE
        }


        // 初始化声音数据
        val voice_info = info.voice_info
        activity.audioBean = voice_info
        // A non-empty reviewed voice URL shows the player. Otherwise only the owner sees a status
        // line, and another user's page hides the whole audio block.
        if (!voice_info.voice_intro_review.isNullOrEmpty()) {
            activity.binding.llAudio.visibility = View.VISIBLE
            activity.binding.tvSoundStatus.visibility = View.GONE
            //语音地址不为空，可以播放声音
            activity.binding.layoutPlaySound.visibility = View.VISIBLE
            // reset returns the shared player to its idle state, so setDataSource is accepted even
            // if the player held earlier audio. Any failure is only printed, and the player views
            // stay switched on.
            try {
                // 重置并设置数据源
                activity.mediaPlayer.reset()
                activity.mediaPlayer.setDataSource(voice_info.voice_intro_review)
                activity.audioReady = false // 重置准备状态

                // 异步准备
                activity.mediaPlayer.prepareAsync()
                activity.mediaPlayer.setOnPreparedListener(VoicePreparedListener(activity))


                // 初始化时长
                activity.playSeconds = voice_info.voice_intro_duration
                activity.displaySeconds = activity.playSeconds
                activity.updateTimerText()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if (activity.isSelfUser()) {
                activity.binding.llAudio.visibility = View.VISIBLE
                activity.binding.layoutPlaySound.visibility = View.GONE
                activity.binding.tvSoundStatus.visibility = View.VISIBLE
                // Status 0 or 2 prompts the user to record and 1 shows pending review; any other
                // value leaves the previous text in place.
                when (voice_info.voice_intro_review_status) {
                    0, 2 -> activity.binding.tvSoundStatus.text = "录制语音"
                    1 -> activity.binding.tvSoundStatus.text = "待审核"
                }
            } else {
                activity.binding.llAudio.visibility = View.GONE
            }

        }
    }

}
