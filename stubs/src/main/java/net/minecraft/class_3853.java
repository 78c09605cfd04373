// Stand-in for Minecraft's VillagerTrades: small trade tables for two professions and the
// wandering trader, one enchanted-book listing, and an experimental (trade-rebalance) librarian table that differs.
package net.minecraft;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;

import static net.minecraft.class_1802.*;

public final class class_3853 {

    /** A listing: makes one offer for a merchant. */
    public interface class_1652 {
        class_1914 method_7246(Entity trader, RandomSource random);
    }

    /** {@code count} of {@code cost} for one {@code result}. */
    public record ItemsForItems(Item cost, int count, Item result, int maxUses, int xp) implements class_1652 {
        public class_1914 method_7246(Entity trader, RandomSource random) {
            return new class_1914(new class_9306(cost, count), Optional.empty(), new class_1799(result), 0, maxUses, xp, 0.05f, 0);
        }
    }

    /** An enchanted book with a random enchantment, priced by its level as the game does. */
    public record class_1654(int xp) implements class_1652 {
        private static final String[] ENCHANTMENTS = {"Mending", "Efficiency", "Unbreaking", "Protection"};

        public class_1914 method_7246(Entity trader, RandomSource random) {
            int level = 1 + random.nextInt(3);
            // Treasure enchantments such as Mending do not get the game's doubled price here, and
            // the level runs from 1 to 3 for every name, whatever that enchantment's maximum.
            int price = Math.min(2 + random.nextInt(5 + level * 10) + 3 * level, 64);
            class_1799 book = new class_1799(field_8598);
            String enchantment = ENCHANTMENTS[random.nextInt(ENCHANTMENTS.length)] + " " + "I".repeat(level);
            book.method_57379(class_9334.field_49632, new class_9290(List.of(class_2561.method_43470(enchantment))));
            return new class_1914(new class_9306(field_8687, price), Optional.of(new class_9306(BOOK, 1)), book, 0, 12, xp, 0.2f, 0);
        }
    }

    public static final Map<class_3852, Int2ObjectMap<class_1652[]>> field_17067 = Map.of(
            class_3852.LIBRARIAN, levels(
                    new class_1652[]{sell(PAPER, 24, 16, 2), buy(9, BOOKSHELF, 1), new class_1654(1)},
                    new class_1652[]{sell(BOOK, 4, 12, 10), buy(1, LANTERN, 5), new class_1654(5)},
                    new class_1652[]{buy(1, GLASS, 10), new class_1654(10)},
                    new class_1652[]{buy(5, CLOCK, 15), buy(4, COMPASS, 15)},
                    new class_1652[]{buy(20, NAME_TAG, 30)}),
            class_3852.FARMER, levels(
                    new class_1652[]{sell(WHEAT, 20, 16, 2), buy(1, BREAD, 1)},
                    new class_1652[]{sell(PUMPKIN, 6, 12, 10)},
                    new class_1652[]{buy(1, CAKE, 5)},
                    new class_1652[]{buy(3, GOLDEN_CARROT, 15)},
                    new class_1652[]{buy(3, GOLDEN_CARROT, 30)}));

    public static final Map<class_3852, Int2ObjectMap<class_1652[]>> field_45128 = Map.of(
            class_3852.LIBRARIAN, levels(
                    new class_1652[]{sell(PAPER, 24, 16, 2), buy(9, BOOKSHELF, 1), new class_1654(1)},
                    new class_1652[]{sell(BOOK, 4, 12, 10), buy(1, GLASS, 5)},
                    new class_1652[]{buy(1, LANTERN, 10), new class_1654(10)},
                    new class_1652[]{buy(5, CLOCK, 15)},
                    new class_1652[]{buy(30, NAME_TAG, 30)}));

    public static final class_1652[] WANDERING_TRADER_TRADES = {buy(1, PUMPKIN, 1), buy(3, GLASS, 1), buy(5, NAME_TAG, 1)};

    private static class_1652 sell(Item item, int count, int maxUses, int xp) {
        return new ItemsForItems(item, count, field_8687, maxUses, xp);
    }

    private static class_1652 buy(int emeralds, Item item, int xp) {
        return new ItemsForItems(field_8687, emeralds, item, 12, xp);
    }

    private static Int2ObjectMap<class_1652[]> levels(class_1652[]... byLevel) {
        Int2ObjectMap<class_1652[]> map = new Int2ObjectOpenHashMap<>();
        for (int i = 0; i < byLevel.length; i++) map.put(i + 1, byLevel[i]);
        return map;
    }
}
