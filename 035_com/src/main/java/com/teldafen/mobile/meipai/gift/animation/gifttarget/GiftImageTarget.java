/*
 * Shows one gift as an Android image view laid over a root view group, and fills that view
 * according to the rule's type. Type 0 gets a single loaded bitmap, type 2 a loaded bitmap played
 * by the view itself, and types 3 and 4 get frames pushed by an ImageSeqPlayer or WebPImagePlayer
 * through a shared display callback. addGiftImage builds or reuses the view, attaches it hidden
 * and starts loading, and startGiftAnimation shows it. Playback starts at once when play_at_start
 * is set, otherwise later from afterBeginningAnimation. onGiftAnimationEnd stops playback,
 * detaches the view and then hands over to the base class.
 */
package com.teldafen.mobile.meipai.gift.animation.gifttarget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;
import com.teldafen.mobile.meipai.gift.animation.utils.AnimateResourceLoader;
import com.teldafen.mobile.meipai.gift.animation.utils.IImagePlayer;
import com.teldafen.mobile.meipai.gift.animation.utils.ImageSeqPlayer;
import com.teldafen.mobile.meipai.gift.animation.utils.WebPImagePlayer;
import com.teldafen.mobile.meipai.gift.animation.view.GiftImageView;
import com.teldafen.mobile.meipai.gift.animation.view.GlAnimationView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.util.log.MLog;

public class GiftImageTarget extends GiftTarget {
    /**
     * Created once and reused across gifts; it is attached to a root again on every addGiftImage
     * call.
     */
    private GiftImageView mGiftImageView;
    /**
     * The same LayoutParams object is reused; its width and height are rewritten for each gift.
     */
    private ViewGroup.LayoutParams mImageParams;
    /**
     * Replaced by a new player for each type 3 or 4 gift; the current one is stopped on reuse and
     * at the end.
     */
    private IImagePlayer mImageSeqPlayer;

    public GiftImageTarget() {
        super(false);
    }

