/*
 * Common startup step: logs that initialization began, loads the config file (writing defaults
 * when it is absent), and logs the main settings from the result. The load call also installs the
 * returned snapshot as the current config.
 */
package dev.galrerix;

import dev.galrerix.config.TIConfig;
import dev.galrerix.config.TIConfigIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GalreRix {

    public static final String MODID = "galrerix";
    /**
     * Shared logger for the mod; TIConfigIO also logs through it.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("Trade Insight");

    private GalreRix() {
    }

    public static void init() {
        LOGGER.info("[Trade Insight] common init");

        // Load (or create) the on-disk config once at startup.
        TIConfig cfg = TIConfigIO.loadOrCreate();
        LOGGER.info("[Trade Insight] config: language={}, preview={}(max/level {}), stock={}(restock {}), actionBar={}",
                cfg.language(),
                cfg.lockedTradePreview().enabled(), cfg.lockedTradePreview().maxPerLevel(),
                cfg.stockInfo().enabled(), cfg.stockInfo().showRestockStatus(),
                cfg.actionBarSummary().enabled());
    }
}
