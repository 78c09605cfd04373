package dev.galrerix.config;

/**
 * Immutable configuration snapshot. Read with {@link #get()}; reloaded with
 * {@code /galrerix reload} which calls {@link TIConfigIO#reload()} and
 * swaps the {@link #CURRENT} reference atomically.
 *
 * <p>Preview offers and auto-restock default off; stock info and the
 * action-bar summary default on.</p>
 */
public record TIConfig(
        String language,
        Preview lockedTradePreview,
        Stock stockInfo,
        ActionBar actionBarSummary,
        AutoRestock autoRestock
) {

    /** Optional auto-restock behavior. */
    public record AutoRestock(Mode mode, boolean ignoreDailyLimit,
                              boolean updateDemand, boolean requireJobSite) {
        /** Auto-restock mode. {@code OFF} is the default. */
        public enum Mode { OFF, ON_DEPLETE, VANILLA_PLUS }
    }

    /**
     * maxPerLevel is kept within 1..10 only by TIConfigIO.fromDto; this constructor enforces no
     * range.
     */
    public record Preview(boolean enabled, int maxPerLevel) {
    }

    /**
     * liveCountdownSeconds is clamped to 0..60 when read from file.
     */
    public record Stock(boolean enabled, boolean showRestockStatus, int liveCountdownSeconds) {
    }

    public record ActionBar(boolean enabled) {
    }

    /** Returns the built-in defaults used when the config file is missing or
     *  could not be parsed. */
    public static TIConfig defaults() {
        // These must match the field initialisers of the DTOs in TIConfigIO, which supply defaults
        // for keys absent from the file.
        return new TIConfig(
                "auto",
                new Preview(false, 8),
                new Stock(true, true, 1),
                new ActionBar(true),
                new AutoRestock(AutoRestock.Mode.OFF, false, false, true)
        );
    }

    /** Volatile so reload from one thread is observable from event handlers
     *  on other threads without locking. The record itself is immutable. */
    private static volatile TIConfig CURRENT = defaults();

    public static TIConfig get() {
        return CURRENT;
    }

    /** Replace the in-memory config with {@code cfg}. Called by
     *  {@link TIConfigIO} after every load or reload. */
    public static void set(TIConfig cfg) {
        // Null is not rejected here; the shown callers always pass a freshly built config.
        CURRENT = cfg;
    }
}
