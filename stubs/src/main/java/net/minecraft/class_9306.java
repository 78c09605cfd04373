// Stand-in for Minecraft's ItemCost: what a trade asks for.
package net.minecraft;

import net.minecraft.world.item.Item;

public record class_9306(Item item, int count) {
}
