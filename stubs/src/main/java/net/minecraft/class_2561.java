// Stand-in for Minecraft's Component and MutableComponent: text with siblings and a style.
// A translatable text shows its key: this host has no language files.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.network.chat.Style;

public final class class_2561 {

    private final String text;
    private final List<class_2561> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    private class_2561(String text) { this.text = text; }

    public static class_2561 method_43470(String text) { return new class_2561(text); }

    public static class_2561 method_43471(String key) { return new class_2561(key); }

    public String getString() {
        StringBuilder out = new StringBuilder(text);
        for (class_2561 s : siblings) out.append(s.getString());
        return out.toString();
    }

    public class_2561 method_27661() {
        class_2561 copy = new class_2561(text);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_2561 method_27694(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }
}
