// Stand-in for Minecraft's WanderingTrader.
package net.minecraft;

import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.level.Level;

public class class_3989 extends AbstractVillager {

    public class_3989(Level level) { super(level); }

    @Override
    protected void updateTrades(class_1916 offers) {
        // Adds every listing; the game's trader draws random common listings plus one rare one.
        for (class_3853.class_1652 listing : class_3853.WANDERING_TRADER_TRADES) offers.add(listing.method_7246(this, random));
    }

    public boolean method_19270() { return false; }

    public boolean method_20708() { return false; }

    @Override
    public class_1269 mobInteract(class_1657 player, class_1268 hand) {
        if (method_8257() != null || method_8264().isEmpty()) return class_1269.field_5811;
        setTradingPlayer(player);
        this.openTradingScreen(player, class_2561.method_43470("Wandering Trader"), 1);
        return class_1269.field_21466;
    }
}
