/*
 * Shows the end-of-live summary screen. The close button leaves the channel and finishes the host
 * activity. Two observers on the activity-scoped OpLiveOverViewModel fill in the anchor's
 * portrait, name and sex icon, and the live duration and popularity. This view only renders the
 * last value posted to the view model's LiveData. The observers use this component as their
 * lifecycle owner.
 */
package com.teldafen.mobile.oppo.liveover

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.teldafen.mobile.oppo.R
import com.teldafen.mobile.oppo.profile.OppoEntUserInfo
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yymobile.core.ICoreManagerBase

import protocol.server.nano.OppoLiveOver

class OpLiveOverComponent : Component<MvpPresenter<MvpView>, MvpView>() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.op_fragment_live_over_component, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getView()!!.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            ICoreManagerBase.getChannelLinkCore()?.leaveChannel()
            activity?.finish()
        }


        // Observers are attached only when an activity is present; without one, the screen keeps
        // whatever its layout shows.
        activity?.let {
            val act = it
            OpLiveOverViewModel.get(act).anchorInfoData.observe(this, Observer { info ->
                info?.let { oppoEntUserInfo ->
                    Glide.with(getView()!!.findViewById<CircleCompatImageView>(R.id.civ_anchor_portrait))
                            .load(oppoEntUserInfo.logo)
                            .error(R.drawable.ic_default_portrait)
                            .placeholder(R.drawable.ic_default_portrait)
                            .into(getView()!!.findViewById<CircleCompatImageView>(R.id.civ_anchor_portrait))

                    getView()!!.findViewById<TextView>(R.id.tv_anchor_name).let { tv ->
                        tv.text = oppoEntUserInfo.nick
                    }
                    // A sex of 0 shows the female icon; every other value shows the male icon.
                    getView()!!.findViewById<ImageView>(R.id.iv_anchor_sex).setImageResource(if (oppoEntUserInfo.sex == 0) R.drawable.ic_sex_female else R.drawable.ic_sex_male)
                }
            })

            OpLiveOverViewModel.get(act).liveOverData.observe(this, Observer { liveOver ->
                liveOver?.let {
                    getView()!!.findViewById<TextView>(R.id.tv_live_duration).let { tv ->
                        tv.text = getTimeFromSeconds(it.duration.toInt())
                    }

                    getView()!!.findViewById<TextView>(R.id.tv_live_popularity).let { tv ->
                        // large counts are shown in units of ten thousand
                        tv.text = if (it.popularity >= 100000) {
                            // The last two digits are dropped before dividing, so 123456 becomes
                            // 123400 / 10000 = 12.34, shown as "12.34万"; counts under 100000 are
                            // shown as plain numbers.
                            String.format("%.2f万", (it.popularity - it.popularity % 100) / 10000.0f)
                        } else {
                            it.popularity.toString()
                        }
                    }
                }
            })
        }
    }

    /**
     * Formats seconds as zero-padded hours:minutes:seconds, so 3725 gives "01:02:05". Hours are
     * not wrapped into days, so 100000 gives "27:46:40".
     */
    private fun getTimeFromSeconds(seconds: Int): String {
        val format = { i: Int -> String.format("%02d", i) }
        val h = seconds / 3600
        val m = (seconds % 3600) / 60
        val s = (seconds % 3600) % 60
        return "${format(h)}:${format(m)}:${format(s)}"
    }

}
