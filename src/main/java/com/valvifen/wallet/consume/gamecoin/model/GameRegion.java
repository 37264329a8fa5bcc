/*
 * Holds one game region's strings; the constructor creates an empty servers list that
 * GameItemsInputModel fills with GameServer entries.
 */
package com.valvifen.wallet.consume.gamecoin.model;

import java.util.ArrayList;
import java.util.List;

public final class GameRegion {
    public String key;
    public String regionId;
    public String regionName;
    public String regionValue;
    public String listOrder;
    public List servers;

    public GameRegion () {
        servers =  new ArrayList();
    }
}
