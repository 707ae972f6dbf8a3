/*
 * Shows one gift on screen: a gift image supplied by subclasses through addGiftImage and
 * getGiftImage, a sender panel (mUserInfoGroup) and a combo counter (mComboViewTarget). All three
 * are driven by a state machine that moves through IDLE, BEGINNING, RUNNING/COMBO, ENDING and
 * DISMISS. setGiftRule must come before init, because decodeBeginningAnimation reads the rule;
 * init builds the entrance animations and image size; addTo adds the views and, for every source
 * except LIVE, starts playback at once. Entrance animations run one after another through a shared
 * listener, after which mDismissRunnable fires display_time later on mHandler, plays the optional
 * ending animation and tears everything down in onGiftAnimationEnd. The transform setters apply
 * each call to the image, the counter and the panel, so animations applied to the target move all
 * of them together.
 */
package com.teldafen.mobile.meipai.gift.animation.gifttarget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.gift.animation.BasicTransformations;
import com.teldafen.mobile.meipai.gift.animation.FrameAnimator;
import com.teldafen.mobile.meipai.gift.animation.GiftAnimation;
import com.teldafen.mobile.meipai.gift.animation.callback.OnGiftPositionChangedListener;
import com.teldafen.mobile.meipai.gift.animation.model.FansMedalBean;
import com.teldafen.mobile.meipai.gift.animation.model.GiftAnimationParams;
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage;
import com.teldafen.mobile.meipai.gift.animation.model.GiftPosition;
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;
import com.teldafen.mobile.meipai.gift.animation.utils.DipUtils;
import com.teldafen.mobile.meipai.gift.animation.utils.SpanUtils;
import com.teldafen.mobile.meipai.gift.animation.view.GlAnimationView;
import com.teldafen.mobile.meipai.pk.utils.AvatarRoundUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;

public abstract class GiftTarget implements BasicTransformations {
    private static final String TAG = "GiftTarget";
    /**
     * 104dp in pixels, computed once per instance. The View overload of addViewAlignTo treats it
     * as the minimum allowed Y; any higher placement is moved to half the screen height.
     */
    private final int mUserInfoViewMarginTop = (int) ResolutionUtils.convertDpToPixel(104,
            BasicConfig.getInstance ().getAppContext ());

    public int getGiftImageWidth() {
        return mImageWidth;
    }

    public int getGiftImageHeight() {
        return mImageHeight;
    }

    /**
     * Called from onGiftAnimationEnd after teardown. That method returns early once the state is
     * DISMISS, so it fires once per display cycle.
     */
    public interface GiftImageDismissListener {
        public void onGiftDismiss(GiftTarget target);
    }

    /**
     * When true, addTo skips creating the sender panel.
     */
    public boolean isMount() {
        return isMount;
    }

    public void setMount(boolean mount) {
        isMount = mount;
    }

    public interface OnUserInfoClickListener {
        void onClick(GiftMessage giftMessage);
    }

    /**
     * Image kind codes. addTo copies mGiftRule.type into mType, and getGiftImagePath treats
     * TYPE_MULTI_IMAGE as a frame-pattern path.
     */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_LED = 1;
    public static final int TYPE_GIF_IMAGE = 2;
    public static final int TYPE_MULTI_IMAGE = 3;
    public static final int TYPE_IMAGE_WEBP = 4;

    private static final int MARGIN_GIFT_USERINFO = 7;

    /**
     * The state values are compared by order, not only by equality. ">= ENDING" means finishing
     * (canReplace, updateCombPoint), "<= BEGINNING" includes IDLE, and startMidGiftAnimation
     * requires a state strictly between BEGINNING and DISMISS.
     */
    public static final int IDLE = -1;
    public static final int BEGINNING = 0;
    public static final int RUNNING = 1;
    public static final int COMBO = 2;
    public static final int ENDING = 3;
    public static final int DISMISS = 4;

    private static final int MAX_COMBO_INTERVAL = 10;

    private boolean isMount = false;

    protected GiftMessage mGiftMessage;
    protected GiftRule mGiftRule;

    /*image type*/
    private int mType;

    /**
     * 礼物来源
     */
    private GiftFrom mGiftFrom;

    private int mImageWidth;
    private int mImageHeight;

    /**
     * Top-left of the image in parent coordinates. It is taken from the last point of an entrance
     * path, from setGiftImagePosition, or from addTo's x,y, and later shifted by offsetGiftPath,
     * updateGiftPosition and the non-array branch of mAnimateUserInfoGroupCallBack.
     */
    private float mImageLeft;
    private float mImageTop;

    /**
     * Once true, neither addTo's x,y nor later entrance paths overwrite mImageLeft/mImageTop; init
     * resets it to false.
     */
    private boolean mHasInitImagePosition;

    /**
     * Panel translation minus image top-left, captured in initUserInfoView.
     * mAnimateUserInfoGroupCallBack adds them to each new image point so the panel keeps its place
     * relative to the image.
     */
    private float mUserInfoGroupOffsetX;
    private float mUserInfoGroupOffsetY;
    /**
     * Loaded lazily from a dimension resource and reused; the LIVE branch of initUserInfoView
     * reloads it on every call.
     */
    private int mUserInfoGroupHeight;
    private long mMemoryUsage;

    /**
     * Starts as init's scale and is multiplied by the last entrance animation's scaleTo in
     * decodeBeginningAnimation; mImageWidth/mImageHeight are the raw gift size times this value.
     */
    protected float mImageScale;
    /**
     * Last scale requested through updateTargetScale, used as the start of the next scale
     * animation; addTo resets it to 1.
     */
    private float mTargetScale;

    /**
     * At most one such animation is tracked; setMidGiftAnimation cancels the previous one before
     * replacing it.
     */
    private GiftAnimation mMidAnimation;

    /**
     * Rest scale of the combo counter (0.7 from addTo). The pulse in startAddComboAnimation
     * multiplies its values by it.
     */
    private float mComboViewMaxScale;
    private ObjectAnimator mUserInfoEntranceAnimator;
    public enum GiftFrom {
        LIVE, VIDEO, LARGE, LIVE_EGG
    }



    /*--------------------combo------------------------*/
    private int mCurrentCombo;

    /**
     * 礼物当前状态
     */
    protected int mCurrentState = IDLE;

    /**
     * Index in mStartAnimations of the entrance animation now playing, advanced by
     * mBeginningAnimatorListener.
     */
    private int mCurrentBeginningIndex;

    /**
     * Fixed at construction. It selects the GL combo target, turns off self-updating of entrance
     * animations (except for LARGE) and stops startAddComboAnimation from starting its animator;
     * in that mode onTextureDraw drives frames instead.
     */
    private boolean mIsSupprotEGL;

    /*--------------------view init------------------------*/
    protected TextView mUserInfoView;
    protected TextView mGiftNameView;
    protected ImageView mAvatarView;
    protected ImageView mVerifiedView;
    protected View mUserInfoGroup;

    /**
     * Parent from addTo. onGiftAnimationEnd removes the panel and counter from it and then nulls
     * it, so view teardown happens once.
     */
    protected ViewGroup mRootGroup;

    /**
     * Created lazily on the first addTo and reused afterwards. The transform setters dereference
     * it without a check, so addTo must have run before they are called.
     */
    private ComboPointTarget mComboViewTarget;

    /*--------------------target------------------------*/
    private Handler mHandler;

    /**
     * Linked second target. updateGiftPosition and updateYPostion report movement to the position
     * listener only while it is set; it is cleared on dismiss.
     */
    private GiftTarget mEggTarget;

    /**
     * display_time from the rule, used as the Handler delay in milliseconds before
     * mDismissRunnable runs; each postDelayToDismiss call restarts it.
     */
    private long mDuration;

