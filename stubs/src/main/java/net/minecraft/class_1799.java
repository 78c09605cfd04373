// Stand-in for Minecraft's ItemStack: an item with its data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;

public final class class_1799 {

    public static final class_1799 EMPTY = new class_1799(null);

    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public class_1799(Item item) { this.item = item; }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item);
        copy.components.putAll(components);
        return copy;
    }

    /**
     * Only a null item counts as empty here; the game's stack is also empty at count zero or as
     * air.
     */
    public boolean method_7960() { return item == null; }

    public boolean method_31574(Item other) { return item == other; }

    /** The custom name when it has one, else the item's name. */
    public class_2561 method_7964() {
        return method_57825(class_9334.field_49631, class_2561.method_43470(item.name()));
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57825(DataComponentType<T> type, T fallback) {
        return (T) components.getOrDefault(type, fallback);
    }

    public <T> void method_57379(DataComponentType<T> type, T value) { components.put(type, value); }
}
