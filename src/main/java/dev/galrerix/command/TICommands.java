package dev.galrerix.command;

import com.mojang.brigadier.CommandDispatcher;

import dev.galrerix.config.TIConfigIO;
import dev.galrerix.text.Lang;
import dev.galrerix.trade.PreviewOfferFactory;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3222;

/**
 * {@code /galrerix} command registration. Currently exposes a single
 * subcommand:
 *
 * <ul>
 *   <li>{@code reload} — re-read {@code config/galrerix.json} from disk,
 *       replacing the in-memory config and dropping the preview-offer cache
 *       so subsequent sessions pick up the new maxPerLevel.
 *       Requires permission level 2.</li>
 * </ul>
 */
public final class TICommands {

    private TICommands() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("galrerix")
                .requires(src -> src.method_9259(2))
                .then(class_2170.method_9247("reload")
                        .executes(ctx -> {
                            boolean ok = TIConfigIO.reload();
                            // The cache is dropped even when the reload failed, because defaults
                            // were installed then too and maxPerLevel may still have changed.
                            PreviewOfferFactory.invalidateAll();
                            class_3222 player = ctx.getSource().method_44023();
                            // langFor is only called with a non-null player; any other source gets
                            // "en".
                            String lang = player != null ? Lang.langFor(player) : "en";
                            if (ok) {
                                ctx.getSource().method_9226(
                                        () -> Lang.c(lang, Lang.MsgKey.RELOAD_SUCCESS),
                                        true);
                                return 1;
                            } else {
                                // Defaults applied; warn the operator.
                                ctx.getSource().method_9213(
                                        Lang.c(lang, Lang.MsgKey.RELOAD_WARN));
                                // A result of 0, unlike the 1 above, marks the reload as
                                // unsuccessful, yet defaults are already in effect at this point.
                                return 0;
                            }
                        })));
    }
}
