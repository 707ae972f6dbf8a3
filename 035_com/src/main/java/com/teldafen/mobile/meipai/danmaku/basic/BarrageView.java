/*
 * A danmaku view that scrolls barrage messages with the sender's avatar and opens the sender's
 * personal card when one is tapped. Attaching to a window makes this view the target of the shared
 * BarrageDispatcher singleton, starts the dispatcher loop and prepares the danmaku engine.
 * Detaching unbinds the view, cancels the dispatcher and releases both. addBarrage works only
 * while the view is attached. It loads the avatar with Glide, then wraps the danmaku in a
 * BaseBarrage and hands it to the dispatcher once an avatar bitmap or fallback is ready. The view
 * hides itself when a drawing pass ends with an empty dispatcher queue, and addBarrage makes it
 * visible again.
 */
package com.teldafen.mobile.meipai.danmaku.basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.danmaku.BarrageEntity;
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardBuilder;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

public class BarrageView extends DanmakuView {

    private static final String TAG = "BarrageView";

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * This class's own attach flag, set in onAttachedToWindow after the dispatcher is bound and
     * cleared on detach; addBarrage drops messages while it is false.
     */
    private boolean isAttachedToWindow = false;


    /**
     * Identifies whose barrages this view shows; isIgnoreBarrage compares incoming owner ids
     * against it. It defaults to 0 until setBarrageOwnerId is called.
     */
    private long barrageOwnerId = 0;

    public void setBarrageOwnerId(long barrageOwnerId) {
        this.barrageOwnerId = barrageOwnerId;
    }

    public long getBarrageOwnerId() {
        return barrageOwnerId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "barrageLog: onAttachedToWindow() called");
        // Clears the dispatcher before making this view its target, then starts its loop.
        // startBarrage then prepares the engine, and playback starts only from the prepared
        // callback.
        BarrageDispatcher.getInstance().cancelAll();
        BarrageDispatcher.getInstance().setTarget(this);
        BarrageDispatcher.getInstance().startLoop();
        this.isAttachedToWindow = true;

        startBarrage();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(TAG, "barrageLog: onDetachedFromWindow() called");
        // Unbinds from the shared dispatcher. release() below also quits it, and the next attach
        // rebinds the view and calls startLoop again.
        BarrageDispatcher.getInstance().cancelAll();
        BarrageDispatcher.getInstance().setTarget(null);
        this.isAttachedToWindow = false;

