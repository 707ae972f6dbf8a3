// Stand-in for the host's co-host (lianmai) core: one inviter and one invitee per screen, made on
// first use over the LineRepository registered through Darts (none registered: no co-host).
package com.yy.mobile.pluginstartlive.lianmai.core;

import android.content.Context;

import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.LineInvitee;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.LineInviter;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineRepository;
import com.yymobile.core.ICoreManagerBase;

import java.util.Map;
import java.util.WeakHashMap;

public class LianmaiCoreImpl implements ILianmaiCore {
    private final Map<Context, LineInviter> inviters = new WeakHashMap<>();
    private final Map<Context, LineInvitee> invitees = new WeakHashMap<>();

    @Override
    public synchronized LineInviter invitor(Context context) {
        LineRepository repository = ICoreManagerBase.getCore(LineRepository.class);
        if (repository != null && !inviters.containsKey(context)) {
            inviters.put(context, new LineInviter(repository));
        }
        return inviters.get(context);
    }

    @Override
    public synchronized LineInvitee invitee(Context context) {
        LineRepository repository = ICoreManagerBase.getCore(LineRepository.class);
        if (repository != null && !invitees.containsKey(context)) {
            invitees.put(context, new LineInvitee(repository));
        }
        return invitees.get(context);
    }

    /** The anchor the cross co-host runs with: {uid, topSid, subSid}; null when none. */
    public long[] cross;

    @Override
    public void startCross(long uid, long topSid, long subSid) {
        cross = new long[]{uid, topSid, subSid};
    }

    @Override
    public void stopCross() {
        cross = null;
    }
}
