package dev.galrerix.trade;

import dev.galrerix.GalreRix;
import dev.galrerix.config.TIConfig;
import dev.galrerix.text.Lang;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_2561;
import net.minecraft.class_3853;
import net.minecraft.class_7701;
import net.minecraft.class_9290;
import net.minecraft.class_9306;
import net.minecraft.class_9334;

/**
 * Builds visually-marked, purely informational "next level" trades.
 *
 * Each preview offer keeps the listing's cost/result but its display name and lore are
 * replaced with a level prefix and a locked note so they are visually distinct. Results are
 * copies, so decorating them never mutates the generated offer's stack.
 *
 * Enchanted-book listings get a RANDOM enchantment (it is unknown until unlocked),
 * so they are shown with a placeholder result.
 */
public final class PreviewOfferFactory {

    private PreviewOfferFactory() {}

    /** Cached preview, keyed by villager identity and invalidated when the villager level or language changes. */
    private record Cached(int level, String language, List<class_1914> offers) {}
    /**
     * Weak keys keep a cached entry from holding a villager in memory. The map is not
     * synchronized.
     */
    private static final Map<class_1646, Cached> CACHE = new WeakHashMap<>();
    /**
     * Previews cover levels above the current one up to 5, so a villager at level 5 gets an empty
     * list.
     */
    private static final int MAX_LEVEL = 5;

    /** Drop all cached previews. */
    public static void invalidateAll() { CACHE.clear(); }

    /**
     * A hit returns the cached list itself, shared across callers. cfg is not part of the key, so
     * a new maxPerLevel shows only after invalidateAll or a level or language change.
     */
    public static List<class_1914> build(class_1646 v, TIConfig cfg, String lang) {
        if (!cfg.lockedTradePreview().enabled()) return List.of();

        int level = v.method_7231().method_16925();
        Cached cached = CACHE.get(v);
        if (cached != null && cached.level() == level && cached.language().equals(lang)) {
            return cached.offers();
        }

        var profession = v.method_7231().method_16924();
        Int2ObjectMap<class_3853.class_1652[]> map;
        // With the field_45142 flag enabled, the field_45128 table is used. It falls back to
        // field_17067 when the profession has no entry there.
        if (v.method_37908().method_45162().method_45403(class_7701.field_45142)) {
            Int2ObjectMap<class_3853.class_1652[]> exp = class_3853.field_45128.get(profession);
            map = (exp != null) ? exp : class_3853.field_17067.get(profession);
        } else {
            map = class_3853.field_17067.get(profession);
        }

        List<class_1914> out = new ArrayList<>();
        // A profession with no table is cached as an empty list so the lookup is not repeated.
        if (map == null) { CACHE.put(v, new Cached(level, lang, out)); return out; }

        var random = v.method_59922();
        int maxPerLevel = cfg.lockedTradePreview().maxPerLevel();
        for (int lv = level + 1; lv <= MAX_LEVEL; lv++) {
            var arr = map.get(lv);
            if (arr == null) continue;
            int count = 0;
            for (var listing : arr) {
                if (listing == null) continue;
                // Only added previews count toward maxPerLevel. Null listings, null results and
                // thrown listings do not use up the quota. A value of 0 or less shows nothing.
                if (count >= maxPerLevel) break;
                try {
                    class_9306 costA;
                    Optional<class_9306> costB;
                    class_1799 result;
                    if (listing instanceof class_3853.class_1654) {
                        // enchanted book listing: enchantment is random, so show a placeholder result
                        costA = new class_9306(class_1802.field_8687, 12);
                        costB = Optional.empty();
                        result = new class_1799(class_1802.field_8598);
                    } else {
                        class_1914 src = listing.method_7246(v, random);
                        if (src == null) continue;
                        costA = src.method_57556();
                        costB = src.method_57557();
                        result = src.method_8250().method_7972();
                    }
                    decorate(result, lv, lang);
                    // Zeroed counters are fine because the offer is display-only. AutoRestock
                    // rejects it since it is not in the villager's list.
                    out.add(new class_1914(costA, costB, result, 0, 0, 0, 0.0f, 0));
                    count++;
                } catch (Exception e) {
                    GalreRix.LOGGER.debug("[Trade Insight] Skipping preview listing (lv {}): {}", lv, e.toString());
                }
            }
        }
        CACHE.put(v, new Cached(level, lang, out));
        return out;
    }

    private static void decorate(class_1799 result, int lv, String lang) {
        // The name becomes the level prefix followed by the item's own name.
        class_2561 prefix = class_2561.method_43470("\u00a7e" +
                Lang.s(lang, Lang.MsgKey.PREVIEW_NAME_PREFIX, lv));
        class_2561 name = prefix.method_27661().method_10852(result.method_7964())
                .method_27694(s -> s.method_10978(false));
        result.method_57379(class_9334.field_49631, name);

        List<class_2561> lore = new ArrayList<>();
        lore.add(Lang.c(lang, Lang.MsgKey.PREVIEW_LOCKED, lv));
        if (result.method_31574(class_1802.field_8598)) {
            lore.add(Lang.c(lang, Lang.MsgKey.PREVIEW_ENCHANT_RANDOM));
        }
        // This replaces any lore the result already had, leaving only the locked note and, for the
        // placeholder, the random-enchant note.
        result.method_57379(class_9334.field_49632, new class_9290(lore));
    }
}
