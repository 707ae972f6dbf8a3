// Stand-in for the Meipai video-record server behind the ent service: it keeps the users recorded
// for a violation class and answers whether the asking (signed-in) user is recorded for the class.
package server;

import com.google.protobuf.nano.MessageNano;
import com.yy.ent.mobile.meipai.video.arecord.dto.pb.nano.MeipaiVideoARecord;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ent.EntServer;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MeipaiARecordBackend {
    /** "class/uid" of each recorded violation. */
    public static final Set<String> RECORDS = ConcurrentHashMap.newKeySet();

    private MeipaiARecordBackend() {
    }

    public static void start() {
        EntServer.register(MeipaiVideoARecord.PQueryVioARecordReq.max, MeipaiVideoARecord.PQueryVioARecordReq.min,
                new EntServer.Handler() {
                    @Override
                    public byte[] handle(byte[] request) throws Exception {
                        MeipaiVideoARecord.PQueryVioARecordReq req = MessageNano.mergeFrom(
                                new MeipaiVideoARecord.PQueryVioARecordReq(), request);
                        MeipaiVideoARecord.PQueryVioARecordResp rsp = new MeipaiVideoARecord.PQueryVioARecordResp();
                        rsp.isAClass = RECORDS.contains(req.vioClass + "/" + LoginUtil.getUid());
                        return MessageNano.toByteArray(rsp);
                    }
                });
    }
}
