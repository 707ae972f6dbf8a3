// Stand-in for the Meipai business servers behind the ent service: the video-list service knows
// the lives that anchors started (anchor, Meipai uid, channel, live id) and answers a video-info
// query by channel or by anchor from them; the start-live service gives the share info of an
// anchor's live, and the summary of an ended live by its live id.
package server;

import com.google.protobuf.nano.MessageNano;
import com.yy.ent.mobile.meipai.videolist.pb.nano.MeiPaiVideoList;
import com.yymobile.core.ent.EntServer;

import protocol.server.nano.MeiPaiLiveOver;
import protocol.server.nano.MeipaiVideoStartLive;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MeipaiBackend {
    public static final List<MeiPaiVideoList.VideoInfo> LIVES = new CopyOnWriteArrayList<>();

    /** live id -> the summary of the ended live (new followers, popularity, diamonds, seconds). */
    public static final java.util.Map<String, MeiPaiLiveOver.QueryLiveoverHintRsp> OVERS = new java.util.concurrent.ConcurrentHashMap<>();

    private MeipaiBackend() {
    }

    public static void startLive(long uid, long mpUid, long sid, long ssid, String actId) {
        MeiPaiVideoList.VideoInfo info = new MeiPaiVideoList.VideoInfo();
        info.uid = uid;
        info.mpUid = mpUid;
        info.topcid = sid;
        info.subcid = ssid;
        info.actid = actId;
        LIVES.add(info);
    }

    public static void start() {
        EntServer.register(MeiPaiVideoList.QueryVideoInfoReq.max, MeiPaiVideoList.QueryVideoInfoReq.min,
                new EntServer.Handler() {
                    @Override
                    public byte[] handle(byte[] request) throws Exception {
                        return MessageNano.toByteArray(videoInfo(MessageNano.mergeFrom(
                                new MeiPaiVideoList.QueryVideoInfoReq(), request)));
                    }
                });
        EntServer.register(MeipaiVideoStartLive.QryShareInfoReq.max, MeipaiVideoStartLive.QryShareInfoReq.min,
                new EntServer.Handler() {
                    @Override
                    public byte[] handle(byte[] request) throws Exception {
                        return MessageNano.toByteArray(shareInfo(MessageNano.mergeFrom(
                                new MeipaiVideoStartLive.QryShareInfoReq(), request)));
                    }
                });
        EntServer.register(MeiPaiLiveOver.QueryLiveoverHintReq.max, MeiPaiLiveOver.QueryLiveoverHintReq.min,
                new EntServer.Handler() {
                    @Override
                    public byte[] handle(byte[] request) throws Exception {
                        String actId = MessageNano.mergeFrom(new MeiPaiLiveOver.QueryLiveoverHintReq(), request).actid;
                        MeiPaiLiveOver.QueryLiveoverHintRsp rsp = OVERS.get(actId);
                        if (rsp == null) {
                            rsp = new MeiPaiLiveOver.QueryLiveoverHintRsp();
                            rsp.result = 1;
                            rsp.message = "no such live: " + actId;
                        }
                        return MessageNano.toByteArray(rsp);
                    }
                });
    }

    private static MeipaiVideoStartLive.QryShareInfoRsp shareInfo(MeipaiVideoStartLive.QryShareInfoReq req) {
        MeipaiVideoStartLive.QryShareInfoRsp rsp = new MeipaiVideoStartLive.QryShareInfoRsp();
        for (MeiPaiVideoList.VideoInfo live : LIVES) {
            if (live.uid == req.uid) {
                rsp.shareUid = live.uid;
                rsp.mpUid = live.mpUid;
                rsp.shareUrl = "https://www.liveapp.example/live/" + live.actid;
                return rsp;
            }
        }
        rsp.result = 1;
        return rsp;
    }

    private static MeiPaiVideoList.QueryVideoInfoRsp videoInfo(MeiPaiVideoList.QueryVideoInfoReq req) {
        MeiPaiVideoList.QueryVideoInfoRsp rsp = new MeiPaiVideoList.QueryVideoInfoRsp();
        for (MeiPaiVideoList.VideoInfo live : LIVES) {
            if (req.uid > 0 ? live.uid == req.uid : live.topcid == req.topcid && live.subcid == req.subcid) {
                rsp.videoInfo = live;
                return rsp;
            }
        }
        rsp.result = 1;
        rsp.videoInfo = new MeiPaiVideoList.VideoInfo();
        return rsp;
    }
}
