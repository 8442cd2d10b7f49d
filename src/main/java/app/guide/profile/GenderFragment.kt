/*
 * Shows the gender step of the guide. The next button, the female button and the male button each
 * get a GenderClickListener, with codes 0, 1 and 2 respectively. position is public state of the
 * fragment that those listeners can reach.
 */
package app.guide.profile

import android.os.Bundle
import android.view.View
import app.base.ui.BaseBindingFragment
import com.lannevel.poros.girl.databinding.FragmentSexBinding

class GenderFragment : BaseBindingFragment<FragmentSexBinding>() {

    var position = 0

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.next.apply {
            setOnClickListener(GenderClickListener(0, this@GenderFragment))
        }
        binding!!.femaleBt.apply {
            setOnClickListener(GenderClickListener(1, this@GenderFragment))
        }
        binding!!.maleBt.apply {
            setOnClickListener(GenderClickListener(2, this@GenderFragment))
        }
    }

    override fun getPageName(): String = "cp_choose_gender_page"
}
