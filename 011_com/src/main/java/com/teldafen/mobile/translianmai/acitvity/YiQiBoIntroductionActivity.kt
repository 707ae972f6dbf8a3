/*
 * Shows a static introduction page in a dialog-style activity with a plain MVP presenter. Its only
 * behavior is a back image that finishes the activity.
 */
package com.teldafen.mobile.translianmai.acitvity

import android.os.Bundle
import android.widget.ImageView
import com.teldafen.mobile.translianmai.R
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.DialogBaseActivity

class YiQiBoIntroductionActivity : DialogBaseActivity<MvpPresenter<MvpView>, MvpView>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mobile_live_yiqibo_introduction_page)
        // The safe call skips the click listener if the layout has no back button.
        findViewById<ImageView>(R.id.yiqibo_introduction_back_btn)?.apply {
            setOnClickListener { finish() }
        }
    }
}