    /*--------------------animation------------------------*/
    /**
     * 礼物结束动画
     */
    private GiftAnimation mEndingAnimation;

    private FrameAnimator mUserInfoShowAnimation;
    private FrameAnimator mAddComboAnimation;

    /**
     * 礼物开始入场动画组
     */
    private GiftAnimation[] mStartAnimations;

    /**
     * Parent size from init, used to turn the message's fractional screen_name_x/y into pixels in
     * getUserInfoTranslationXY.
     */
    private int mGroupWidth;
    private int mGroupHeight;
    private OnGiftPositionChangedListener mGiftPositionChangedListener;
    private OnUserInfoClickListener mOnUserInfoClickListener;

    public GiftTarget(boolean isSupportEGL) {
        this.mIsSupprotEGL = isSupportEGL;
    }
    /*----------------------------------------------------*/

    private float mTargetTranslationY;

    public GiftTarget getEggTarget() {
        return mEggTarget;
    }

    public void setEggTarget(GiftTarget eggTarget) {
        this.mEggTarget = eggTarget;
    }

    public void setGiftPositionChangedListener(OnGiftPositionChangedListener giftPositionChangedListener) {
        this.mGiftPositionChangedListener = giftPositionChangedListener;
    }

    /**
     * Portrait variant; passes isOrientationLand = false.
     */
    public void addTo(Context pg, ViewGroup parent, float x, float y, int insertIndex, int parentWidth, GiftFrom giftFrom) {
        addTo(pg, parent, x, y, insertIndex, parentWidth, giftFrom, false);
    }


    public void addTo(Context pg, ViewGroup parent, float x, float y, int insertIndex, int parentWidth, GiftFrom giftFrom, boolean isOrientationLand) {
        if (pg == null) {
            return;
        }

        // new Handler() binds to the calling thread's Looper, so the first addTo must run on a
        // looper thread, and every later post (dismiss, combo gift name, off-thread panel display)
        // runs there.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mRootGroup = parent;

        if (null != mGiftRule) {
            mType = mGiftRule.type;
        }

        // A cached panel is kept only for the same source; a different source drops it so
        // initUserInfoView inflates the matching layout.
        if (mUserInfoGroup != null && mGiftFrom != giftFrom) {
            mUserInfoGroup = null;
        }

        mGiftFrom = giftFrom;
        mTargetScale = 1.0F;

        mComboViewMaxScale = 0.7f;

        // A position already fixed by init's entrance path or by setGiftImagePosition takes
        // precedence over x,y.
        if (!mHasInitImagePosition) {
            mImageLeft = x;
            mImageTop = y;
        }
        // With insertIndex >= 0 each added view takes the next index through post-increment:
        // insertIndex 5 puts the image at 5, the panel at 6 and the counter at 7, or the counter
        // at 6 when no panel is added. A negative index passes -1 throughout, which appends.
        int insertIndex2 = insertIndex >= 0 ? insertIndex++ : -1;
        addGiftImage(pg, parent, mImageLeft, mImageTop, insertIndex2);
        // LIVE_EGG gifts and mounted targets get no sender panel.
        if (giftFrom != GiftFrom.LIVE_EGG && !isMount) {
            insertIndex2 = insertIndex >= 0 ? insertIndex++ : -1;
            initUserInfoView(pg, parent, giftFrom, parentWidth, insertIndex2, isOrientationLand);
        }

        if (mComboViewTarget == null) {
            mComboViewTarget = mIsSupprotEGL ? new ComboPointGLTarget() : new ComboPointViewTarget();
        }

        insertIndex2 = insertIndex >= 0 ? insertIndex++ : -1;
        mComboViewTarget.addTo(pg, parent, insertIndex2);

        // Reset to IDLE before any start. An updateCombPoint call in IDLE only raises comboTo and,
        // with auto-dismiss, returns without posting the timer.
        mCurrentState = IDLE;

        // LIVE gifts wait for an explicit startGiftAnimation(); the call here dereferences
        // mGiftRule, so it must be set.
        if (giftFrom != GiftFrom.LIVE) {
            startGiftAnimation(mGiftRule);
        }
    }

    /**
     * 用户信息入场动画
     */
    public void startUserInfoGroupEntranceAnim(AnimatorListenerAdapter animatorListenerAdapter) {
        // Fills in and shows the panel first, then slides it from minus the panel's max-width
        // dimension to 0 over 330 ms. setUserInfo reads mGiftMessage whenever mUserInfoView
        // exists, so a message must be set.
        setUserInfo(mGiftMessage);
        showUserInfo();
        if (null != mUserInfoGroup) {
            float trans = BasicConfig.getInstance().getAppContext().getResources().getDimension(R.dimen.meipai_live_gift_user_info_max_width);
            mUserInfoEntranceAnimator = ObjectAnimator.ofFloat(mUserInfoGroup, "translationX", -trans, 0);
            mUserInfoEntranceAnimator.setDuration(330);
            mUserInfoEntranceAnimator.addListener(animatorListenerAdapter);
            mUserInfoEntranceAnimator.start();
        }
    }

    public void cancelUserInfoEntranceAnim() {
        if (mUserInfoEntranceAnimator != null) {
            // Listeners are removed before cancel() so the caller's adapter does not get the
            // onAnimationCancel/onAnimationEnd that cancel() would deliver.
            mUserInfoEntranceAnimator.removeAllListeners();
            mUserInfoEntranceAnimator.cancel();
        }
        if (mUserInfoGroup != null) {
            mUserInfoGroup.clearAnimation();
        }
    }

    public void startGiftAnimation() {
        // Does nothing without a rule.
        if (mGiftRule != null) {
            startGiftAnimation(mGiftRule);
        }
    }

