/*
 * Holds the status fields of a peer-to-peer voice action message and maps them to and from the
 * KEY_DATA object. It is built with action VOICE_CHANNEL_ACTION and type P2P_ACTION, so its
 * envelope carries both keys and the parser routes it back here through the type.
 */
package com.lannevel.im.kit.custom

import com.alibaba.fastjson.JSONObject

class P2pActionAttachment() : CustomAttachment("VOICE_CHANNEL_ACTION", "P2P_ACTION") {
    private val KEY_STATUS_STR = "status_str"
    private val KEY_STATUS = "status"
    private val KEY_VOICE_WARNING = "voice_warning"
    private val KEY_TEAM_ID = "team_id"
    private val KEY_FEMALE_USER_ID = "female_user_id"
    private val KEY_FEMALE_AVATAR_URL = "female_avatar_url"
    private val KEY_IM_VIDEO_TOKEN = "im_video_token"
    var status_str: String? = null
    var isVoice_warning = false
    var status = 0

    var team_id:String? = null
    var female_user_id:String? = null
    var female_avatar_url:String? = null
    var im_video_token:String?= null
    /**
     * Used to send a status update. The other fields remain null, false or zero.
     */
    constructor(status:Int,status_str:String?) : this(){
        this.status_str = status_str
        this.status = status
    }
    override fun packData(): JSONObject {
        val data =  JSONObject()
        data.put(KEY_STATUS, status)
        data.put(KEY_STATUS_STR,status_str)
        data.put(KEY_VOICE_WARNING,isVoice_warning)
        data.put(KEY_FEMALE_AVATAR_URL,female_avatar_url)
        data.put(KEY_FEMALE_USER_ID,female_user_id)
        data.put(KEY_TEAM_ID,team_id)
        data.put(KEY_IM_VIDEO_TOKEN,im_video_token)
        return data
    }

    override fun parseData(data: JSONObject) {
        // If the status or voice_warning key is missing, the getter returns null here, and
        // unboxing that into the non-null field throws.
        status = data.getInteger(KEY_STATUS)
        status_str = data.getString(KEY_STATUS_STR)
        isVoice_warning = data.getBoolean(KEY_VOICE_WARNING)
        team_id = data.getString(KEY_TEAM_ID)
        female_user_id = data.getString(KEY_FEMALE_USER_ID)
        female_avatar_url = data.getString(KEY_FEMALE_AVATAR_URL)
        // Only the token is guarded, so when its key is absent an instance keeps any token it
        // already held.
        if(data.containsKey(KEY_IM_VIDEO_TOKEN)){
            im_video_token = data.getString(KEY_IM_VIDEO_TOKEN)
        }
    }
}
