// Stand-in for the host's channel PK service behind the ent service: it keeps the PK running in each
// channel as the run started it (anchors, nicks, type, scores), moves it through the phases the run
// names with their seconds, adds the scores the run gives, and pushes the PK's state (with the
// seconds left in its phase) to the clients at each change; the end pushes the phase OVER.
package server;

import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;
import com.yymobile.core.ent.EntServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ChannelPkBackend {
    /** "topSid/subSid" -> the PK running in the channel. */
    public static final Map<String, ChannelPkNotifyInfo> PKS = new ConcurrentHashMap<>();
    /** "topSid/subSid" -> when the PK's phase ends (millis). */
    private static final Map<String, Long> PHASE_ENDS = new ConcurrentHashMap<>();

    private ChannelPkBackend() {
    }

    /** A PK begins in the channel the info names: its ready phase, ltime seconds long. */
    public static void start(ChannelPkNotifyInfo pk) {
        PKS.put(pk.topSid + "/" + pk.subSid, pk);
        phase(pk.topSid, pk.subSid, ChannelPkNotifyInfo.READY, pk.ltime);
    }

    /** The channel's PK moves to a phase (GOING, PUNISH) of the given seconds. */
    public static void phase(long topSid, long subSid, int phase, int seconds) {
        ChannelPkNotifyInfo pk = PKS.get(topSid + "/" + subSid);
        pk.phase = phase;
        pk.ltime = seconds;
        PHASE_ENDS.put(topSid + "/" + subSid, System.currentTimeMillis() + seconds * 1000L);
        EntServer.broadcast(pk);
    }

    /** Points for the left and the right anchor. */
    public static void score(long topSid, long subSid, long left, long right) {
        ChannelPkNotifyInfo pk = PKS.get(topSid + "/" + subSid);
        pk.lscore += left;
        pk.rscore += right;
        pk.ltime = (int) Math.max(0, (PHASE_ENDS.get(topSid + "/" + subSid) - System.currentTimeMillis() + 999) / 1000);
        EntServer.broadcast(pk);
    }

    public static void end(long topSid, long subSid) {
        ChannelPkNotifyInfo pk = PKS.remove(topSid + "/" + subSid);
        PHASE_ENDS.remove(topSid + "/" + subSid);
        pk.phase = ChannelPkNotifyInfo.OVER;
        EntServer.broadcast(pk);
    }
}
