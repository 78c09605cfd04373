// Stand-in for Minecraft's MerchantMenu: taking an offer's result, and closing.
package net.minecraft;

import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Inventory;

public class class_1728 {

    public final int containerId;
    private final AbstractVillager merchant;

    public class_1728(int containerId, Inventory inventory, AbstractVillager merchant) {
        this.containerId = containerId;
        this.merchant = merchant;
    }

    /** Takes the result of the merchant's offer {@code index}; false when there is none or it is sold out. */
    public boolean trade(int index) {
        class_1916 offers = merchant.method_8264();
        if (index >= offers.size() || offers.get(index).method_8255()) return false;
        merchant.notifyTrade(offers.get(index));
        return true;
    }

    public void removed(class_1657 player) { merchant.setTradingPlayer(null); }
}
