/*
 * Plain bean for an arriving user. The banner shows nick and reads medals to pick the guard
 * background; null medals count as no guard.
 */
package com.teldafen.mobile.meipai.gift.data.bean;

/**
 * 进场用户
 */
public class UserIn {
    private long id;
    private String nick;
    private int level;
    private Medals medals;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Medals getMedals() {
        return medals;
    }

    public void setMedals(Medals medals) {
        this.medals = medals;
    }
}
