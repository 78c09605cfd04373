// Stand-in for Minecraft's SimpleMenuProvider and MenuConstructor.
package net.minecraft;

import net.minecraft.world.entity.player.Inventory;

public record class_747(MenuConstructor constructor, class_2561 title) {

    public interface MenuConstructor {
        /**
         * Builds only the merchant menu; the game's constructor may return any menu.
         */
        class_1728 createMenu(int containerId, Inventory inventory, class_1657 player);
    }
}
