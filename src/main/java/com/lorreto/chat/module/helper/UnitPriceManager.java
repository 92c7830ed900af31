/*
 * Holds unit prices keyed by uid, which setPrices fills and getPrice reads, and falls back to a
 * default price for any uid it has no entry for. A shared instance is created lazily under a class
 * lock, although the public constructor also allows separate instances. The initialized flag is
 * handed out as a mutable AtomicBoolean for callers to coordinate on, and this class never sets
 * it.
 */
package com.lorreto.chat.module.helper;

import com.lorreto.chat.data.model.chat.UnitPrice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class UnitPriceManager {

    private Map<String, UnitPrice> prices;
    public UnitPrice defaultPrice;

    private static UnitPriceManager instance;

    private AtomicBoolean initialized;

    public static UnitPriceManager getInstance() {

        if(null == instance) {
            synchronized(UnitPriceManager.class){
                if(null == instance){
                    instance = new UnitPriceManager();
                }
            }
        }

        return instance;

    }

    public UnitPriceManager() {
        prices = new HashMap<>();
        initialized = new AtomicBoolean(false);
    }

    public AtomicBoolean getInitialized() {
        return initialized;
    }

    public void setPrices(List<UnitPrice> list) {

        // A null list keeps the current prices. A non-null list replaces the whole map, and when
        // two entries share a uid the later one wins.
        if(list == null) return;

        prices.clear();

        for(UnitPrice item : list) {
            prices.put(item.getUid(), item);
        }

    }

    public UnitPrice getPrice(String uid) {

        UnitPrice p = prices.get(uid);

        if(null != p) return p;

        // The fallback object is created once, with a video chat price of 60, and is reused after
        // that.
        if(defaultPrice == null) {
            defaultPrice = new UnitPrice();
            defaultPrice.setVideoChatPrice(60);
        }

        // Every unknown uid gets the same object back with its uid overwritten: after
        // getPrice("a") and then getPrice("b"), both returned references show uid "b".
        defaultPrice.setUid(uid);

        return defaultPrice;

    }

}
