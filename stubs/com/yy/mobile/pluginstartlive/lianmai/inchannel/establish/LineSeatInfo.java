// Stand-in for the host's in-channel co-host (lianmai) framework: a seat of a co-host session (user, seat index).
package com.yy.mobile.pluginstartlive.lianmai.inchannel.establish;

public class LineSeatInfo {
    private final long uid;
    private final int seatId;

    public LineSeatInfo(long uid, int seatId) {
        this.uid = uid;
        this.seatId = seatId;
    }

    public long getUid() {
        return uid;
    }

    public int getSeatId() {
        return seatId;
    }

    @Override
    public String toString() {
        return "LineSeatInfo(uid=" + uid + ", seatId=" + seatId + ")";
    }
}
