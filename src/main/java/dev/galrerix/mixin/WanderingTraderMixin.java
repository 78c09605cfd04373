/*
 * Replaces the wandering trader's screen opening during interaction: when stock info is enabled it
 * opens the merchant menu itself and sends the player a decorated list built from the trader's
 * real offers, in that player's language.
 */
package dev.galrerix.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.galrerix.config.TIConfig;
import dev.galrerix.text.Lang;
import dev.galrerix.trade.OfferDecorator;

import java.util.OptionalInt;

import net.minecraft.class_1657;
import net.minecraft.class_1728;
import net.minecraft.class_1916;
import net.minecraft.class_2561;
import net.minecraft.class_3989;
import net.minecraft.class_747;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Opens wandering trader screens with only the stock-lore decoration added (no locks/previews).
 * When stock info is disabled, defers to vanilla.
 */
@Mixin(class_3989.class)
public abstract class WanderingTraderMixin {

    @WrapOperation(
            method = "mobInteract",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/npc/WanderingTrader;openTradingScreen(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/network/chat/Component;I)V"))
    private void ti$openWithStockLore(class_3989 self, class_1657 player, class_2561 title, int level,
                                      Operation<Void> original) {
        TIConfig cfg = TIConfig.get();
        // With stock info off, the wrapped vanilla call runs unchanged and nothing below executes.
        if (!cfg.stockInfo().enabled()) { original.call(self, player, title, level); return; }

        // The container id is present only if the menu actually opened; with no id, no offers are
        // sent.
        OptionalInt id = player.method_17355(new class_747((cid, inv, p) -> new class_1728(cid, inv, self), title));
        if (id.isPresent()) {
            class_1916 real = self.method_8264();
            // A trader with no offers gets the menu opened but no offers packet.
            if (!real.isEmpty()) {
                class_1916 decorated = OfferDecorator.stockLoreOnly(real, cfg, Lang.langFor(player));
                // The container id ties the sent offers to the menu just opened.
                player.method_17354(id.getAsInt(), decorated, level,
                        self.method_19269(), self.method_19270(), self.method_20708());
            }
        }
    }
}
