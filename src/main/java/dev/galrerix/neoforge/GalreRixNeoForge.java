/*
 * Hooks the mod into the NeoForge event bus: the constructor runs shared init, then registers
 * listeners that route villager right-clicks to a summary handler, register commands, and update
 * trade-session countdowns every server tick.
 */
package dev.galrerix.neoforge;

import dev.galrerix.GalreRix;
import dev.galrerix.command.TICommands;
import dev.galrerix.event.VillagerSummary;
import dev.galrerix.trade.TradeSessions;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@Mod("galrerix")
public final class GalreRixNeoForge {

    public GalreRixNeoForge() {
        GalreRix.init();

        // Open villager trade summary on right-click
        NeoForge.EVENT_BUS.addListener((PlayerInteractEvent.EntityInteract e) -> {
            // Client-side interactions are ignored, so only the server runs the handler.
            if (e.getLevel().isClientSide()) return;
            // The interact event fires once per hand, so the off-hand call is skipped to avoid
            // handling one click twice.
            if (e.getHand() != InteractionHand.MAIN_HAND) return;
            Entity target = e.getTarget();
            if (target instanceof Villager v) {
                boolean handled = VillagerSummary.handle(e.getEntity(), v);
                if (handled) {
                    // When the handler reports it dealt with the click, cancelling with CONSUME
                    // stops the default villager interaction.
                    e.setCanceled(true);
                    e.setCancellationResult(InteractionResult.CONSUME);
                }
            }
        });

        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent e) ->
                TICommands.register(e.getDispatcher()));

        // Runs once after each server tick.
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post e) -> TradeSessions.tickCountdowns());
    }
}