    private void initUserInfoView(Context context, ViewGroup parent, GiftFrom giftFrom, int parentWidth, int insertIndex, boolean isOrientationLand) {

        // Inflates a new panel (VIDEO, LIVE or large layout) only when none is cached. A cached
        // panel is reset instead: the name is hidden and the avatar shows the default image, so
        // the previous sender's data is not shown.
        if (mUserInfoGroup == null) {
            int resId;
            if (giftFrom == GiftFrom.VIDEO) {
                resId = R.layout.meipai_live_video_gift_user_info_view;
            } else if (giftFrom == GiftFrom.LIVE) {
                resId = R.layout.meipai_live_gift_user_name_view;
            } else {
                resId = R.layout.meipai_live_large_gift_user_name_view;
            }
            mUserInfoGroup = LayoutInflater.from(context).inflate(resId, null);
            mUserInfoView = (TextView) mUserInfoGroup.findViewById(R.id.tv_user_name);
            mGiftNameView = (TextView) mUserInfoGroup.findViewById(R.id.tv_gift_name);
            mAvatarView = (ImageView) mUserInfoGroup.findViewById(R.id.ivw_avatar);
            mVerifiedView = (ImageView) mUserInfoGroup.findViewById(R.id.ivw_v);
        } else {
            mUserInfoView.setVisibility(View.INVISIBLE);
            if (mAvatarView != null) {
                mAvatarView.setImageDrawable(AvatarRoundUtil.getRoundAvatar(mAvatarView.getContext(), R.drawable.meipai_default_avatar_small));
            }
        }
        // Everything starts hidden; showUserInfo makes the panel visible later.
        if (mGiftNameView != null) {
            mGiftNameView.setVisibility(View.GONE);
        }
        mUserInfoGroup.setVisibility(View.GONE);

        // The name is always clickable; the avatar is clickable only for LIVE.
        mUserInfoView.setOnClickListener(userClickListener);
        if (mAvatarView != null && giftFrom == GiftFrom.LIVE) {
            mAvatarView.setOnClickListener(userClickListener);
        }

        int marginBottom = 0;
        int width = 0;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 0 左, 1 右, 2 上, 3 下
        int addViewAlign = 3;

        // VIDEO: full parent width minus the margin dimension on both sides, placed below the
        // image (align 3) with a 6dp gap.
        if (giftFrom == GiftFrom.VIDEO) {
            marginBottom = DipUtils.dip2px(6);
            //width：父窗口减去左右的边距
            width = parentWidth - (int) BasicConfig.getInstance().getAppContext().getResources().getDimension(R.dimen.meipai_live_gift_user_info_margin) * 2;
            addViewAlign = 3;
        } else if (giftFrom == GiftFrom.LIVE) {
            // LIVE: fixed-width panel to the left of the image (align 0), vertically centred on
            // it, with name and gift name capped at 114dp.
            int maxWidth = DipUtils.dip2px(114);
            mUserInfoView.setMaxWidth(maxWidth);
            if (mGiftNameView != null) {
                mGiftNameView.setMaxWidth(maxWidth);
            }
            width = (int) (BasicConfig.getInstance().getAppContext().getApplicationContext().getResources().getDimension(R.dimen.meipai_live_gift_user_info_max_width));
            addViewAlign = 0;
            mUserInfoGroupHeight = (int) BasicConfig.getInstance().getAppContext().getResources()
                    .getDimension(R.dimen.meipai_live_large_gift_user_info_group_height);
            height = mUserInfoGroupHeight;
        } else if (giftFrom == GiftFrom.LARGE) {
            //width：大礼物名字长度适配
            if (null == mGiftMessage) {
                // Without a message the LARGE branch returns before the panel is positioned or
                // added to the parent.
                return;
            }
            String userName = mGiftMessage != null ? mGiftMessage.getUserName() : "";
            MLog.info(TAG, "mGiftMessage is empty:" + (null == mGiftMessage) + ",mGiftMessage.getUserName():"
                    + (mGiftMessage != null ? mGiftMessage.getUserName() : null) + ", userName:" + (null == userName ? "null" : userName));
            if (TextUtils.isEmpty(userName)) {
                userName = "";
            }
            // Width is the measured name plus 51dp, capped at 170dp: a name measuring 80dp gives
            // 131dp, and one measuring 150dp gives 201dp, capped to 170dp.
            float maxWidth = StaticLayout.getDesiredWidth(userName, mUserInfoView.getPaint());
            float usernameEndPos = maxWidth + DipUtils.dip2px(51);
            maxWidth = DipUtils.dip2px(170);
            if (usernameEndPos > maxWidth) {
                width = (int) maxWidth;
            } else {
                width = (int) usernameEndPos;
            }
            marginBottom = DipUtils.dip2px(7);

            addViewAlign = 2;
            if (mUserInfoGroupHeight <= 0) {//这个属性只需要设置一次，后面复用
                mUserInfoGroupHeight = (int) BasicConfig.getInstance().getAppContext().getResources()
                        .getDimension(R.dimen.meipai_live_large_gift_user_info_group_height);
            }
            height = (int) mUserInfoGroupHeight;

            // Landscape shrinks the panel to 0.56; getUserInfoTranslationXY uses the same 0.56 as
            // the gift area's width-to-height ratio.
            float scaleTmp = isOrientationLand ? 0.56f : 1f;
            mUserInfoGroup.setScaleX(scaleTmp);
            mUserInfoGroup.setScaleY(scaleTmp);

        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);

        float screenNamePositionX = 0;
        float screenNamePositionY = 0;
        if (mGiftMessage != null) {
            screenNamePositionX = mGiftMessage.getScreen_name_x();
            screenNamePositionY = mGiftMessage.getScreen_name_y();
        }
        // A message-supplied name position is used only when both fractions are positive;
        // otherwise the panel is aligned to the image on the side chosen above, centred along that
        // edge, offset by marginBottom.
        if (screenNamePositionX > 0 && screenNamePositionY > 0) {
            float[] userInfoTransXY = getUserInfoTranslationXY(width, screenNamePositionX, screenNamePositionY, isOrientationLand);
            mUserInfoGroup.setTranslationX(userInfoTransXY[0]);
            mUserInfoGroup.setTranslationY(userInfoTransXY[1]);
        } else {
            addViewAlignTo(mUserInfoGroup, layoutParams.width, layoutParams.height, addViewAlign, true, 0, marginBottom, 1);
        }
        // The offsets are taken after positioning, so they reflect the final placement relative to
        // the image.
        mUserInfoGroupOffsetX = mUserInfoGroup.getTranslationX() - mImageLeft;
        mUserInfoGroupOffsetY = mUserInfoGroup.getTranslationY() - mImageTop;
        parent.addView(mUserInfoGroup, insertIndex >= 0 ? insertIndex : -1, layoutParams);
    }

    /**
     * Portrait centres the panel horizontally on fraction × group width and vertically on fraction
     * × group height: width 1080, fraction 0.5 and panel width 300 give x = 540 - 150 = 390, and y
     * is moved up by half of 17dp. Landscape measures x inside a 0.56 × height strip centred on
     * the image: height 1080 gives a 604.8-wide strip whose left edge is mImageLeft - (604.8 -
     * image width) / 2.
     */
    private float[] getUserInfoTranslationXY(int width, float translationOfResizeGiftX, float translationOfResizeGiftY, boolean isOrientationLand) {
        float x = 0, y = 0;
        if (isOrientationLand) {//横屏策略
            int getAreaH = mGroupHeight;
            int scaleUserInfoW = (int) (width * 1f);
            int scaleUserInfoH = (int) (DipUtils.dip2px(17) * 1f);
            float giftAreaW = getAreaH * 0.56f;
            float userInfoLeftStart = mImageLeft - (giftAreaW - getGiftImageWidth()) / 2;
            x = giftAreaW * translationOfResizeGiftX - (scaleUserInfoW >> 1) + userInfoLeftStart;
            y = getAreaH * translationOfResizeGiftY - (scaleUserInfoH >> 1);
        } else {
            //x=userInfoView的左边距=图片中心的X坐标-userInfoView的宽度的一半
            x = translationOfResizeGiftX * mGroupWidth - (width >> 1);
            y = translationOfResizeGiftY * mGroupHeight - (DipUtils.dip2px(17) >> 1);
        }
        return new float[]{x, y};
    }

    /**
     * Subclasses add their image view at x,y and at insertIndex, where -1 means append.
     */
    protected abstract void addGiftImage(Context pg, ViewGroup parent, float x, float y, int insertIndex);

    /**
     * The result is cast to BasicTransformations across this class without checks (only
     * translateGiftImageY tests it), so subclasses must return such an object.
     */
    protected abstract Object getGiftImage();

    public float getGiftImageLeft() {
        return mImageLeft;
    }

    public float getGiftImageTop() {
        return mImageTop;
    }

    public boolean hasInitImagePosition() {
        return mHasInitImagePosition;
    }

    /**
     * init resets mHasInitImagePosition, so this only takes effect when called after init and
     * before addTo.
     */
    public void setGiftImagePosition(float x, float y) {
        mImageLeft = x;
        mImageTop = y;
        mHasInitImagePosition = true;
    }

    public void init(float width, float height, int giftWidth, int giftHeight, float scale) {
        // Resets the state and position flag, then decodes the entrance animations. That step may
        // fix the position from a path and multiply mImageScale, so the image size below reflects
        // the final scale: scale 0.5 with a last scaleTo of 2 gives mImageScale 1, and a 300px
        // gift stays 300px.
        mCurrentState = IDLE;

        mImageScale = scale;

        mHasInitImagePosition = false;

        mGroupWidth = (int) width;
        mGroupHeight = (int) height;

        decodeBeginningAnimation(mGiftRule, width, height, giftWidth, giftHeight);

        mImageWidth = (int) (giftWidth * mImageScale);
        mImageHeight = (int) (giftHeight * mImageScale);
    }

