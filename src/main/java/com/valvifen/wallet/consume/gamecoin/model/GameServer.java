/*
 * Plain holder for one server's key, id, name, value and order strings.
 */
package com.valvifen.wallet.consume.gamecoin.model;

public final class GameServer {
    public String key;
    public String serverId;
    public String serverName;
    public String serverValue;
    public String listOrder;
}
