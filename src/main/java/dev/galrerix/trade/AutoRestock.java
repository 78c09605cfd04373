package dev.galrerix.trade;

import dev.galrerix.config.TIConfig;
import dev.galrerix.mixin.VillagerAccessor;

import net.minecraft.class_1646;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_4140;

/**
 * Refills villager trade stock on the server after a trade. ON_DEPLETE refills only the traded
 * offer and leaves the daily counter alone. VANILLA_PLUS refills every offer and charges the
 * counter unless the daily limit is ignored.
 */
public final class AutoRestock {

    private AutoRestock() {}

    /**
     * Apply auto-restock for the trade the player just completed. Returns true if stock was
     * refilled; the updated offers are then resent to the trading player. Uses the configured
     * mode and daily-limit settings.
     */
    public static boolean onTradeCompleted(class_1646 villager, class_1914 tradedOffer) {
        TIConfig.AutoRestock cfg = TIConfig.get().autoRestock();
        if (cfg.mode() == TIConfig.AutoRestock.Mode.OFF) return false;
        if (villager.method_37908().method_8608()) return false;
        if (tradedOffer.method_8248() <= 0) return false;

        // Only refill offers that are actually in the villager's offer list. Previews are display-only.
        class_1916 real = villager.method_8264();
        boolean isRealOffer = false;
        // This compares by identity (==), not equals, so a copy with the same contents never
        // counts as real. Decorated copies and preview offers are both copies.
        for (var o : real) if (o == tradedOffer) { isRealOffer = true; break; }
        if (!isRealOffer) return false;

        // Stock is refilled only when method_8255() is true for the traded offer. Otherwise
        // nothing changes and nothing is resent.
        if (!tradedOffer.method_8255()) return false;
        if (cfg.requireJobSite() && !villager.method_18868().method_18896(class_4140.field_18439)) return false;

        VillagerAccessor acc = (VillagerAccessor) villager;

        switch (cfg.mode()) {
            case ON_DEPLETE -> {
                if (cfg.updateDemand()) tradedOffer.method_19274();
                tradedOffer.method_19275();
            }
            case VANILLA_PLUS -> {
                // When gated, nothing is refilled or recorded and false is returned.
                if (!cfg.ignoreDailyLimit() && !acc.ti$allowedToRestock()) return false;
                if (cfg.updateDemand()) for (var o : real) o.method_19274();
                for (var o : real) o.method_19275();
                if (!cfg.ignoreDailyLimit()) {
                    // Recording the time and the count is what later makes RestockInfo report a
                    // cooldown or the daily cap.
                    acc.ti$setLastRestockGameTime(villager.method_37908().method_8510());
                    acc.ti$setNumberOfRestocksToday(acc.ti$numberOfRestocksToday() + 1);
                }
            }
            default -> { return false; }
        }

        // When ignoring the daily cap, keep the restock counter pinned at 0 so it can
        // never gate real restocks.
        if (cfg.ignoreDailyLimit() && acc.ti$numberOfRestocksToday() != 0) {
            acc.ti$setNumberOfRestocksToday(0);
        }

        acc.ti$resendOffersToTradingPlayer();
        return true;
    }
}