    @Override
    protected void addGiftImage(Context applicationContext, ViewGroup rootView, float localTranslateX, float localTranslateY, int displayViewIndex) {
        String tempImagePath = getGiftImagePath();
        if (mGiftImageView == null) {
            mGiftImageView = new GiftImageView(applicationContext);
            mImageParams = new ViewGroup.LayoutParams(getGiftImageWidth(), getGiftImageHeight());
        } else {
            // A reused view may still carry the transforms of the last animation, so rotation,
            // alpha and scale go back to identity before the new gift.
            mGiftImageView.setRotation(0f);
            mGiftImageView.setAlpha(1f);
            mGiftImageView.setScaleX(1f);
            mGiftImageView.setScaleY(1f);
            mImageParams.width = getGiftImageWidth();
            mImageParams.height = getGiftImageHeight();

            // A view that is still attached is released, its player is stopped and the view is
            // removed first, because adding a child that already has a parent throws
            // IllegalStateException.
            if (mGiftImageView.getParent() != null) {
                mGiftImageView.release();
                if (mImageSeqPlayer != null) {
                    mImageSeqPlayer.stop();
                }
                ((ViewGroup) mGiftImageView.getParent()).removeView(mGiftImageView);
            }
        }

        // Kept hidden until startGiftAnimation makes it visible.
        mGiftImageView.setVisibility(View.GONE);
        mGiftImageView.setTranslationX(localTranslateX);
        mGiftImageView.setTranslationY(localTranslateY);

        // addView rejects an index above the child count; for example, index 5 on a root with 3
        // children becomes 3, which appends the view last.
        if (displayViewIndex > rootView.getChildCount()){
            displayViewIndex = rootView.getChildCount();
        }
        rootView.addView(mGiftImageView, displayViewIndex, mImageParams);

        if (null != mGiftRule) {
            if (mGiftRule.type == 0) {
                AnimateResourceLoader.getInstance().loadBitmap(tempImagePath, new ImageLoader.BitmapLoadListener() {
                    public void onLoadFailed(Exception e) {
                        MLog.info("GiftImageTarget", String.valueOf(e));

                    }

                    @Override
                    public void onResourceReady(Bitmap loadedImage) {
                        mGiftImageView.setImageBitmap(loadedImage);
                    }
                });
            } else if (mGiftRule.type == 2) {
                // Copies are captured for the callback, so it logs and applies the path and rule
                // of this call even if mGiftRule is replaced before the bitmap arrives.
                final String imagePath = tempImagePath;
                final GiftRule rule = mGiftRule;
                AnimateResourceLoader.getInstance().loadBitmap(imagePath, new ImageLoader.BitmapLoadListener() {
                    @Override
                    public void onResourceReady(Bitmap loadedImage) {
                        MLog.info("GiftImageTarget", "imagepath = %s, bitmap=%s", imagePath, loadedImage.toString());
                        mGiftImageView.setImageBitmap(loadedImage);
                        mGiftImageView.setGifParams(rule, mImageScale);
                        // If the view reports its play-error flag, the flag is cleared and
                        // playback is started again now that the bitmap and params are in place.
                        if (mGiftImageView.isPlayErrorByFrameRate()) {
                            mGiftImageView.setPlayErrorByFrameRate(false);
                            startGifAnimation();
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        MLog.info("GiftImageTarget", e.toString());
                    }
                });
            } else if (mGiftRule.type == 3) {
                // The player pushes each frame to mDisplayCallBack, which draws it into the view.
                mImageSeqPlayer = new ImageSeqPlayer(mDisplayCallBack);
                mImageSeqPlayer.setDataSource(tempImagePath, mGiftRule);
            } else if (mGiftRule.type == 4) {
                mImageSeqPlayer = new WebPImagePlayer(mDisplayCallBack);
                mImageSeqPlayer.setDataSource(tempImagePath, mGiftRule);
            }
            // With play_at_start, playback starts here; otherwise afterBeginningAnimation starts
            // it once the base animation's opening phase has ended.
            if (mGiftRule.play_at_start) {
                MLog.info("GiftImageTarget", "startGifAnimation");
                startGifAnimation();
            }
        }
    }

    @Override
    protected Object getGiftImage() {
        return mGiftImageView;
    }

    @Override
    public void startGiftAnimation(GiftRule rule) {
        if(rule == null){
            return;
        }
        // The base animation is started first, and only then is the view shown.
        super.startGiftAnimation(rule);
        mGiftImageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean afterBeginningAnimation() {
        if(super.afterBeginningAnimation()){
            // Type 0 has nothing to play, and a play_at_start rule was already started in
            // addGiftImage, so only the remaining rules start here.
            if (null != mGiftRule && mGiftRule.type != 0 && !mGiftRule.play_at_start) {
                startGifAnimation();
            }
            return true;
        }
        return false;
    }

    /**
     * Dispatches on the type: type 2 plays inside the view, and types 3 and 4 play through the
     * player; any other type does nothing.
     */
    private void startGifAnimation() {
        if(mGiftRule == null){
            return;
        }
        if (mGiftRule.type == 2) {
            mGiftImageView.startGifAnimation();
        } else if (mGiftRule.type == 3 || mGiftRule.type == 4) {
            mImageSeqPlayer.start();
        }
    }

    @Override
    protected void onGiftAnimationEnd() {
        // In state 4 the method returns at once, skipping both this cleanup and the base class's
        // end handling.
        if(mCurrentState == 4){
            return;
        }
        if (mGiftImageView != null) {
            int type = mGiftRule.type;
            // The bitmap is cleared, then playback stops the same way it was started: a view
            // release for type 2, a player stop for types 3 and 4.
            mGiftImageView.setImageBitmap(null);
            if (type == 2) {
                mGiftImageView.release();
            } else if (type == 3 || type == 4) {
                mImageSeqPlayer.stop();
            }
            if (mGiftImageView.getParent() != null) {
                ((ViewGroup) mGiftImageView.getParent()).removeView(mGiftImageView);
            }
            mGiftImageView.setVisibility(View.GONE);
        }
        super.onGiftAnimationEnd();
    }

    @Override
    public int onChildTextureDraw(GlAnimationView glAnimationView, int index) {
        // Draws no GL texture and returns the index unchanged, so the caller's next texture index
        // stays the same.
        return index;
    }

    /**
     * This field initializer runs when the object is built, so the callback exists before
     * addGiftImage hands it to a player; frames that arrive while there is no view are dropped.
     */
    private IImagePlayer.IDisplayCallBack mDisplayCallBack = new IImagePlayer.IDisplayCallBack() {

        @Override
        public void imageRefresh(Bitmap bitmap) {
            if(mGiftImageView != null){
                mGiftImageView.setImageBitmap(bitmap);
            }
        }
    };
}
