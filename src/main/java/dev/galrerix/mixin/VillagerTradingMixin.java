package dev.galrerix.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.galrerix.config.TIConfig;
import dev.galrerix.text.Lang;
import dev.galrerix.trade.AutoRestock;
import dev.galrerix.trade.OfferDecorator;
import dev.galrerix.trade.PreviewOfferFactory;
import dev.galrerix.trade.TradeSession;
import dev.galrerix.trade.TradeSessions;

import java.util.List;
import java.util.OptionalInt;

import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1728;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2561;
import net.minecraft.class_747;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Villager trading hub (vanilla class: {@code net.minecraft.world.entity.npc.Villager}).
 *
 * Strategy:
 *  - The villager keeps its real offers. A per-villager {@link TradeSessions} session holds the
 *    preview list for the trading player; nothing is stored on the villager.
 *  - {@code startTrading}: the vanilla screen opening is replaced by our own, which sends the
 *    decorated offers (real offers plus previews).
 *  - {@code resendOffersToTradingPlayer}: while a session exists, the offers sent are decorated.
 *  - {@code setTradingPlayer} TAIL: when the trading player is cleared, drop the session.
 *  - {@code rewardTradeXp} TAIL: run the mod's auto-restock, then resend if needed.
 */
@Mixin(class_1646.class)
public abstract class VillagerTradingMixin {

    /**
     * Replaces the vanilla screen opening completely. The wrapped call is never made, so this
     * method must open the menu and send the offers itself.
     */
    @WrapOperation(
            method = "startTrading",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/npc/Villager;openTradingScreen(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/network/chat/Component;I)V"))
    private void ti$open(class_1646 self, class_1657 player, class_2561 title, int level, Operation<Void> original) {
        TIConfig cfg = TIConfig.get();

        String lang = Lang.langFor(player);
        List<class_1914> previews = PreviewOfferFactory.build(self, cfg, lang);
        // Real offers go first, so they keep their own indices 0..n-1; previews follow after them.
        class_1916 augmented = new class_1916();
        augmented.addAll(self.method_8264());
        augmented.addAll(previews);
        TradeSession session = new TradeSession(player, lang, previews, augmented);

        // Registered so the resend and trade paths below can find it.
        TradeSessions.put(self, session);

        // If the menu does not open, the session stays registered until setTradingPlayer(null)
        // removes it.
        OptionalInt id = player.method_17355(new class_747((cid, inv, p) -> new class_1728(cid, inv, self), title));
        if (id.isPresent()) {
            session.setContainerId(id.getAsInt());
            // Offers are built by the decorator from the session, not taken from augmented as is.
            // An empty result sends no offers packet, but the menu stays open.
            class_1916 decorated = OfferDecorator.buildDecorated(self, session, cfg);
            if (!decorated.isEmpty()) {
                player.method_17354(id.getAsInt(), decorated, level,
                        self.method_19269(), self.method_19270(), self.method_20708());
            }
        }
    }

    /** Resends to the trading player go through the session's decoration when one exists. */
    @WrapOperation(
            method = "resendOffersToTradingPlayer",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/player/Player;sendMerchantOffers(ILnet/minecraft/world/item/trading/MerchantOffers;IIZZ)V"))
    private void ti$resend(class_1657 player, int cid, class_1916 offers, int lvl, int xp,
                           boolean prog, boolean restock, Operation<Void> original) {
        // Mixin classes are not subtypes of the target at compile time, so the cast goes through
        // Object.
        class_1646 self = (class_1646) (Object) this;
        TradeSession s = TradeSessions.get(self);
        if (s != null) {
            // Rebuild from the live offers (a restock may have changed them).
            class_1916 decorated = OfferDecorator.buildDecorated(self, s, TIConfig.get());
            // Only the offers argument is swapped; the container id, level, xp and flags pass
            // through unchanged.
            original.call(player, cid, decorated, lvl, xp, prog, restock);
        } else {
            original.call(player, cid, offers, lvl, xp, prog, restock);
        }
    }

    /** Drop the session when this villager stops trading (player cleared). */
    @Inject(method = "setTradingPlayer", at = @At("TAIL"))
    private void ti$stop(class_1657 player, CallbackInfo ci) {
        // Only a null player clears the session; a non-null player leaves any existing session in
        // place.
        if (player == null) {
            TradeSessions.remove((class_1646) (Object) this);
        }
    }

    /**
     * After each completed trade, run the mod's auto-restock. If it did not already resend, refresh
     * the decorated offers for an open session so the stock info stays current.
     */
    @Inject(method = "rewardTradeXp", at = @At("TAIL"))
    private void ti$afterTrade(class_1914 offer, CallbackInfo ci) {
        class_1646 self = (class_1646) (Object) this;
        // True means auto-restock already resent the offers. Skipping the second resend avoids
        // sending the same list twice.
        boolean resent = AutoRestock.onTradeCompleted(self, offer);
        // This resend goes through ti$resend, so the offers come out decorated again.
        if (!resent && TIConfig.get().stockInfo().enabled() && TradeSessions.get(self) != null) {
            ((VillagerAccessor) this).ti$resendOffersToTradingPlayer();
        }
    }
}