    public String getGiftImagePath() {
        // Null unless both message and rule are set.
        String path = null;
        if (mGiftMessage != null && mGiftRule != null) {
            if (mGiftRule.type == TYPE_MULTI_IMAGE) {
                path = getMultiImagePathFormat(mGiftRule, mGiftMessage.getGiftLocalPath());
            } else {
                path = mGiftMessage.getGiftLocalPath() + "/" + mGiftRule.image;
            }
        }

        return path;
    }

    /**
     * 取得多张的格式
     */
    public static String getMultiImagePathFormat(GiftRule rule, String giftLocalPath) {
        // A single image name wins. Otherwise a String.format pattern is built with %d between
        // prefix and extension for the frame index, e.g. prefix "frame_" and extension ".png" give
        // "<dir>/frame_%d.png".
        if (rule == null || giftLocalPath == null) {
            return null;
        }

        if (rule.image != null) {
            return giftLocalPath + "/" + rule.image;
        } else {
            return giftLocalPath + "/" + rule.image_prefix + "%d" + rule.image_extension;
        }
    }

    protected void addViewAlignTo(BasicTransformations view, int width, int height,
                                  int alignTo, boolean alignToVerticalCenter,
                                  float marginLeft, float marginTop, float scale) {
        // Same placement as the View overload but without its left and top clamping.
        float[] receiveXY = addViewAlignTo(width, height, alignTo, alignToVerticalCenter, marginLeft, marginTop, scale);
        //若gift缩放
        if (width > 0 && scale != 1f) {
            receiveXY[0] -= ((1f - scale) / 2) * width;
        }
        if (height > 0 && scale != 1f) {
            receiveXY[1] -= ((1f - scale) / 2) * height;
        }
        view.setTranslationX(receiveXY[0]);
        view.setTranslationY(receiveXY[1]);

    }

    protected void addViewAlignTo(View view, int width, int height,
                                  int alignTo, boolean alignToVerticalCenter,
                                  float marginLeft, float marginTop, float scale) {
        float[] receiveXY = addViewAlignTo(width, height, alignTo, alignToVerticalCenter, marginLeft, marginTop, scale);
        //若gift缩放
        if (width > 0 && scale != 1f) {
            receiveXY[0] -= ((1f - scale) / 2) * width;
        }
        if (height > 0 && scale != 1f) {
            receiveXY[1] -= ((1f - scale) / 2) * height;
        }
        // 超出左边界时固定左边距
        if (receiveXY[0] < 0) {
            receiveXY[0] = DipUtils.dip2px(20);
        }
        view.setTranslationX(receiveXY[0]);
        // 过于靠上时放到屏幕中间高度
        if (receiveXY[1] < mUserInfoViewMarginTop) {
            receiveXY[1] = (ResolutionUtils.getScreenHeight(BasicConfig.getInstance ().getAppContext()) / 2);
        }
        view.setTranslationY(receiveXY[1]);

    }

    /**
     * alignTo: 0 左, 1 右, 2 上, 3 下
     */
    protected float[] addViewAlignTo(int width, int height,
                                     int alignTo, boolean alignToVerticalCenter,
                                     float marginLeft, float marginTop, float scale) {
        // Places a width × height box beside the image as it would appear scaled about its centre
        // by scale. Example: image at (100,200), size 300×300, scale 1, alignTo 1 and a centred
        // 80×40 box give x = 400 + marginLeft and y = 200 + (300 - 40) / 2 = 330. An alignTo
        // outside 0–3 returns (0,0).
        float addX = 0, addY = 0;
        float[] result = new float[2];

        // Top-left of the image after scaling about its centre: each edge moves in by (1 - scale)
        // / 2 of the size.
        float xLeftTop = mImageLeft + (((1 - scale) / 2) * mImageWidth);
        float yLeftTop = mImageTop + (((1 - scale) / 2) * mImageHeight);

        float scaleWidth = mImageWidth * scale;
        float scaleHeight = mImageHeight * scale;

        if (alignTo == 0) {
            addX = xLeftTop - width + marginLeft;
            addY = yLeftTop + marginTop;
            if (alignToVerticalCenter) {
                addY += (scaleHeight - height) / 2;
            }
        } else if (alignTo == 1) {
            addX = xLeftTop + scaleWidth + marginLeft;
            addY = yLeftTop + marginTop;
            if (alignToVerticalCenter) {
                addY += (scaleHeight - height) / 2;
            }
        } else if (alignTo == 2) {
            addX = xLeftTop + marginLeft;
            addY = yLeftTop - height - marginTop;
            if (alignToVerticalCenter) {
                addX += (scaleWidth - width) / 2;
            }
        } else if (alignTo == 3) {
            addX = xLeftTop + marginLeft;
            addY = yLeftTop + scaleHeight + marginTop;
            if (alignToVerticalCenter) {
                addX += (scaleWidth - width) / 2;
            }
        }

        result[0] = addX;
        result[1] = addY;
        return result;
    }

    protected void startGiftAnimation(GiftRule rule) {
        // rule must be non-null; the ending animation, however, is built from mGiftRule. The combo
        // count restarts at 0 for each playback.
        mDuration = rule.display_time;
        mCurrentState = BEGINNING;
        mCurrentCombo = 0;

        if (null != mGiftRule && mGiftRule.end_animation != null) {
            mEndingAnimation = new GiftAnimation(mGiftRule.end_animation);
        }
        setUserInfo(mGiftMessage);
        startBeginningAnimation();
    }

    private void startBeginningAnimation() {
        // With no entrance animations it goes straight to afterBeginningAnimation, which proceeds
        // because the state is BEGINNING.
        if (mStartAnimations == null) {
            afterBeginningAnimation();
            return;
        }

        /*入场动画播放时显示userinfo*/
        if (mGiftFrom == GiftFrom.LARGE) {
            showUserInfo();
        }

        // Only the first animation is started here; mBeginningAnimatorListener chains the rest.
        mCurrentBeginningIndex = 0;
        GiftAnimation animation = mStartAnimations[0];
        if (animation != null) {
            animation.setAutoUpdate(isAutoUpdateStartAnimation());
            animation.start((BasicTransformations) getGiftImage(), mBeginningAnimatorListener);
            checkMoveUserInfoGroupWithImage(animation);
        }
    }

