package com.lannevel.poros.girl.business.user

import androidx.lifecycle.Observer
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.lannevel.poros.girl.base.glide.module.GlideApp
import com.lannevel.poros.girl.entity.UploadImageInfo

/**
 * An uploaded avatar: its stored URL is kept for the next save and shown at once.
 */
internal class AvatarUploadConsumer(private val activity: EditUserInfoActivity) : Observer<UploadImageInfo> {
    override fun onChanged(info: UploadImageInfo) {
        activity.avatarUrl = info.oss_url_list[0]
        GlideApp.with(activity)
            .load(activity.avatarUrl)
            .transform(CircleCrop())
            .into(activity.binding.avatarIv)
    }
}
