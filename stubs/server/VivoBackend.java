// Stand-in for the vivo business servers behind the ent service: the channel monitor keeps who is
// online in which channel and their heartbeats (join, ping, leave of logged-in users), and the report
// service keeps the reports it accepts (a report of a real user).
package server;

import com.google.protobuf.nano.MessageNano;
import com.yy.ent.mobile.vivo.channel.monitor.dto.pb.nano.VivoChannelMonitor;
import com.yy.ent.mobile.vivo.report.dto.pb.nano.VivoReport;
import com.yymobile.core.ent.EntServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VivoBackend {
    /** uid -> {sid, ssid, pings} of the channel the user is online in. */
    public static final Map<Long, long[]> ONLINE = new ConcurrentHashMap<>();
    public static final List<VivoReport.PReportReq> REPORTS = new ArrayList<>();

    private VivoBackend() {
    }

    public static void start() {
        EntServer.register(VivoChannelMonitor.ChannelMonitorReq.max, VivoChannelMonitor.ChannelMonitorReq.min,
                new EntServer.Handler() {
                    @Override
                    public byte[] handle(byte[] request) throws Exception {
                        return MessageNano.toByteArray(monitor(MessageNano.mergeFrom(
                                new VivoChannelMonitor.ChannelMonitorReq(), request)));
                    }
                });
        EntServer.register(VivoReport.PReportReq.max, VivoReport.PReportReq.min, new EntServer.Handler() {
            @Override
            public byte[] handle(byte[] request) throws Exception {
                return MessageNano.toByteArray(report(MessageNano.mergeFrom(new VivoReport.PReportReq(), request)));
            }
        });
    }

    private static VivoChannelMonitor.ChannelMonitorResp monitor(VivoChannelMonitor.ChannelMonitorReq req) {
        VivoChannelMonitor.ChannelMonitorResp resp = new VivoChannelMonitor.ChannelMonitorResp();
        long[] current = ONLINE.get(req.uid);
        boolean inThis = current != null && current[0] == req.sid && current[1] == req.ssid;
        if (req.uid <= 0) {
            resp.result = 1;
            resp.msg = "not logged in";
        } else if (req.actionType == 0) {
            ONLINE.put(req.uid, new long[]{req.sid, req.ssid, 0});
        } else if (!inThis) {
            resp.result = 2;
            resp.msg = "not in channel " + req.sid + "/" + req.ssid;
        } else if (req.actionType == 1) {
            ONLINE.remove(req.uid);
        } else {
            current[2]++;
        }
        return resp;
    }

    private static synchronized VivoReport.PReportResp report(VivoReport.PReportReq req) {
        VivoReport.PReportResp resp = new VivoReport.PReportResp();
        if (req.reportedUid <= 0) {
            resp.result = 1;
            resp.msg = "no such user";
        } else {
            REPORTS.add(req);
        }
        return resp;
    }
}
