package dev.galrerix.mixin;

import net.minecraft.class_1646;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Direct field access for the restock counters. The setters write the fields as given, so callers
 * own any range checks.
 */
@Mixin(class_1646.class)
public interface VillagerAccessor {
    @Accessor("numberOfRestocksToday")
    int ti$numberOfRestocksToday();

    @Accessor("numberOfRestocksToday")
    void ti$setNumberOfRestocksToday(int value);

    @Accessor("lastRestockGameTime")
    long ti$lastRestockGameTime();

    @Accessor("lastRestockGameTime")
    void ti$setLastRestockGameTime(long value);

    @Invoker("allowedToRestock")
    boolean ti$allowedToRestock();

    /**
     * Vanilla resend path. It goes back through our own interception so the refreshed offers
     * get re-decorated.
     */
    @Invoker("resendOffersToTradingPlayer")
    void ti$resendOffersToTradingPlayer();
}
