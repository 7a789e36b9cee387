/*
 * Mutable holder for a player's id, name and token, filled through its setters; it offers no
 * getters.
 */
package com.prinodor.lssuedsdk.bean.info;

/**
 * 玩家信息
 */
public class PlayerInfo {
    private String playerId;
    private String playerName;
    private String token;

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
