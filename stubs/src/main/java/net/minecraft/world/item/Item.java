// Stand-in for Minecraft's Item: an item and its display name.
package net.minecraft.world.item;

public record Item(String name) {
}
