/*
 * Loads and saves the JSON config at config/galrerix.json, resolved against the working directory.
 * Gson fills mutable DTO classes by reflection, and fromDto then turns them into the immutable
 * TIConfig record. Both loadOrCreate and reload parse the file into a Dto, normalize it through
 * fromDto and install the result with TIConfig.set. When the file is absent, both write the
 * defaults to disk first. Any exception while reading, parsing or writing installs
 * TIConfig.defaults() instead of propagating.
 */
package dev.galrerix.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.galrerix.GalreRix;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

/**
 * Read/write {@code config/galrerix.json}. Hand-rolled JSON via Gson
 * <em>without</em> a {@code TypeAdapter} — the on-disk keys mirror the
 * accessors of {@link TIConfig} so we can serialize the record fields
 * directly via reflection through a small DTO.
 *
 * <p>This module has no Minecraft API imports.</p>
 */
public final class TIConfigIO {

    /**
     * Pretty printing keeps the written file readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = Path.of("config", "galrerix.json");

    private TIConfigIO() {
    }

    /** Internal mutable DTO matching the on-disk JSON shape. */
    private static final class Dto {
        /**
         * These initial values match TIConfig.defaults(). Gson builds the DTO through its no-arg
         * constructor, so keys absent from the JSON keep these values.
         */
        String language = "auto";
        PreviewDto lockedTradePreview = new PreviewDto();
        StockDto stockInfo = new StockDto();
        ActionBarDto actionBarSummary = new ActionBarDto();
        AutoRestockDto autoRestock = new AutoRestockDto();
    }

    private static final class PreviewDto {
        boolean enabled = false;
        int maxPerLevel = 8;
    }

    private static final class StockDto {
        boolean enabled = true;
        boolean showRestockStatus = true;
        int liveCountdownSeconds = 1;
    }

    private static final class ActionBarDto {
        boolean enabled = true;
    }

    private static final class AutoRestockDto {
        /**
         * Kept as a string so an unknown mode name falls back to OFF in parseMode instead of
         * failing the whole parse.
         */
        String mode = "OFF";
        boolean ignoreDailyLimit = false;
        boolean updateDemand = false;
        boolean requireJobSite = true;
    }

    /**
     * Read the config file, creating it with default values if missing.
     * Updates {@link TIConfig#set(TIConfig)} and returns the loaded config.
     *
     * @return the loaded or freshly-defaulted config
     */
    public static TIConfig loadOrCreate() {
        TIConfig cfg;
        try {
            if (Files.exists(PATH)) {
                String json = Files.readString(PATH, StandardCharsets.UTF_8);
                Dto dto = GSON.fromJson(json, Dto.class);
                // Gson returns null for an empty file or a literal JSON null, which is then
                // treated as all defaults.
                if (dto == null) dto = new Dto();
                cfg = fromDto(dto);
                GalreRix.LOGGER.info("[Trade Insight] Loaded config from {}", PATH.toAbsolutePath());
            } else {
                cfg = TIConfig.defaults();
                // If writing the defaults fails, the catch below still yields the same defaults.
                write(cfg);
                GalreRix.LOGGER.info("[Trade Insight] Wrote default config to {}", PATH.toAbsolutePath());
            }
        } catch (Exception e) {
            // Reached on I/O errors and on malformed JSON; the file is left untouched in this
            // case.
            cfg = TIConfig.defaults();
            GalreRix.LOGGER.warn("[Trade Insight] Failed to load config; using defaults", e);
        }
        // Runs on every path, so the current config always reflects the outcome of this call.
        TIConfig.set(cfg);
        return cfg;
    }

    /** Re-read the config file, writing defaults if the file is missing.
     *  Returns false when reading failed and defaults were applied instead.
     *  Used by {@code /galrerix reload}. */
    public static boolean reload() {
        try {
            if (Files.exists(PATH)) {
                String json = Files.readString(PATH, StandardCharsets.UTF_8);
                Dto dto = GSON.fromJson(json, Dto.class);
                if (dto == null) dto = new Dto();
                TIConfig.set(fromDto(dto));
                GalreRix.LOGGER.info("[Trade Insight] Reloaded config from {}", PATH.toAbsolutePath());
                return true;
            }
            // Missing file on reload → defaults, but write them out so the
            // user has a template to edit.
            TIConfig cfg = TIConfig.defaults();
            // The defaults are set only after the write succeeds. A write failure jumps to the
            // catch, which installs the same defaults but returns false.
            write(cfg);
            TIConfig.set(cfg);
            GalreRix.LOGGER.info("[Trade Insight] Config missing on reload; wrote defaults to {}",
                    PATH.toAbsolutePath());
            return true;
        } catch (Exception e) {
            TIConfig.set(TIConfig.defaults());
            GalreRix.LOGGER.warn("[Trade Insight] Failed to reload config; using defaults", e);
            return false;
        }
    }