        this.release();

    }

    /**
     * Overrides the platform's attach check with the flag above, which turns true only once the
     * dispatcher is bound to this view.
     */
    public boolean isAttachedToWindow() {
        return isAttachedToWindow;
    }

    public void startBarrage() {
        IDanmakuView danmakuView = this;
        // prepared() starts playback. drawingFinished() hides the view whenever the dispatcher
        // queue is empty at the end of a pass.
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {
                MLog.info(TAG, "drawingFinished,QueueSize:" + BarrageDispatcher.getInstance().getBarrageQueueSize());

                //如果弹幕队列已空，则隐藏弹幕View
                if (BarrageDispatcher.getInstance().getBarrageQueueSize() == 0) {
                    setVisibility(GONE);
                }
            }
        });
        // Both click handlers act on the last danmaku in the hit set, and only one tagged with a
        // BarrageEntity opens a personal card. A plain click returns false otherwise, leaving the
        // event unconsumed, while a long click always returns true.
        danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                BarrageLog.commonBarrageLog(TAG, "onDanmakuClick() called with: danmakus = [" + danmakus + "]");
                final BaseDanmaku latest = danmakus.last();
                if (null != latest) {
                    BarrageLog.commonBarrageLog(TAG, "onDanmakuClick() called with: : text of latest danmaku:" + latest.text);

                    if (latest.tag instanceof BarrageEntity) {
                        //跳转到个人卡片
                        BarrageEntity barrageEntity = (BarrageEntity) latest.tag;
                        performBarrageClickEvent(barrageEntity.senderId);

                        return true;
                    } else {
                        BarrageLog.commonBarrageLog(TAG, "onDanmakuClick() called with: : latest.tag:" + latest.tag);
                        return false;
                    }
                }
                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                final BaseDanmaku latest = danmakus.last();
                if (null != latest) {
                    BarrageLog.commonBarrageLog(TAG, "onDanmakuLongClick() called with: : text of latest danmaku:" + latest.text);

                    if (latest.tag instanceof BarrageEntity) {
                        //跳转到个人卡片
                        BarrageEntity barrageEntity = (BarrageEntity) latest.tag;
                        performBarrageClickEvent(barrageEntity.senderId);

                        return true;
                    } else {
                        BarrageLog.commonBarrageLog(TAG, "onDanmakuLongClick() called with: : latest.tag:" + latest.tag);
                        return true;
                    }

                }
                return true;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                Log.d(TAG, "onViewClick() called with: view = [" + view + "]");
                return false;
            }
        });

        BarrageParser danmakuParser = new BarrageParser();
        DanmakuContext danmakuContext = DanmakuContext.create();

        //控件设置
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 1); // 设置最大显示行数

        Map<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, false); // 设置是否禁止重叠

        // Text is drawn stroked with width 3 and scaled 1.2x, duplicate texts are not merged, and
        // each item is rendered by BarrageViewCacheStuffer. The one-line and no-overlap maps above
        // apply only to right-to-left scrolling items.
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, new float[]{3})
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new BarrageViewCacheStuffer(getContext()), null)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);


        // prepare is not followed by start() here; start() is called only from the prepared
        // callback registered above.
        danmakuView.prepare(danmakuParser, danmakuContext);
        danmakuView.showFPS(false);
        danmakuView.enableDanmakuDrawingCache(true);


    }

    /**
     * Returns false only when the given owner id equals barrageOwnerId; with the default of 0,
     * only barrages from owner 0 are accepted.
     */
    public boolean isIgnoreBarrage(long ownerId) {
        if (this.barrageOwnerId == ownerId) {
            return false;
        }

        return true;

    }

    /**
     * 往弹幕池添加一个弹幕
     *
     * @param barrageEntity 弹幕信息实体类
     */
    public void addBarrage(final BarrageEntity barrageEntity) {
        // Barrages that arrive before attach or after detach are dropped, not queued.
        if (!isAttachedToWindow || barrageEntity == null) {
            MLog.info(TAG, "isAttachedToWindow =" + isAttachedToWindow);
            return;
        }

        // Restarts the dispatcher loop and shows the view again on every add, since
        // drawingFinished hides the view once the queue empties.
        BarrageDispatcher.getInstance().startLoop();

        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }

        final BaseDanmaku baseDanmaku = getConfig().mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        // Sets the factory's duration cap to 9000 ms on every add, after this danmaku has already
        // been created by the factory.
        getConfig().mDanmakuFactory.MAX_DANMAKU_DURATION = 9000L;
        if (baseDanmaku == null) {
            MLog.info(TAG, "baseDanmaku == null");
            return;
        }

        // The nickname and content are passed through TextUtil.handleText with 20 and 40 as
        // arguments, and the entity is changed in place before rendering.
        barrageEntity.senderNickname = TextUtil.handleText(barrageEntity.senderNickname, 20);
        barrageEntity.sendContent = TextUtil.handleText(barrageEntity.sendContent, 40);

        final RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_portrait)
                .error(R.drawable.default_portrait)
                .circleCrop();
        // The danmaku is queued only from a Glide callback, so it reaches the dispatcher after its
        // avatar load finishes; several adds may therefore arrive in completion order. An empty
        // avatar URL loads the default portrait resource directly.
        Glide.with(getContext())
                .asBitmap()
                .load(StringUtils.isEmpty(barrageEntity.senderAvatar) ? R.drawable.default_portrait : barrageEntity.senderAvatar)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@Nullable Bitmap resource, Transition<? super Bitmap> transition) {
                        barrageEntity.avatarBitmap = resource;
                        addToQueue(baseDanmaku, barrageEntity);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // When the first load fails, the default portrait is loaded a second time.
                        // If that also fails, the avatar is the error drawable's bitmap when that
                        // drawable is a BitmapDrawable, and null otherwise. Each of these
                        // callbacks ends in addToQueue, so a failed avatar does not drop the
                        // message.
                        Glide.with(getContext())
                                .asBitmap()
                                .load(R.drawable.default_portrait)
                                .apply(options)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@Nullable Bitmap resource, Transition<? super Bitmap> transition) {
                                        BarrageLog.commonBarrageLog(TAG, "avatar onLoadFailed: onResourceReady");
                                        barrageEntity.avatarBitmap = resource;
                                        addToQueue(baseDanmaku, barrageEntity);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        Bitmap bitmap = null;
                                        if (errorDrawable instanceof  BitmapDrawable){
                                            BarrageLog.commonBarrageLog(TAG, "avatar onLoadFailed: errorDrawable != null");
                                            bitmap = ((BitmapDrawable) errorDrawable).getBitmap();
                                        } else {
                                            BarrageLog.commonBarrageLog(TAG, "avatar onLoadFailed: errorDrawable == null");
                                        }
                                        barrageEntity.avatarBitmap = bitmap;
                                        addToQueue(baseDanmaku, barrageEntity);
                                    }
                                });
                    }

                });
    }

    /**
     * Wraps the danmaku, stores the entity as its tag and stamps it with the engine's
     * getCurrentTime() before passing it to the shared dispatcher.
     */
    private void addToQueue(BaseDanmaku baseDanmaku, BarrageEntity barrageEntity) {
        final BaseBarrage baseBarrage = new BaseBarrage(baseDanmaku);
        baseBarrage.setTag(barrageEntity); // 保存弹幕信息
        baseBarrage.setTime(getCurrentTime());

        BarrageLog.commonBarrageLog(TAG, "barrageLog addBarrage() called with: baseBarrage = [" + baseBarrage.toString() + "]");

        BarrageDispatcher.getInstance().addBarrage(baseBarrage);
    }


    /**
     * Passed to the personal card builder as its child fragment manager; it stays null until
     * setFragmentManager is called.
     */
    private FragmentManager mFragmentManager;

    private void performBarrageClickEvent(long userId) {
        BarrageLog.commonBarrageLog(TAG, "performBarrageClickEvent() called with: userId = [" + userId + "]");

        new MeipaiPersonalCardBuilder(userId)
                .fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.CHAT_USER)
                .withChildFragmentManager(mFragmentManager)
                .show();
    }

    /**
     * Removes the danmaku on screen and cancels pending dispatcher work, but keeps the dispatcher
     * bound to this view, unlike release().
     */
    public void clear() {
        removeAllDanmakus(true);
        BarrageDispatcher.getInstance().cancelAll();
    }

    /**
     * Also called from onDetachedFromWindow; besides this view's engine, it quits the shared
     * singleton dispatcher.
     */
    @Override
    public void release() {
        super.release();
        BarrageDispatcher.getInstance().quit();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;

    }

}
