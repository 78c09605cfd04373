package dev.galrerix.fabric;

import dev.galrerix.GalreRix;
import dev.galrerix.command.TICommands;
import dev.galrerix.event.VillagerSummary;
import dev.galrerix.trade.TradeSessions;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1646;

/**
 * Fabric entrypoint. Delegates to {@link GalreRix#init()} for logging
 * and registers a {@code UseEntityCallback} that forwards
 * shift + right-click on a villager to {@link VillagerSummary#handle}.
 */
public final class GalreRixFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        GalreRix.init();

        UseEntityCallback.EVENT.register((player, world, hand, entity, hit) -> {
            // Each guard returns field_5811, so VillagerSummary.handle is reached only for a
            // class_1646 with hand field_5808.
            if (world.method_8608()) return class_1269.field_5811;
            if (hand != class_1268.field_5808) return class_1269.field_5811;
            if (!(entity instanceof class_1646 villager)) return class_1269.field_5811;
            // field_21466 is returned only when a summary was sent; otherwise this falls back to
            // field_5811 like the guards above.
            return VillagerSummary.handle(player, villager)
                    ? class_1269.field_21466
                    : class_1269.field_5811;
        });

        // Allow the operator to live-reload galrerix.json without server
        // restart. The preview-offer cache is also purged so the next
        // trading screen reflects the new maxPerLevel.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                TICommands.register(dispatcher));

        // Advance trade-session countdowns on every server tick.
        ServerTickEvents.END_SERVER_TICK.register(server ->
                TradeSessions.tickCountdowns());
    }
}
