// Stand-in for the host's revenue activity API: the names of the activities the room shows.
package com.yy.mobile.liveapi.revenue;

public interface IRevenueActApi {
    void putActName(String actName, boolean isCompet);

    void removeActName(String actName);
}