    private static TIConfig fromDto(Dto dto) {
        String lang = dto.language;
        // The match is case-sensitive, so "EN" or "fr" both become "auto".
        if (lang == null || !(lang.equals("en") || lang.equals("ko") || lang.equals("auto"))) {
            lang = "auto";
        }
        // A section given as JSON null arrives as a null field. It is replaced by a fresh DTO
        // holding that section's defaults.
        PreviewDto preview = dto.lockedTradePreview != null ? dto.lockedTradePreview : new PreviewDto();
        // Clamped to 1..10: for example 0 becomes 1, 25 becomes 10, and the default 8 is
        // unchanged.
        int maxPerLevel = Math.max(1, Math.min(10, preview.maxPerLevel));
        StockDto stock = dto.stockInfo != null ? dto.stockInfo : new StockDto();
        // Clamped to 0..60: for example -5 becomes 0 and 90 becomes 60.
        int liveCountdown = Math.max(0, Math.min(60, stock.liveCountdownSeconds));
        ActionBarDto actionBar = dto.actionBarSummary != null ? dto.actionBarSummary : new ActionBarDto();
        AutoRestockDto autoRestock = dto.autoRestock != null ? dto.autoRestock : new AutoRestockDto();
        return new TIConfig(
                lang,
                new TIConfig.Preview(preview.enabled, maxPerLevel),
                new TIConfig.Stock(stock.enabled, stock.showRestockStatus, liveCountdown),
                new TIConfig.ActionBar(actionBar.enabled),
                new TIConfig.AutoRestock(
                        parseMode(autoRestock.mode),
                        autoRestock.ignoreDailyLimit,
                        autoRestock.updateDemand,
                        autoRestock.requireJobSite
                )
        );
    }

    private static TIConfig.AutoRestock.Mode parseMode(String raw) {
        if (raw != null) {
            try {
                // Trimmed and upper-cased, so " on_deplete " becomes ON_DEPLETE.
                return TIConfig.AutoRestock.Mode.valueOf(raw.trim().toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException ignored) {
                // falls through to OFF below
            }
        }
        // Null, blank or unrecognised names such as "SOMETIMES" all end up as OFF.
        return TIConfig.AutoRestock.Mode.OFF;
    }

    private static void write(TIConfig cfg) throws IOException {
        Dto dto = new Dto();
        dto.language = cfg.language();
        dto.lockedTradePreview.enabled = cfg.lockedTradePreview().enabled();
        dto.lockedTradePreview.maxPerLevel = cfg.lockedTradePreview().maxPerLevel();
        dto.stockInfo.enabled = cfg.stockInfo().enabled();
        dto.stockInfo.showRestockStatus = cfg.stockInfo().showRestockStatus();
        dto.stockInfo.liveCountdownSeconds = cfg.stockInfo().liveCountdownSeconds();
        dto.actionBarSummary.enabled = cfg.actionBarSummary().enabled();
        // Writes the enum constant's name so that parseMode reads it back as the same mode.
        dto.autoRestock.mode = cfg.autoRestock().mode().name();
        dto.autoRestock.ignoreDailyLimit = cfg.autoRestock().ignoreDailyLimit();
        dto.autoRestock.updateDemand = cfg.autoRestock().updateDemand();
        dto.autoRestock.requireJobSite = cfg.autoRestock().requireJobSite();
        Path parent = PATH.toAbsolutePath().getParent();
        // Creates the config directory if needed, so the first run works even when no config
        // folder exists yet.
        if (parent != null) Files.createDirectories(parent);
        // Overwrites any existing file completely with the serialized DTO.
        Files.writeString(PATH, GSON.toJson(dto), StandardCharsets.UTF_8);
    }
}
