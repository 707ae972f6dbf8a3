/*
 * Customises the shared extensible vacancy component with its own layout and an adapter that uses
 * PlayBalloonsVacancy for configs with showType 6. After the view is created, it moves the first
 * vacancy slot up by the status bar height. Both change methods make the two vacancy slots
 * visible, and changeVacancyLayoutToLianMai just delegates to the normal one.
 */
package com.teldafen.mobile.heytap.vavany

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.support.v4.app.FragmentManager
import android.support.v4.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.heytap.R
import com.yy.mobile.ui.vacancy.model.ExtensibleConfig
import com.yy.mobile.ui.vacancy.ui.ExtensibleVacancyComponent

open class OPExtensibleVacancyComponent: ExtensibleVacancyComponent() {
    override fun getRootViewResId(): Int {
        return R.layout.op_fragment_extensible_component
    }

    override fun createPagerAdapter(config: List<ExtensibleConfig>): OPExtensibleVacancyAdapter {
        return OPExtensibleVacancyAdapter(childFragmentManager, config)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val extensibleVacancy1 = requireView().findViewById<View>(R.id.extensible_vacancy1)
        val vacancyLayoutParams = extensibleVacancy1.layoutParams as RelativeLayout.LayoutParams
        // Subtracts the status bar height from the layout's top margin, so 80px minus 24px leaves
        // 56px; the cast needs the slot's parent to be a RelativeLayout.
        vacancyLayoutParams.topMargin = vacancyLayoutParams.topMargin - ImmersionBar.getStatusBarHeight(content)
        // Reassigning the params makes the view request a new layout with the changed margin.
        extensibleVacancy1.layoutParams = vacancyLayoutParams

    }
    fun changeVacancyLayoutToLianMai() {
        changeVacancyLayoutToNormal()
    }

    fun changeVacancyLayoutToNormal() {
        val extensibleVacancy1 = requireView().findViewById<View>(R.id.extensible_vacancy1)
        // The null checks allow a layout without this slot, and visibility is written only when it
        // differs.
        if (null != extensibleVacancy1 && extensibleVacancy1.visibility != View.VISIBLE) {
            extensibleVacancy1.visibility = View.VISIBLE
        }
        val extensibleVacancy2 = requireView().findViewById<View>(R.id.extensible_vacancy2)
        if (null != extensibleVacancy2 && extensibleVacancy2.visibility != View.VISIBLE) {
            extensibleVacancy2.visibility = View.VISIBLE
        }
    }
    class OPExtensibleVacancyAdapter(fm: FragmentManager, configs: List<ExtensibleConfig>) : ExtensibleVacancyAdapter(fm, configs) {
        override fun getItem(position: Int): Fragment {
            // show type 6 is the balloon game vacancy
            return if(configs[position].showType == 6){
                // Each call creates a new fragment and hands it the matching config, while other
                // show types fall back to the base adapter.
                PlayBalloonsVacancy().also { it.setConfig(configs[position]) }
            }else{
                 super.getItem(position)
            }

        }
    }
}
