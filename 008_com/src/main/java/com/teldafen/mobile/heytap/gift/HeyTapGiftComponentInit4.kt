/*
 * Reacts to loaded gift description config by showing the description icon and wiring its click to
 * swap the gift panel for the description dialog.
 */
package com.teldafen.mobile.heytap.gift

import android.view.View
import android.widget.ImageView
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.config.data.GiftDescriptionConfig
import io.reactivex.functions.Consumer

internal class HeyTapGiftComponentInit4(private val component:HeyTapGiftComponent):Consumer<List<GiftDescriptionConfig>>{
    override fun accept(it: List<GiftDescriptionConfig>) {
        // An empty list, or a first entry without an action, changes nothing, so the icon keeps
        // its current visibility.
        if(it.isNotEmpty() && it[0].action.isNotEmpty()){
            if((component.view!!.findViewById<ImageView>(R.id.iv_description)).visibility != View.VISIBLE){
                (component.view!!.findViewById<ImageView>(R.id.iv_description)).visibility = View.VISIBLE
            }
            (component.view!!.findViewById<ImageView>(R.id.iv_description)).setOnClickListener(object:View.OnClickListener{
                override fun onClick(v: View?) {
                    // The isAdded check stops a second show while the description dialog is
                    // already attached.
                    if(!component.giftDescriptionComponent.isAdded){
                        component.dismissAllowingStateLoss()
                        component.giftDescriptionComponent.show(component.fragmentManager ,GiftDescriptionComponent.TAG)
                    }
                }
            })
        }
    }
}
