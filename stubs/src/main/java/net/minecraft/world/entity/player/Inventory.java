// Stand-in for Minecraft's player Inventory: the selected main-hand stack.
package net.minecraft.world.entity.player;

import net.minecraft.class_1799;

public final class Inventory {
    public class_1799 mainHand = class_1799.EMPTY;
}
