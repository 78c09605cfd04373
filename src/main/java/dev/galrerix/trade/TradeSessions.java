package dev.galrerix.trade;

import dev.galrerix.config.TIConfig;
import dev.galrerix.mixin.VillagerAccessor;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_1646;

/** Active trading sessions keyed weakly by villager. */
public final class TradeSessions {

    /**
     * Weak keys let a session go once its villager is no longer referenced elsewhere. The map is
     * not synchronized.
     */
    private static final Map<class_1646, TradeSession> SESSIONS = new WeakHashMap<>();

    private TradeSessions() {}

    public static void put(class_1646 villager, TradeSession session) {
        SESSIONS.put(villager, session);
    }

    public static TradeSession get(class_1646 villager) {
        return SESSIONS.get(villager);
    }

    public static void remove(class_1646 villager) {
        SESSIONS.remove(villager);
    }

    /**
     * Optionally re-send cooling villagers' offers every liveCountdownSeconds so clients show the
     * next-restock status updating live. Disabled when liveCountdownSeconds <= 0.
     */
    public static void tickCountdowns() {
        if (SESSIONS.isEmpty()) return;
        TIConfig cfg = TIConfig.get();
        if (!cfg.stockInfo().enabled() || !cfg.stockInfo().showRestockStatus()) return;
        int secs = cfg.stockInfo().liveCountdownSeconds();
        if (secs <= 0) return;                              // live countdown disabled
        // For example, 5 seconds is 100 ticks, and resends happen only on game times divisible by
        // 100. If this is not called on that tick, the period is skipped.
        long periodTicks = secs * 20L;
        // Iterate over a snapshot of the session map.
        for (Map.Entry<class_1646, TradeSession> e : new ArrayList<>(SESSIONS.entrySet())) {
            class_1646 v = e.getKey();
            // Villagers with method_31481() true or method_8257() null are skipped.
            if (v == null || v.method_31481() || v.method_8257() == null) continue;
            if (v.method_37908().method_8510() % periodTicks != 0) continue;
            // Only a cooling-down status changes as time passes, so only those villagers are
            // resent.
            if (RestockInfo.isCoolingDown(v)) {
                ((VillagerAccessor) v).ti$resendOffersToTradingPlayer();
            }
        }
    }
}
