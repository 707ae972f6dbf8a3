// Stand-in for the host's channel model: one admin of the current channel (role, previous role, name, gender).
package com.yymobile.core.channel;

public class AdminInfo {
    public long uid;
    public int role;
    public int preRole;
    public String userName = "";
    /** -1: not known yet. */
    public int gender = -1;
    /** Name and gender are both known. */
    public boolean updateRoleNameAndGender;
    public boolean isChange;
}