    private View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reports the current message, which is null after dismiss.
            if (mOnUserInfoClickListener != null) {
                mOnUserInfoClickListener.onClick(mGiftMessage);
            }
        }
    };

    /**
     * 判断姓名和礼物移动回调
     */
    private ValueAnimator.AnimatorUpdateListener mAnimateUserInfoGroupCallBack = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // A float[] value is treated as an image x,y point and moves the panel by the stored
            // offsets. Any other value (the scale or Y animations from updateTargetScale and
            // updateYPostion) reads the image's current Y instead, moves the panel, stores that Y
            // as mImageTop and realigns the counter.
            Object animatedValue = valueAnimator.getAnimatedValue();
            if (animatedValue instanceof float[]) {
                if (null == mUserInfoGroup) {
                    return;
                }
                float[] floatPoint = (float[]) animatedValue;
                mUserInfoGroup.setTranslationX(floatPoint[0] + mUserInfoGroupOffsetX);
                mUserInfoGroup.setTranslationY(floatPoint[1] + mUserInfoGroupOffsetY);
            } else {
                if (null == getGiftImage()) {
                    return;
                }
                float imageTranslationY = ((BasicTransformations) getGiftImage()).getTranslationY();
                if (null != mUserInfoGroup) {
                    mUserInfoGroup.setTranslationY(imageTranslationY + mUserInfoGroupOffsetY);
                }
                mImageTop = imageTranslationY;
                updateComboViewPosition(mComboViewMaxScale);
            }

        }
    };

    /**
     * 判断姓名和礼物移动
     *
     * @param animation
     */
    private void checkMoveUserInfoGroupWithImage(GiftAnimation animation) {
        // Only LARGE gifts with a path animation get this listener.
        if (mGiftFrom == GiftFrom.LARGE) {
            if (animation.hasPath()) {
                animation.setAnimatorUpdateListener(mAnimateUserInfoGroupCallBack);
            }
        }
    }

    //播放开场动画
    private AnimatorListenerAdapter mBeginningAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Ignores ends after the state has moved on or after the array was dropped. When
            // cancelBeginningAnimation runs from onGiftAnimationEnd the state is already DISMISS,
            // so those cancel-triggered ends do not advance the chain.
            if (mCurrentState != BEGINNING || mStartAnimations == null) {
                return;
            }
            mCurrentBeginningIndex += 1;
            // After the last entrance animation it hands over to afterBeginningAnimation.
            if (mCurrentBeginningIndex < mStartAnimations.length) {
                GiftAnimation destAnimation = mStartAnimations[mCurrentBeginningIndex];
                if (destAnimation != null) {
                    destAnimation.setAutoUpdate(isAutoUpdateStartAnimation());
                    destAnimation.start((BasicTransformations) getGiftImage(), mBeginningAnimatorListener);
                    checkMoveUserInfoGroupWithImage(destAnimation);
                }
            } else {
                afterBeginningAnimation();
            }
        }
    };

    private static final String TAG1 = "traceNP";

    private boolean isAutoUpdateStartAnimation() {
        // In GL mode (except for LARGE) entrance animations do not drive themselves; onTextureDraw
        // calls updateBeginningAnimation each frame instead.
        if (mIsSupprotEGL && mGiftFrom != GiftFrom.LARGE) {
            return false;
        }
        return true;
    }

    /**
     * 取得入场动画的path
     *
     * @param rule
     * @param viewWidth
     * @param viewHeight
     */
    private void decodeBeginningAnimation(GiftRule rule, float viewWidth, float viewHeight, int giftWidth, int giftHeight) {
        // rule must be non-null. An existing array, for example one from addBeginningAnimation, is
        // reused and filled by index.
        if (rule.start_animation == null || rule.start_animation.size() == 0) {
            return;
        }

        if (mStartAnimations == null) {
            mStartAnimations = new GiftAnimation[rule.start_animation.size()];
        }

        if (rule.start_animation != null && rule.start_animation.size() > 0) {
            float before_scale_to = 0;
            // Walks backwards so the last animation's scaleTo is known before any other is built.
            // For scaleTo values [0.5, 2], mImageScale is doubled and the values become [0.25, 1]
            // (scaleFrom is divided too), so the image is sized for its final look and each
            // animation scales relative to it, ending at 1.
            for (int i = rule.start_animation.size() - 1; i >= 0; i--) {
                GiftAnimationParams mp = rule.start_animation.get(i);
                GiftAnimation a = new GiftAnimation(mp);

                mStartAnimations[i] = a;
                if (i == rule.start_animation.size() - 1) {
                    before_scale_to = a.getScaleTo();//取得最后一个scaleTo值
                    if (before_scale_to > 0) {
                        mImageScale *= before_scale_to;
                    }
                }

                if (before_scale_to != 1 && before_scale_to > 0) {

                    //各动画的缩放值按最后一个scaleTo归一
                    a.setScaleFrom(a.getScaleFrom() / before_scale_to);
                    a.setScaleTo(a.getScaleTo() / before_scale_to);

                }

                PointF[] path = null;
                PointF[] control = null;
                if (mp.positions != null) {
                    // Paths use mImageScale already multiplied by the last scaleTo, because that
                    // multiplication happens on the first iteration.
                    path = getPositionPoint(mp.positions, viewWidth, viewHeight, giftWidth, giftHeight, mImageScale);
                    // Because of the reverse walk, the position comes from the last point of the
                    // highest-index animation that has positions.
                    if (path != null && !mHasInitImagePosition) {
                        mHasInitImagePosition = true;
                        mImageLeft = path[path.length - 1].x;
                        mImageTop = path[path.length - 1].y;
                    }
                }
                if (mp.control_point != null) {
                    control = getPositionPoint(mp.control_point, viewWidth, viewHeight, giftWidth, giftHeight, mImageScale);
                }

                if (path != null) {
                    a.initPath(path, control);
                }

            }
        }
    }

    /**
     * 把礼物的动画位置换算成坐标点
     *
     * @param position      礼物的动画位置的array
     * @param viewWidth     礼物动画的parent的宽度
     * @param viewHeight    礼物动画的parent的高度
     * @param giftWidth     要移动的礼物图片的宽
     * @param giftHeight    要移动的礼物图片的高
     * @param scaleImageHeight 要移动的礼物图片的scale
     * @return
     */
    private PointF[] getPositionPoint(ArrayList<GiftPosition> position, float viewWidth, float viewHeight, int giftWidth, int giftHeight, float scaleImageHeight) {
        // One pixel point per GiftPosition, converted by GiftPosition.getPosition from the parent
        // size and the gift size scaled by the given factor.
        PointF[] pl = new PointF[position.size()];
        for (int i = 0; i < position.size(); i++) {
            GiftPosition gp = position.get(i);
            pl[i] = gp.getPosition(viewWidth, viewHeight, (int) (giftWidth * scaleImageHeight), (int) (giftHeight * scaleImageHeight), scaleImageHeight);
        }
        return pl;
    }

    /**
     * 请求刷新开场动画
     */
    private void updateBeginningAnimation() {
        // Called once per GL frame from onTextureDraw; asks every entrance animation for a frame
        // step.
        if (mStartAnimations != null) {
            int count = mStartAnimations.length;
            for (int i = 0; i < count; i++) {
                GiftAnimation animation = mStartAnimations[i];
                if (animation != null) {
                    animation.requestUpdate();
                }
            }
        }
    }

    public void addBeginningAnimation(GiftAnimation beginningAnimation) {
        // Creates a one-slot array when none exists; otherwise only slot 0 is replaced.
        if (mStartAnimations == null) {
            mStartAnimations = new GiftAnimation[1];
        }
        mStartAnimations[0] = beginningAnimation;
    }

    public void setUserInfo(GiftMessage message) {
        //用户name
        if (mUserInfoView != null) {
            mUserInfoView.setVisibility(View.VISIBLE);
            if (mGiftFrom == GiftFrom.VIDEO) {
                String anchorName = message.getAnchorName();
                mUserInfoView.setText(anchorName);
            } else {
                mUserInfoView.setText(message.getUserName());
                if (mGiftFrom == GiftFrom.LIVE) {
                    setGiftName(message.getGiftName(), message.getPopularity_of_gift());
                } else {//显示粉丝勋章
                    FansMedalBean fansMedalBean = new FansMedalBean();
                    try {
                        String giverMedalID = message.getGiverMedalID();
                        // An empty medal id becomes 0; a non-numeric one throws and leaves the
                        // bean's id unset.
                        fansMedalBean.setId(TextUtils.isEmpty(giverMedalID) ? 0L : Long.parseLong(giverMedalID));
                    } catch (NumberFormatException ignore) {
                    }
                    SpanUtils.addFansMedal(mUserInfoView, 2, fansMedalBean);
                }
            }

        }

    }

    public void setOnUserInfoClickListener(OnUserInfoClickListener onUserInfoClickListener) {
        mOnUserInfoClickListener = onUserInfoClickListener;
    }

    public void setGiftName(String gifName, long popularity) {
        if (mGiftNameView != null) {
            if (TextUtils.isEmpty(gifName)) {
                mGiftNameView.setVisibility(View.GONE);
                return;
            }
            // LIVE formats the name into a string resource and appends a popularity count only
            // when it is above 0; other sources show the raw name.
            if (mGiftFrom == GiftFrom.LIVE) {
                StringBuilder stringBuilder = new StringBuilder();
                String giftNameStr = String.format(BasicConfig.getInstance().getAppContext().getResources().getString(R.string.meipai_live_live_gift_send_text_des), gifName);
                if (popularity > 0) {
                    String popularityCount = String.format(BasicConfig.getInstance().getAppContext().getResources().getString(R.string.meipai_live_live_popularity_gift_count), popularity);
                    stringBuilder.append(giftNameStr).append(popularityCount);
                    giftNameStr = stringBuilder.toString();
                }
                mGiftNameView.setText(giftNameStr);
            } else {

                mGiftNameView.setText(gifName);
            }
            mGiftNameView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新礼物的连击数
     *
     * @param message           需要更新的礼物信息
     * @param isAutoDisapper 在更新礼物comboView的时候，是否要设置消失的Runable
     * @return 已进入结束状态时返回false, 反之true
     */
    public boolean updateCombPoint(final GiftMessage message, final boolean isAutoDisapper) {
        // Refuses once ending or dismissed; the false return tells the caller this target can no
        // longer take combos.
        if (mCurrentState >= ENDING) {
            return false;
        }
        final int comboFrom = message.getComboFrom();
        final int toCobo = message.getComboTo();
        // During IDLE, BEGINNING or a running pulse, only the target comboTo is raised. The
        // pending counts are played later by afterBeginningAnimation or
        // mComboAnimationEndListener. In IDLE the dismiss timer is not posted, since it starts
        // after the entrance.
        if (mCurrentState == COMBO || mCurrentState <= BEGINNING) {
            mGiftMessage.setComboTo(Math.max(toCobo, mGiftMessage.getComboTo()));
            if (isAutoDisapper) {
                if (mCurrentState == IDLE) {
                    return true;
                }
                postDelayToDismiss();
            }
        } else {
            if (mComboViewTarget != null) {
                mCurrentState = COMBO;
                mGiftMessage.setComboTo(Math.max(toCobo, mGiftMessage.getComboTo()));
                // Steps one number, or jumps to comboFrom if that is higher: current 3 with
                // comboFrom 1 shows 4, and with comboFrom 10 shows 10.
                mCurrentCombo = Math.max(comboFrom, mCurrentCombo + 1);
                mComboViewTarget.setCombopoint(mCurrentCombo);

                updateComboViewPosition(mComboViewMaxScale);
                mComboViewTarget.setVisibility(true);

                startAddComboAnimation();

                if (isAutoDisapper) {
                    postDelayToDismiss();
                }
                // The gift-name text is applied through mHandler on the thread addTo ran on.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setGiftName(message.getGiftName(), message.getPopularity_of_gift());
                    }
                });
            }
        }
        return true;
    }

    public void initResetParams() {
        // Clearing the last Y target lets updateYPostion animate again even to a Y requested
        // before.
        mTargetTranslationY = 0;
    }

    public void setGiftRule(GiftRule giftRule) {
        mGiftRule = giftRule;
    }

    public GiftRule getGiftRule() {
        return mGiftRule;
    }

    public void setGiftMessage(GiftMessage giftMessage) {
        this.mGiftMessage = giftMessage;
        if (null == giftMessage) {
            return;
        }
        // Keeps at most the last 10 combos: from 3 to 25 becomes 15 to 25. The passed message
        // itself is modified.
        if (giftMessage.getComboFrom() + 10 < giftMessage.getComboTo()) {
            giftMessage.setComboFrom(giftMessage.getComboTo() - 10);
        }
    }

    public GiftMessage getGiftMessage() {
        return mGiftMessage;
    }

    public void setTranslationX(float x) {
        ((BasicTransformations) getGiftImage()).setTranslationX(x);

        // Every transform setter applies the value to the image, counter and panel alike; the
        // image and counter must already exist.
        mComboViewTarget.setTranslationX(x);
        if (null != mUserInfoGroup) {
            mUserInfoGroup.setTranslationX(x);
        }
    }

    public void translateGiftImageY(float y) {
        Object giftImage = getGiftImage();
        // Unlike the other setters, this one checks the image type before casting.
        if (giftImage instanceof BasicTransformations) {
            ((BasicTransformations) giftImage).setTranslationY(y);
        }
    }

    public void setTranslationY(float y) {
        translateGiftImageY(y);
        mComboViewTarget.setTranslationY(y);
        if (null != mUserInfoGroup) {
            mUserInfoGroup.setTranslationY(y);
        }
    }

    /**
     * The getters return 0 rather than reading any part's current value.
     */
    public float getTranslationX() {
        return 0;
    }

    public float getTranslationY() {
        return 0;
    }

    public void setAlpha(float alpha) {
        ((BasicTransformations) getGiftImage()).setAlpha(alpha);
        mComboViewTarget.setAlpha(alpha);
        if (null != mUserInfoGroup) {
            mUserInfoGroup.setAlpha(alpha);
        }
    }

    public float getAlpha() {
        return 0;
    }

    public void setScaleX(float scaleX) {
        ((BasicTransformations) getGiftImage()).setScaleX(scaleX);
        mComboViewTarget.setScaleX(scaleX);
        if (null != mUserInfoGroup) {
            mUserInfoGroup.setScaleX(scaleX);
        }
    }

    public void setScaleY(float scaleY) {
        ((BasicTransformations) getGiftImage()).setScaleY(scaleY);
        mComboViewTarget.setScaleY(scaleY);
        if (null != mUserInfoGroup) {
            mUserInfoGroup.setScaleY(scaleY);
        }
    }

    public float getScaleX() {
        return 0;
    }

    public float getScaleY() {
        return 0;
    }

    public void setRotation(float rotation) {
        ((BasicTransformations) getGiftImage()).setRotation(rotation);
        mComboViewTarget.setRotation(rotation);
        if (null != mUserInfoGroup) {
            mUserInfoGroup.setRotation(rotation);
        }
    }

    public float getRotation() {
        return 0;
    }

    public boolean isImageTargetDismiss() {
        return mCurrentState == DISMISS;
    }

    public boolean canReplace() {
        // True once the ending has begun, i.e. in ENDING or DISMISS.
        return mCurrentState >= ENDING;
    }

    public void remove() {
        // Tears down at once, skipping the ending animation.
        if (mCurrentState != DISMISS) {
            onGiftAnimationEnd();
        }
    }

    /**
     * 礼物展示的runable，在动画播放之后，会延时该时间才会执行
     */
    private Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            // ENDING is set first so combo updates are refused while the ending plays. The ending
            // animation is applied to this target, so the setters move all parts; if remove()
            // already dismissed it, the end callback does not tear down again.
            mCurrentState = ENDING;
            if (mEndingAnimation != null) {
                mEndingAnimation.start(GiftTarget.this, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (mCurrentState != DISMISS) {
                            onGiftAnimationEnd();
                        }
                        mEndingAnimation = null;
                    }
                });
            } else {
                onGiftAnimationEnd();
            }
        }
    };

    /**
     * 开场动画播放结束之后的方法回调，开始延时消失并处理连击
     */
    protected boolean afterBeginningAnimation() {
        // Only acts from BEGINNING, so repeated calls are ignored.
        if (mCurrentState != BEGINNING) {
            return false;
        }
        mCurrentState = RUNNING;
        postDelayToDismiss();
        // mGiftMessage must be non-null here.
        int comboTo = mGiftMessage.getComboTo();
        // Shows the panel for VIDEO and for non-LIVE gifts without entrance animations; LARGE
        // gifts with an entrance already showed it in startBeginningAnimation.
        if (mGiftFrom == GiftFrom.VIDEO || (mGiftFrom != GiftFrom.LIVE && mStartAnimations == null)) {
            showUserInfo();
        }
        // Dropping the array makes offsetGiftPath and updateBeginningAnimation no-ops from now on.
        mStartAnimations = null;
        // Plays combos that arrived during the entrance, one pulse at a time.
        if (comboTo > 0) {
            updateCombPoint(mGiftMessage, false);
        }
        // Starts a scale or Y animation requested during the entrance, which startMidGiftAnimation
        // held back until now.
        startMidGiftAnimation();
        return true;
    }

    /**
     * 显示礼物发送者和名字
     */
    private void showUserInfo() {
        // On the main thread the panel is updated directly. Otherwise the work is posted to
        // mHandler and skipped if the gift was dismissed by then. In both paths mGiftMessage must
        // be non-null when the name or avatar views exist.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (null != mUserInfoGroup) {
                mUserInfoGroup.setVisibility(View.VISIBLE);
            }

            if (mGiftFrom != GiftFrom.LIVE) {
                startUserInfoShowAnimation();
            }
            if (mGiftNameView != null) {
                setGiftName(mGiftMessage.getGiftName(), mGiftMessage.getPopularity_of_gift());
            }
            if (mAvatarView != null) {
                // Loads the avatar with a circle crop and the round default as placeholder, using
                // the application context so the request follows the application lifecycle.
                Glide.with(mAvatarView.getContext().getApplicationContext()).load(mGiftMessage.getAvatar()).apply(RequestOptions.circleCropTransform()
                        .placeholder(AvatarRoundUtil.getRoundAvatar(mAvatarView.getContext(), R.drawable.meipai_default_avatar_small))).into(mAvatarView);
            }
            if (mVerifiedView != null) {
                mVerifiedView.setVisibility(mGiftMessage.isVerified() ? View.VISIBLE : View.GONE);
            }
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentState != DISMISS) {
                        if (null != mUserInfoGroup) {
                            mUserInfoGroup.setVisibility(View.VISIBLE);
                        }

                        if (mGiftFrom != GiftFrom.LIVE) {
                            startUserInfoShowAnimation();
                        }
                        if (mGiftNameView != null) {
                            setGiftName(mGiftMessage.getGiftName(), mGiftMessage.getPopularity_of_gift());
                        }
                        if (mAvatarView != null) {
                            Glide.with(mAvatarView.getContext().getApplicationContext()).load(mGiftMessage.getAvatar()).apply(RequestOptions.circleCropTransform()
                                    .placeholder(AvatarRoundUtil.getRoundAvatar(mAvatarView.getContext(), R.drawable.meipai_default_avatar_small))).into(mAvatarView);
                        }
                        if (mVerifiedView != null) {
                            mVerifiedView.setVisibility(mGiftMessage.isVerified() ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            });
        }
    }

    private void startUserInfoShowAnimation() {
        // A running fade is cancelled before starting a new 300 ms fade from alpha 0 to 1.
        if (mUserInfoShowAnimation != null) {
            mUserInfoShowAnimation.cancel();
        }
        mUserInfoShowAnimation = FrameAnimator.ofFloat(0.0f, 1.0f);
        mUserInfoShowAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (null != mUserInfoGroup) {
                    mUserInfoGroup.setAlpha(valueAnimator.getAnimatedFraction());
                }
            }
        });
        mUserInfoShowAnimation.setDuration(300);
        mUserInfoShowAnimation.start();
    }

    private void startAddComboAnimation() {
        if (mAddComboAnimation != null) {
            mAddComboAnimation.cancel();
            mAddComboAnimation = null;
        }
        mComboViewTarget.setScaleX(0);
        mComboViewTarget.setScaleX(0);
        // Pulse values are multiplied by mComboViewMaxScale: at 0.7 the counter goes 0.56, then
        // 1.05, then 0.7.
        mAddComboAnimation = FrameAnimator.ofFloat(0.8f, 1.5f, 1.0f);
        mAddComboAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                float result = (Float) valueAnimator.getAnimatedValue();
                mComboViewTarget.setScaleX(result * mComboViewMaxScale);
                mComboViewTarget.setScaleY(result * mComboViewMaxScale);
            }
        });
        mAddComboAnimation.addListener(mComboAnimationEndListener);
        mAddComboAnimation.setStartDelay(10);
        mAddComboAnimation.setDuration(166);
        // In GL mode the animator is not started here; onTextureDraw calls requestUpdate on it
        // while it has not ended.
        if (!mIsSupprotEGL) {
            mAddComboAnimation.start();
        }
    }

    private AnimatorListenerAdapter mComboAnimationEndListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Ignored once ending. Otherwise it clears the animator so updateComboViewPosition
            // sets the rest scale again, returns to RUNNING and plays the next number while behind
            // comboTo, giving one pulse per step.
            if (mCurrentState >= ENDING) {
                return;
            }
            mAddComboAnimation = null;

            mCurrentState = RUNNING;
            if (null != mGiftMessage) {
                if (mCurrentCombo < mGiftMessage.getComboTo()) {
                    updateCombPoint(mGiftMessage, false);
                }
            }
        }
    };
    private GiftImageDismissListener mGiftImageDismissListener;

    /**
     * Each call restarts the countdown: with display_time 3000, a combo at 2 s moves the dismiss
     * to 5 s. Without a Handler nothing is scheduled.
     */
    private void postDelayToDismiss() {
        if (null != mHandler) {
            mHandler.removeCallbacks(mDismissRunnable);
            mHandler.postDelayed(mDismissRunnable, mDuration);
        }
    }

    protected void onGiftAnimationEnd() {
        // Idempotent: the DISMISS check makes a second call return immediately.
        if (mCurrentState == DISMISS) {
            return;
        }
        mCurrentState = DISMISS;

        if (mRootGroup != null) {

            if (mEndingAnimation != null) {
                mEndingAnimation.cancel();
            }

            if (mMidAnimation != null) {
                mMidAnimation.cancel();
            }
            // Parts are left at alpha and scale 1 before the panel and counter leave the parent.
            setAlpha(1);
            setScaleX(1);
            setScaleY(1);
            mEndingAnimation = null;
            mMidAnimation = null;
            if (null != mUserInfoGroup) {
                mRootGroup.removeView(mUserInfoGroup);
            }
            if (null != mComboViewTarget) {
                mComboViewTarget.remove(mRootGroup);
            }
            mRootGroup = null;
        }

        mAddComboAnimation = null;

        cancelBeginningAnimation();

        if (null != mGiftMessage) {
            // The linked message is cleared on the message object before the reference is dropped.
            mGiftMessage.setEggMessage(null);
        }
        setEggTarget(null);
        mGiftMessage = null;
        mGiftRule = null;

        if (null != mHandler) {
            mHandler.removeCallbacks(mDismissRunnable);
        }
        if (mGiftImageDismissListener != null) {
            mGiftImageDismissListener.onGiftDismiss(this);
        }
        if (null != mUserInfoEntranceAnimator) {
            mUserInfoEntranceAnimator.cancel();
        }
        mUserInfoEntranceAnimator = null;
    }

    protected void onGiftAnimationFailed() {
        // Teardown is posted to the Handler thread, and it rechecks DISMISS when it runs.
        mHandler.removeCallbacks(mDismissRunnable);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentState != DISMISS) {
                    onGiftAnimationEnd();
                }
            }
        });
    }

    private void cancelBeginningAnimation() {
        // Each entrance animation is cancelled before the array is dropped; from
        // onGiftAnimationEnd the state is already DISMISS, so their end callbacks return early.
        if (mStartAnimations != null) {
            for (int i = 0; i < mStartAnimations.length; i++) {
                GiftAnimation animation = mStartAnimations[i];
                if (animation != null) {
                    animation.cancel();
                }
            }
        }
        mStartAnimations = null;
    }


    public int getType() {
        return mType;
    }

    public void updateGiftPosition(float y) {
        // Only in RUNNING or COMBO. Shifts the image, counter and panel by the delta y and keeps
        // mImageTop in step; the listener receives the delta, whereas updateYPostion passes an
        // absolute Y.
        if (mCurrentState == RUNNING || mCurrentState == COMBO) {
            mImageTop += y;
            BasicTransformations giftImage = (BasicTransformations) getGiftImage();
            giftImage.setTranslationY(giftImage.getTranslationY() + y);
            mComboViewTarget.setTranslationY(mComboViewTarget.getTranslationY() + y);
            if (null != mUserInfoGroup) {
                mUserInfoGroup.setTranslationY(mUserInfoGroup.getTranslationY() + y);
            }
            if (null != mGiftPositionChangedListener && getEggTarget() != null) {
                mGiftPositionChangedListener.onChanged(this, getEggTarget(), -1, y);
            }
        }
    }

    public void setGiftImageDismissListener(GiftImageDismissListener giftImageDismissListener) {
        mGiftImageDismissListener = giftImageDismissListener;
    }

    public final int onTextureDraw(GlAnimationView view, int textureId) {
        // In IDLE nothing draws and the id is returned unchanged.
        if (mCurrentState == IDLE) {
            return textureId;
        }
        updateBeginningAnimation();
        textureId = onChildTextureDraw(view, textureId);

        // The counter draws with the id returned by the subclass, and the id is incremented after:
        // a subclass return of 5 means the counter uses 5 and this returns 6.
        if (mComboViewTarget != null && mComboViewTarget instanceof ComboPointGLTarget) {
            if (mAddComboAnimation != null && !mAddComboAnimation.isAnimatorEnd()) {
                mAddComboAnimation.requestUpdate();
            }
            ((ComboPointGLTarget) mComboViewTarget).onTextureDraw(view, textureId++);
        }
        return textureId;
    }

    /**
     * Its return value is the texture id handed on to the combo counter.
     */
    public abstract int onChildTextureDraw(GlAnimationView view, int textureId);

    /*===============================adjust params==============================*/
    public void offsetGiftPath(float x, float y, float parentViewWidth, float parentViewHeight) {
        // Works only before playback. If the right edge would pass the parent, x is pulled back to
        // touch it; if that pushes the left edge negative, the overflow is split. Parent 1000,
        // image 1200, left 0, x 50: x becomes -200, then -100, so 100 overflows each side. The
        // left-edge case is symmetric. Vertically only the bottom is clamped.
        if (mCurrentState == IDLE) {
            if (mImageLeft + mImageWidth + x > parentViewWidth) {
                x = parentViewWidth - mImageLeft - mImageWidth;
                if (mImageLeft + x < 0) {
                    x = ((mImageLeft + x) / 2) - mImageLeft;
                }
            } else if (mImageLeft + x < 0) {
                x = (-mImageLeft);
                if (mImageLeft + mImageWidth + x > parentViewWidth) {
                    float deltaY = (mImageLeft + mImageWidth + x) - parentViewWidth;
                    x -= (deltaY / 2);
                }
            }

            if (mUserInfoGroupHeight <= 0) {//这个属性只需要设置一次，后面复用
                mUserInfoGroupHeight = (int) BasicConfig.getInstance().getAppContext().getResources()
                        .getDimension(R.dimen.meipai_live_large_gift_user_info_group_height);
            }
            if (mImageTop + mImageHeight + y > parentViewHeight) {
                y = parentViewHeight - mImageTop - mImageHeight;
            }

            mImageLeft += x;
            mImageTop += y;
            // Entrance paths are shifted by the same clamped amounts so they end at the new
            // position.
            if (mStartAnimations == null) {
                return;
            }
            int count = mStartAnimations.length;
            for (int i = 0; i < count; i++) {
                GiftAnimation animation = mStartAnimations[i];
                if (animation != null) {
                    animation.offsetPath(x, y);
                }
            }
        }
    }

    public void setMemoryUsage(long mMemoryUsage) {
        this.mMemoryUsage = mMemoryUsage;
    }

    public long getMemoryUsage() {
        return mMemoryUsage;
    }

    public void updateTargetScale(float scale) {
        // Animates from the last requested scale to the new one over 300 ms. Its update listener
        // keeps the panel and counter with the image; startMidGiftAnimation holds it back until
        // the entrance ends.
        if (scale != mTargetScale && mCurrentState != DISMISS) {
            GiftAnimation midAnimation = new GiftAnimation();
            midAnimation.setScaleFrom(mTargetScale);
            midAnimation.setScaleTo(scale);
            midAnimation.setDuration(300);
            midAnimation.setAnimatorUpdateListener(mAnimateUserInfoGroupCallBack);
            midAnimation.setAutoUpdate(true);
            midAnimation.setEnableInitScale(false);
            mTargetScale = scale;

            setMidGiftAnimation(midAnimation);
            startMidGiftAnimation();
        }
    }


    public void updateYPostion(float fromY, float toY) {
        // Repeats of the same toY are ignored until initResetParams. The listener receives the
        // absolute toY.
        if (toY != mTargetTranslationY && mCurrentState != DISMISS) {
            mTargetTranslationY = toY;
            if (null != mGiftPositionChangedListener && getEggTarget() != null) {
                mGiftPositionChangedListener.onChanged(this, getEggTarget(), -1, toY);
            }
            GiftAnimation midAnimation = new GiftAnimation();
            midAnimation.setTransFromY(fromY);
            midAnimation.setTransToY(toY);
            midAnimation.setDuration(300);
            midAnimation.setAnimatorUpdateListener(mAnimateUserInfoGroupCallBack);
            midAnimation.setAutoUpdate(true);

            setMidGiftAnimation(midAnimation);
            startMidGiftAnimation();
        }
    }

    private void setMidGiftAnimation(GiftAnimation midAnimation) {
        // Replacing always cancels the previous mid animation first.
        if (mMidAnimation != null) {
            mMidAnimation.cancel();
        }
        this.mMidAnimation = midAnimation;
    }

    private void startMidGiftAnimation() {
        // Starts only after the entrance and before dismiss. Off the main thread it is posted, and
        // mMidAnimation is re-read when the post runs, so a later replacement is what starts.
        if (mMidAnimation != null && mCurrentState > BEGINNING && mCurrentState < DISMISS) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mMidAnimation != null) {
                            mMidAnimation.start((BasicTransformations) getGiftImage());
                        }
                    }
                });
            } else {
                mMidAnimation.start((BasicTransformations) getGiftImage());
            }

        }
    }

    /**
     * 更新comboView的位置信息
     *
     * @param maxScale
     */
    private void updateComboViewPosition(float maxScale) {
        int comboViewWidth = mComboViewTarget.getComboWidth();
        int comboViewHeight = mComboViewTarget.getComboHeight();
        // Puts the counter right of the image, vertically centred. A maxScale below 1 gives a
        // negative margin: width 200 at 0.7 gives -30, removing the gap left by scaling about the
        // centre.
        int comboViewMarginLeft = (int) (((maxScale - 1) / 2) * comboViewWidth);
        mComboViewMaxScale = maxScale;
        addViewAlignTo(mComboViewTarget, comboViewWidth, comboViewHeight, 1, true, comboViewMarginLeft, 0, 1);
        // While a pulse runs, the pulse controls the scale, so the rest scale is applied only when
        // none is running.
        if (mAddComboAnimation == null) {
            mComboViewTarget.setScaleX(maxScale);
            mComboViewTarget.setScaleY(maxScale);
        }
    }

}
