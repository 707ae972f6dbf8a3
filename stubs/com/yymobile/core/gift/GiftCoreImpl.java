// Stand-in for the host's gift core: the request building and bookkeeping that partner gift cores
// extend; requests go to the gift service through the ent core; a join refreshes the gift authority.
package com.yymobile.core.gift;

import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.AbstractBaseCore;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.revenue.IChannelRevenueCore;
import com.yymobile.core.medal.PenetrateInfoEntry;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds gift requests and passes them to sendEntRequest; a paid request takes the sub channel id,
 * the top channel id when the sub id is 0, or 0 outside a channel, and stores the combo group
 * under the multi-combo key. Gift authority is the login state at queryGiftAuthority, and the join
 * subscription calls an empty onJoinChannelSuccess. Chat messages carry only text, combo texts
 * pile up until resetGift, and queryFreeGift refills the container from the config's held free
 * gifts before posting an update event.
 */
public class GiftCoreImpl extends AbstractBaseCore implements IGiftCore {
    protected final IChannelRevenueCore revenue = CoreFactory.getCore(IChannelRevenueCore.class);
    protected int lastType;
    protected long lastToUid;
    protected int lastAmount;
    protected int lastGroup;
    protected boolean freeGift;
    protected Map<String, String> sendGiftExtendInfo;
    protected boolean openFreeGiftStreamlight;
    private boolean giftAuthority = true;
    private boolean chatEmotionShown;
    /** The chat texts of gifts sent (combo texts), newest last. */
    public final List<String> comboTexts = new CopyOnWriteArrayList<>();

    public GiftCoreImpl() {
        RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class)
                .subscribe(e -> onJoinChannelSuccess(), e -> { });
    }

    public void onJoinChannelSuccess() {
    }

    /** Whether the user may send gifts in this channel (the host asks its gift service). */
    public void queryGiftAuthority() {
        giftAuthority = LoginUtil.isLogined();
    }

    public boolean hasGiftAuthority() {
        return giftAuthority;
    }

    /** True when a dialog (e.g. real-name check) must be shown before sending; none here. */
    protected boolean checkNeedShowDialog() {
        return false;
    }

    protected String getFriendHeadUrl(String url, int index) {
        return url == null ? "" : url;
    }

    protected void ifAddGameTempateExtends(Map<String, String> detailInfo) {
    }

    protected boolean isGameTemplateAndInWhiteList() {
        return false;
    }

    protected boolean isLoveExperience(int type) {
        return false;
    }

    protected GiftProtocol.PSendGiftReq getGiftReq(int type, long toUid, int amount, int group) {
        GiftProtocol.PSendGiftReq req = new GiftProtocol.PSendGiftReq();
        ChannelInfo channel = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        req.type = new Uint32(type);
        req.num = new Uint32(amount);
        req.fromId = new Uint32(LoginUtil.getUid());
        req.toId = new Uint32(toUid);
        req.channelId = new Uint32(channel == null ? 0 : channel.subSid == 0 ? channel.topSid : channel.subSid);
        req.detailInfo.put(GiftProtocol.MULTI_COMBO_FLAG, String.valueOf(group));
        return req;
    }

    protected void onSendGiftRspReceive(GiftProtocol.PSendGiftRsp rsp) {
    }

    @Override
    public void sendGift(int type, long toUid, int amount, int group) {
        sendEntRequest(getGiftReq(type, toUid, amount, group));
    }

    @Override
    public void sendFreeGift(int type, long uid, int amount, Map<String, String> detailInfo) {
        GiftProtocol.PSendFreeGiftReq req = new GiftProtocol.PSendFreeGiftReq();
        req.type = new Uint32(type);
        req.num = new Uint32(amount);
        req.toId = new Uint32(uid);
        if (detailInfo != null) {
            req.detailInfo.putAll(detailInfo);
        }
        sendEntRequest(req);
    }

    @Override
    public GiftChannelMessage onFreeGiftSpringBoard(GiftConfigItemBase item, String medalUrl, String fromName, long fromId,
                                                    int giftType, int num) {
        GiftChannelMessage msg = new GiftChannelMessage(GiftChannelMessage.GiftType.FreeGift, medalUrl);
        msg.text = "送了" + item.name + "x" + num;
        return msg;
    }

    @Override
    public GiftChannelMessage onPaidSpringBoard(GiftConfigItemBase item, String medalUrl, String fromName, long fromId,
                                                String specifyText, int giftType, int num, String toName, long toId,
                                                Map<String, String> additional) {
        GiftChannelMessage msg = new GiftChannelMessage(GiftChannelMessage.GiftType.PaidGift, medalUrl);
        msg.text = specifyText != null ? specifyText : "送了" + item.name + "x" + num;
        return msg;
    }

    @Override
    public void sendComboGiftText(String fromName, long fromId, int giftType, int num, int comboNum, PenetrateInfoEntry entry) {
        comboTexts.add(fromName + " 送了{" + giftType + "}x" + num + " " + comboNum + "连击");
    }

    @Override
    public boolean isChatEmotionShown() {
        return chatEmotionShown;
    }

    private final GiftContainer giftContainer = new GiftContainer();

    /** Reloads the user's package (the free gifts held). */
    @Override
    public void queryFreeGift() {
        giftContainer.freeGift.clear();
        giftContainer.freeGift.addAll(GiftConfigParser.getInstance().getOwnedFreeGifts());
        RxBus.getDefault().post(new com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftUpdate_EventArgs());
    }

    @Override
    public GiftContainer getGiftContainer() {
        return giftContainer;
    }

    @Override
    public void setExtendCacheForCombo(Map<String, String> extend) {
        sendGiftExtendInfo = extend;
    }

    @Override
    public void resetGift() {
        lastType = 0;
        lastToUid = 0;
        lastAmount = 0;
        lastGroup = 0;
        freeGift = false;
        comboTexts.clear();
    }
}
