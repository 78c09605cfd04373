package dev.galrerix.trade;

import dev.galrerix.mixin.VillagerAccessor;
import dev.galrerix.text.Lang;

import net.minecraft.class_1646;

/** Reads a villager's restock state through the VillagerAccessor. */
public final class RestockInfo {

    /** Daily restock cap. */
    public static final int MAX_RESTOCKS_PER_DAY = 2;
    /** Minimum time between restocks in game ticks. */
    public static final long RESTOCK_COOLDOWN_TICKS = 2400L;

    private RestockInfo() {}

    private static VillagerAccessor access(class_1646 v) { return (VillagerAccessor) v; }

    public static int restocksToday(class_1646 v) { return access(v).ti$numberOfRestocksToday(); }
    public static int max() { return MAX_RESTOCKS_PER_DAY; }

    /** True only if the villager is actually allowed to restock right now. */
    public static boolean allowedNow(class_1646 v) {
        // This delegates to the accessor. The constants in this class are used only by the display
        // helpers.
        return access(v).ti$allowedToRestock();
    }

    /** Ticks remaining until the next restock (server time); <= 0 means available. Only meaningful once a restock has happened today. */
    public static long remainingCooldownTicks(class_1646 v) {
        int today = restocksToday(v);
        // With zero restocks today, the stored time is ignored.
        if (today <= 0) return 0L; // nothing restocked yet today -> immediately available
        long ready = access(v).ti$lastRestockGameTime() + RESTOCK_COOLDOWN_TICKS;
        // The result can go negative. For example, a last restock at 1000 with the time now 4000
        // gives 1000 + 2400 - 4000 = -600, which means available.
        return ready - v.method_37908().method_8510();
    }

    /** True when the villager has hit the daily cap and will not restock again. */
    public static boolean dailyExhausted(class_1646 v) {
        return restocksToday(v) >= MAX_RESTOCKS_PER_DAY;
    }

    /** True when already restocked today but still waiting out the 2400-tick cooldown. */
    public static boolean isCoolingDown(class_1646 v) {
        int today = restocksToday(v);
        // A villager at the cap is never reported as cooling down, so live resends stop for it.
        return today > 0 && today < MAX_RESTOCKS_PER_DAY && remainingCooldownTicks(v) > 0L;
    }

    /** Human-readable next-restock status. */
    public static String nextString(class_1646 v, String language) {
        // The cap is checked first, so an exhausted villager shows done-for-today instead of a
        // countdown.
        if (dailyExhausted(v)) {
            return Lang.s(language, Lang.MsgKey.RESTOCK_DONE_TODAY);
        }
        long rem = remainingCooldownTicks(v);
        if (rem <= 0) {
            return Lang.s(language, Lang.MsgKey.RESTOCK_AVAILABLE);
        }
        // At 20 ticks per second, 1201 ticks rounds up to 61 s, shown as 1 min 1 s.
        long seconds = (rem + 19) / 20; // ticks -> seconds, round up
        long minutes = seconds / 60;
        long secs = seconds % 60;
        return Lang.s(language, Lang.MsgKey.RESTOCK_COOLDOWN, minutes, secs);
    }
}
