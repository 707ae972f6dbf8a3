// Stand-in for the host's in-channel co-host (lianmai) framework: the end of a co-host session in a channel, with the seats it had.
package com.yy.mobile.pluginstartlive.lianmai.inchannel.establish;

import java.util.List;

public class LineOver {
    private final long sid;
    private final long ssid;
    private final List<LineSeatInfo> seats;

    public LineOver(long sid, long ssid, List<LineSeatInfo> seats) {
        this.sid = sid;
        this.ssid = ssid;
        this.seats = seats;
    }

    public long getSid() {
        return sid;
    }

    public long getSsid() {
        return ssid;
    }

    public List<LineSeatInfo> getSeats() {
        return seats;
    }
}
