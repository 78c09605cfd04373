package dev.galrerix.text;

import dev.galrerix.config.TIConfig;
import dev.galrerix.mixin.ServerPlayerAccessor;

import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3852;
import net.minecraft.class_7923;

/**
 * Hard bilingual (KO/EN). Each {@link MsgKey} carries an English and a Korean variant; the language is
 * chosen per recipient — a configured "en" or "ko" forces one, otherwise the recipient client's language,
 * otherwise English.
 *
 * <p>{@code MsgKey} declares both variants in its constructor, so a key missing one does not compile.
 */
public final class Lang {
    private Lang() {}

    /**
     * Every user-visible message. Each key bundles its English and Korean entries so both languages must be
     * maintained together. Placeholders use {@code {0}}, {@code {1}}, …
     */
    public enum MsgKey {
        // --- tooltip lines (OfferDecorator) ---
        PREVIEW_LOCKED("Unlocks at villager level {0}", "주민 레벨 {0} 도달 시 해금"),
        PREVIEW_ENCHANT_RANDOM("Enchantment & price are randomized on unlock", "인챈트·가격은 해금 시 무작위"),
        PREVIEW_NAME_PREFIX("[Lv.{0}] ", "[Lv.{0}] "),
        // --- stock lore ---
        STOCK_LINE("Stock: {0}/{1}", "재고: {0}/{1}"),
        STOCK_SOLD_OUT("Sold out — awaiting restock", "매진 — 보충 대기"),
        RESTOCK_LINE("Restocks today {0}/{1} (next: {2})", "오늘 보충 {0}/{1}회 (다음: {2})"),
        RESTOCK_AVAILABLE("available", "가능"),
        RESTOCK_WAITING("waiting", "대기"),
        RESTOCK_COOLDOWN("~{0}m {1}s", "약 {0}분 {1}초 후"),
        RESTOCK_DONE_TODAY("done today, back tomorrow", "오늘 끝, 내일 가능"),
        // --- action bar ---
        ACTIONBAR_SUMMARY("{0} Lv.{1} · Stock {2}/{3} · Restock {4}/{5} (next: {6})",
                "{0} Lv.{1} · 재고 {2}/{3} · 보충 {4}/{5} (다음: {6})"),
        // --- commands ---
        RELOAD_SUCCESS("Trade Insight config reloaded.", "Trade Insight 설정을 재로드했습니다."),
        RELOAD_WARN("Trade Insight config reload failed — using defaults (see server log).",
                "Trade Insight 설정 재로드 실패 — 기본값을 사용합니다 (서버 로그 확인).");

        /** English variant of the message. */
        private final String en;
        /** Korean variant of the message. */
        private final String ko;

        /**
         * Both variants are constructor arguments, so a key cannot be declared with only one
         * language.
         */
        MsgKey(String en, String ko) {
            this.en = en;
            this.ko = ko;
        }

        /** Picks the variant for {@code lang}: {@code ko} returns the Korean string, anything else English. */
        String pick(String lang) {
            // Only the exact string "ko" selects Korean. Callers must pass a resolved code, since
            // "ko_kr" would give English.
            return "ko".equals(lang) ? ko : en;
        }
    }

    /**
     * Resolves the language to use for a player-recipient message: the configured language if it is
     * "en" or "ko", otherwise "ko" when the player is a {@link class_3222} whose client language starts
     * with "ko", otherwise {@code "en"}.
     */
    public static String langFor(class_1657 player) {
        String cfg = TIConfig.get().language();
        // A configured "en" or "ko" overrides the client. Any other configured value falls through
        // to client detection.
        if ("en".equals(cfg) || "ko".equals(cfg)) return cfg;
        // Players that are not server players skip detection and get English.
        if (player instanceof class_3222 sp) {
            String l = ((ServerPlayerAccessor) sp).ti$language();
            // Locale.ROOT keeps lowercasing independent of the server locale. "ko_kr" and "KO_KR"
            // both resolve to "ko".
            if (l != null && l.toLowerCase(Locale.ROOT).startsWith("ko")) return "ko";
        }
        return "en";
    }

    /** Resolves the server-side default language (used when no player context exists). */
    private static String globalLang() {
        // Unlike langFor, any configured value other than "ko" means English here, because there
        // is no client language to consult.
        return "ko".equals(TIConfig.get().language()) ? "ko" : "en";
    }

    /** Formats a key in the server-side default language. */
    public static String s(MsgKey key, Object... args) {
        return s(globalLang(), key, args);
    }

    /** Builds a component in the server-side default language. */
    public static class_2561 c(MsgKey key, Object... args) {
        // A literal component, so the text is fixed on the server and not re-translated by the
        // client.
        return class_2561.method_43470(s(key, args));
    }

    /** Formats a key in an explicit language (post-resolved). */
    public static String s(String lang, MsgKey key, Object... args) {
        String out = key.pick(lang);
        for (int i = 0; i < args.length; i++) {
            // Placeholders are replaced in index order, one argument at a time. For example,
            // STOCK_LINE with (3, 12) gives "Stock: 3/12". Extra arguments are ignored, and
            // missing ones leave "{n}" in the text. Replacement text that itself contains "{n}" is
            // replaced again by later arguments.
            out = out.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return out;
    }

    /** Builds a component in an explicit language (post-resolved). */
    public static class_2561 c(String lang, MsgKey key, Object... args) {
        return class_2561.method_43470(s(lang, key, args));
    }

    // ---- villager profession names (data: registry path -> {en, ko}) ----

    /** Profession path -> {en display name, ko display name}. */
    private static final Map<String, String[]> PROFESSIONS = Map.ofEntries(
            Map.entry("librarian", new String[]{"Librarian", "사서"}),
            Map.entry("farmer", new String[]{"Farmer", "농부"}),
            Map.entry("armorer", new String[]{"Armorer", "갑옷장인"}),
            Map.entry("cleric", new String[]{"Cleric", "성직자"}),
            Map.entry("weaponsmith", new String[]{"Weaponsmith", "무기 대장장이"}),
            Map.entry("toolsmith", new String[]{"Toolsmith", "도구 대장장이"}),
            Map.entry("fisherman", new String[]{"Fisherman", "어부"}),
            Map.entry("fletcher", new String[]{"Fletcher", "화살 장인"}),
            Map.entry("shepherd", new String[]{"Shepherd", "양치기"}),
            Map.entry("butcher", new String[]{"Butcher", "도축업자"}),
            Map.entry("cartographer", new String[]{"Cartographer", "지도 제작자"}),
            Map.entry("leatherworker", new String[]{"Leatherworker", "가죽 세공사"}),
            Map.entry("mason", new String[]{"Mason", "석공"})
    );

    /** Returns the server-default-localized profession name; unknown professions fall back to the vanilla translation key. */
    public static class_2561 professionName(class_3852 profession) {
        return professionName(globalLang(), profession);
    }

    /** Returns the language-localized profession name; unknown professions fall back to the vanilla translation key. */
    public static class_2561 professionName(String lang, class_3852 profession) {
        // A null registry key falls back to the path "none".
        class_2960 key = class_7923.field_41195.method_10221(profession);
        String path = key != null ? key.method_12832() : "none";
        // Index 0 holds the English name and index 1 the Korean name.
        String[] pair = PROFESSIONS.get(path);
        if (pair != null) {
            return class_2561.method_43470("ko".equals(lang) ? pair[1] : pair[0]);
        }
        // This translatable key is resolved by the client's own language, not by lang.
        return class_2561.method_43471("entity.minecraft.villager." + path);
    }
}
