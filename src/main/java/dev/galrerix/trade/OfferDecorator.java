package dev.galrerix.trade;

import dev.galrerix.config.TIConfig;
import dev.galrerix.text.Lang;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2561;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

/**
 * Builds the offer list sent to the client: for each REAL offer we copy
 * the villager's offer, then append stock-info + restock-status lines to its lore.
 * Locked preview trades are appended as copies.
 */
public final class OfferDecorator {

    private OfferDecorator() {}

    /**
     * Copies of real offers come first, in the villager's order, so each keeps its index. Previews
     * always follow them.
     */
    public static class_1916 buildDecorated(class_1646 v, TradeSession s, TIConfig cfg) {
        class_1916 out = new class_1916();

        // ---- real offers (stock-info + restock line) ----
        var real = v.method_8264();
        String lang = s.language();
        for (var o : real) {
            class_1914 c = o.method_53881(); // copy so we never mutate the villager's list
            if (cfg.stockInfo().enabled()) {
                // Clamped at zero. For example, method_8248() 12 and method_8249() 15 shows 0 of
                // 12, not -3.
                int remaining = Math.max(0, c.method_8248() - c.method_8249());
                List<class_2561> lines = new ArrayList<>();
                lines.add(Lang.c(lang, Lang.MsgKey.STOCK_LINE, remaining, c.method_8248()));
                if (c.method_8255()) lines.add(Lang.c(lang, Lang.MsgKey.STOCK_SOLD_OUT));
                appendLore(c.method_8250(), lines);
            }
            out.add(c);
        }
        // The restock status goes only on the first real offer, after its stock lines. It is
        // skipped when there are no real offers, so it never lands on a preview.
        if (cfg.stockInfo().enabled() && cfg.stockInfo().showRestockStatus() && !out.isEmpty()) {
            class_2561 restock = Lang.c(lang, Lang.MsgKey.RESTOCK_LINE,
                    RestockInfo.restocksToday(v), RestockInfo.max(), RestockInfo.nextString(v, lang));
            appendLore(out.get(0).method_8250(), List.of(restock));
        }

        // ---- locked preview trades ----
        for (var p : s.previewOffers()) out.add(p.method_53881());
        return out;
    }

    /** Copies the given offers and adds only the stock-info lore lines. */
    public static class_1916 stockLoreOnly(class_1916 real, TIConfig cfg, String lang) {
        class_1916 out = new class_1916();
        for (var o : real) {
            class_1914 c = o.method_53881();
            if (cfg.stockInfo().enabled()) {
                int remaining = Math.max(0, c.method_8248() - c.method_8249());
                List<class_2561> lines = new ArrayList<>();
                lines.add(Lang.c(lang, Lang.MsgKey.STOCK_LINE, remaining, c.method_8248()));
                if (c.method_8255()) lines.add(Lang.c(lang, Lang.MsgKey.STOCK_SOLD_OUT));
                appendLore(c.method_8250(), lines);
            }
            out.add(c);
        }
        return out;
    }

    /** Append lines to the end of result's existing lore. */
    private static void appendLore(class_1799 result, List<class_2561> add) {
        // Existing lines stay first and keep their order, and the new lines go after them. The
        // merged list is written back as a new component.
        List<class_2561> old = result.method_57825(class_9334.field_49632, class_9290.field_49340).comp_2400();
        List<class_2561> merged = new ArrayList<>(old);
        merged.addAll(add);
        // replace the lore with old lines followed by ours
        result.method_57379(class_9334.field_49632, new class_9290(merged));
    }
}
