// Stand-in for Minecraft's Registry: values and their identifiers.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class Registry<T> {

    private final Map<T, class_2960> keys = new HashMap<>();

    /**
     * A duplicate path or value is accepted here, while the game's registry throws on either.
     */
    public T register(String path, T value) {
        keys.put(value, new class_2960("minecraft", path));
        return value;
    }

    public class_2960 method_10221(T value) { return keys.get(value); }
}
