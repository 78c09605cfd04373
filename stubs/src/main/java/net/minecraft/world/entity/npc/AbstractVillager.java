// Stand-in for Minecraft's AbstractVillager and Merchant: a merchant's offers, trading
// player and screen, and what a completed trade does.
package net.minecraft.world.entity.npc;

import java.util.OptionalInt;

import net.minecraft.class_1657;
import net.minecraft.class_1728;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2561;
import net.minecraft.class_747;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends Entity {

    private class_1916 offers;
    private class_1657 tradingPlayer;
    protected int villagerXp;

    protected AbstractVillager(Level level) { super(level); }

    /** Fills the offers the first time they are asked for. */
    protected abstract void updateTrades(class_1916 offers);

    public abstract boolean method_19270();

    public abstract boolean method_20708();

    public class_1916 method_8264() {
        if (offers == null) {
            offers = new class_1916();
            updateTrades(offers);
        }
        return offers;
    }

    public class_1657 method_8257() { return tradingPlayer; }

    public void setTradingPlayer(class_1657 player) { tradingPlayer = player; }

    public int method_19269() { return villagerXp; }

    public void openTradingScreen(class_1657 player, class_2561 title, int level) {
        OptionalInt id = player.method_17355(new class_747((cid, inv, p) -> new class_1728(cid, inv, this), title));
        if (id.isPresent() && !method_8264().isEmpty()) {
            player.method_17354(id.getAsInt(), method_8264(), level, method_19269(), method_19270(), method_20708());
        }
    }

    /** The merchant menu's result was taken. */
    public void notifyTrade(class_1914 offer) {
        // The game also fires the trading player's trade advancement trigger and, where the offer
        // rewards it, drops experience orbs.
        offer.increaseUses();
        rewardTradeXp(offer);
    }

    protected void rewardTradeXp(class_1914 offer) { villagerXp += offer.getXp(); }
}
