/*
 * Screen for editing the user's name, opened through the /poros_girl/edit_name route with the
 * starting name in the autowired "name" extra. It trims the incoming name to
 * `NameTextWatcher.MAX_LENGTH`, fills the input field, and puts the cursor at the end. It also
 * wires a header end-text action, a text watcher and an observer of the profile's `userInfo`, and
 * each of these is built with this activity.
 */
package com.lannevel.poros.girl.business.user

import android.graphics.Color
import android.os.Bundle
import app.base.ui.BaseActivity
import app.user.edit.NameHeaderClickListener
import app.user.edit.NameSaveConsumer
import app.user.edit.NameTextWatcher
import app.user.profile.UserProfileViewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannevel.poros.girl.databinding.ActivityEditNameBinding

@Route(path = "/poros_girl/edit_name")
class EditNameActivity : BaseActivity<ActivityEditNameBinding>() {
    @JvmField
    @Autowired
    var name: String = ""

    private val viewModel: UserProfileViewModel by lazy {
        getViewModel(UserProfileViewModel::class.java)
    }

    override fun getPageName(): String = "cp_edit_name_page"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nameTag = "保存"
        binding.header.showEndTv(nameTag, Color.parseColor("#FE4B8D"))
        binding.header.setOnEndTvClicker(NameHeaderClickListener(this))

        // A name longer than the limit keeps only its first `MAX_LENGTH` characters, so the field
        // never starts over the limit.
        if (name.length > NameTextWatcher.MAX_LENGTH) {
            name = name.substring(0, NameTextWatcher.MAX_LENGTH)
        }
        binding.etName.setText(name)
        // The cursor goes after the last character, and it uses the trimmed length so the index
        // stays inside the text.
        binding.etName.setSelection(name.length)

        binding.etName.addTextChangedListener(NameTextWatcher(this))

        // Changes to the profile's `userInfo` are handled by NameSaveConsumer for as long as this
        // activity is alive.
        viewModel.userInfo.observe(this, NameSaveConsumer(this))

    }

}
