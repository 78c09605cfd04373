// Stand-in for Minecraft's Items: the few items this host's trade tables use.
package net.minecraft;

import net.minecraft.world.item.Item;

/**
 * Each item here is a bare record holding a display name; unlike the game's Items, none is put in
 * an item registry.
 */
public final class class_1802 {
    public static final Item field_8687 = new Item("Emerald");
    public static final Item field_8895 = new Item("Map");
    public static final Item field_8598 = new Item("Enchanted Book");
    public static final Item PAPER = new Item("Paper");
    public static final Item BOOK = new Item("Book");
    public static final Item BOOKSHELF = new Item("Bookshelf");
    public static final Item LANTERN = new Item("Lantern");
    public static final Item GLASS = new Item("Glass");
    public static final Item CLOCK = new Item("Clock");
    public static final Item COMPASS = new Item("Compass");
    public static final Item NAME_TAG = new Item("Name Tag");
    public static final Item WHEAT = new Item("Wheat");
    public static final Item BREAD = new Item("Bread");
    public static final Item PUMPKIN = new Item("Pumpkin");
    public static final Item CAKE = new Item("Cake");
    public static final Item GOLDEN_CARROT = new Item("Golden Carrot");
}
