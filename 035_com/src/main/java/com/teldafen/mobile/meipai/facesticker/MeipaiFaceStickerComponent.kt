/*
 * Shows face-sticker groups as tabbed pages in a dialog with no title bar, anchored to the bottom
 * of the screen and filled from a view model shared at activity level. onCreate sets the style and
 * onCreateDialog shapes the window. onViewCreated then builds the pager before subscribing, so the
 * adapter exists when group data first arrives. Each non-null list that arrives replaces the
 * adapter data and binds the tab strip again, and tab selections flow back to the view model
 * through a nested listener.
 */
package com.teldafen.mobile.meipai.facesticker

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.facesticker.adapter.MeipaiFaceStickerAdapter
import com.teldafen.mobile.meipai.facesticker.entity.MeipaiFaceStickerGroupEntity
import com.teldafen.mobile.meipai.facesticker.view_model.MeipaiFaceStickerViewModel
import com.teldafen.mobile.meipai.preview.utils.InjectorUtils
import com.yy.mobile.pluginstartlive.component.cover.preview.BaseAnchorLiveComponent
import com.yy.mobile.ui.widget.ControlTouchViewPager
import com.yy.mobile.ui.widget.PagerSlidingTabStrip
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog

class MeipaiFaceStickerComponent : BaseAnchorLiveComponent() {

	companion object {

		const val TAG = "MeipaiFaceStickerComponent"

		/**
		 * Returns a new component on each call and takes no arguments.
		 */
		fun instance(): MeipaiFaceStickerComponent {
			return MeipaiFaceStickerComponent()
		}
	}

	/**
	 * Set in subscribeUI and read by the tab listener, so tab callbacks made before subscription
	 * do nothing.
	 */
	private var mViewModel: MeipaiFaceStickerViewModel? = null

	private var mFaceStickerAdapter: MeipaiFaceStickerAdapter? = null

	override fun onCreate(savedInstanceState: Bundle?) {

		// framework theme resource id
		setStyle(DialogFragment.STYLE_NORMAL, 16973833)

		// setStyle comes before super.onCreate so the theme is already set when the dialog is
		// built later.
		super.onCreate(savedInstanceState)
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

		var dialog = super.onCreateDialog(savedInstanceState)

		dialog.setCanceledOnTouchOutside(true)
		// Runs before DialogFragment adds the content view, which Android requires for window
		// features.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
		dialog.window!!.setWindowAnimations(R.style.DialogAnimation)
		dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
		dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
		// The window is full width and 260 dp tall, which is about 780 px at a density of 3.0.
		dialog.window!!.setLayout(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ResolutionUtils.convertDpToPixel(260f, context).toInt()
		)
		dialog.window!!.setGravity(Gravity.BOTTOM)

		return dialog
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.meipai_fragment_face_sticker, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// initView must run first so that mFaceStickerAdapter is non-null when the observer first
		// delivers a list.
		initView()
		subscribeUI()
	}


	private fun initView() {

		view!!.findViewById<PagerSlidingTabStrip>(R.id.mTabs).setUseFadeEffect(false)

		view!!.findViewById<PagerSlidingTabStrip>(R.id.mTabs).setFadeEnabled(true)

		view!!.findViewById<PagerSlidingTabStrip>(R.id.mTabs).setZoomMax(0.15f)

		view!!.findViewById<PagerSlidingTabStrip>(R.id.mTabs).setUnderlineColor(Color.parseColor("#EA3A56"))

		// The child fragment manager nests the page fragments inside this dialog fragment.
		mFaceStickerAdapter = MeipaiFaceStickerAdapter(childFragmentManager, context, root)
		view!!.findViewById<ControlTouchViewPager>(R.id.mViewPager).setAdapter(mFaceStickerAdapter)
		view!!.findViewById<ControlTouchViewPager>(R.id.mViewPager).setCanScroll(true)
	}

	private fun subscribeUI() {
		val factory = InjectorUtils.provideMeipaiFaceStickerViewModelFactory()
		// The view model is scoped to the host activity, so it outlasts this dialog. The context
		// must be a FragmentActivity or the cast throws.
		mViewModel = ViewModelProviders.of(context as FragmentActivity, factory).get(MeipaiFaceStickerViewModel::class.java)

		mViewModel?.mEmotionList?.observe(this, object : Observer<List<MeipaiFaceStickerGroupEntity>> {
			override fun onChanged(list: List<MeipaiFaceStickerGroupEntity>?) {
				MLog.info(TAG, "-- subscribeUI list: $list")

				// Null emissions are skipped and leave the pager unchanged.
				list?.let {
					mFaceStickerAdapter?.setData(it)

					// Binding after setData lets the tab strip read its tabs from the updated
					// adapter.
					view!!.findViewById<PagerSlidingTabStrip>(R.id.mTabs).setViewPager(view!!.findViewById(R.id.mViewPager))
					view!!.findViewById<ControlTouchViewPager>(R.id.mViewPager).setOffscreenPageLimit(1)
					view!!.findViewById<PagerSlidingTabStrip>(R.id.mTabs).setTextColor(Color.parseColor("#80ffffff"))
					view!!.findViewById<PagerSlidingTabStrip>(R.id.mTabs).setPressTextColor(Color.parseColor("#EA3A56"))
					// Sizes are converted to pixels with the system display metrics: for example,
					// 14 sp × 3.0 gives 42 px, and the 2 dp underline becomes 6 px.
					view!!.findViewById<PagerSlidingTabStrip>(R.id.mTabs).setPressTextSize((14f * Resources.getSystem().displayMetrics.scaledDensity).toInt())
					view!!.findViewById<PagerSlidingTabStrip>(R.id.mTabs).setTextSize((14f * Resources.getSystem().displayMetrics.scaledDensity).toInt())
					view!!.findViewById<PagerSlidingTabStrip>(R.id.mTabs).setUnderlineHeight((2f * Resources.getSystem().displayMetrics.density).toInt())
					view!!.findViewById<PagerSlidingTabStrip>(R.id.mTabs).setOnPageChangeListener(SubscribeUiSlidingTabListener(this@MeipaiFaceStickerComponent))

					// Opens on the second page without animation; ViewPager clamps the index when
					// there are fewer groups.
					view!!.findViewById<ControlTouchViewPager>(R.id.mViewPager).setCurrentItem(1, false)
				}
			}
		})
	}

	private class SubscribeUiSlidingTabListener constructor(var component: MeipaiFaceStickerComponent)
		: PagerSlidingTabStrip.SlidingTabListener {

		override fun onPageScrollStateChanged(state: Int) {
		}

		override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
		}

		/**
		 * Only the new position is passed on; preposition is not used.
		 */
		override fun onPageSelected(preposition: Int, position: Int) {

			component.mViewModel?.onTabSelectPosition(position)
		}
	}


	override fun onDestroy() {
		super.onDestroy()
		// The safe calls skip clearing when the view no longer exists.
		view?.findViewById<ControlTouchViewPager>(R.id.mViewPager)?.removeAllViews()
	}
}
