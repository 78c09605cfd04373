package dev.galrerix.event;

import dev.galrerix.config.TIConfig;
import dev.galrerix.text.Lang;
import dev.galrerix.trade.RestockInfo;

import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2561;

/**
 * Plain Java logic for "shift + right-click an empty hand on a villager →
 * sum of remaining trade uses + restock info on the action bar".
 *
 * <p>The platform layer routes the right-click event here.</p>
 */
public final class VillagerSummary {

    private VillagerSummary() {
    }

    /**
     * If the right-click should produce a summary, sends an action-bar
     * message to the player and returns true. Returns false when the gate
     * does not match (caller may fall through to vanilla villager open).
     *
     * <p>Gate: shift down · main hand empty · {@code actionBarSummary.enabled}.</p>
     */
    public static boolean handle(class_1657 player, class_1646 villager) {
        TIConfig cfg = TIConfig.get();
        // Every gate that fails returns false, which the caller turns into field_5811 instead of a
        // handled result.
        if (!cfg.actionBarSummary().enabled()) return false;
        if (!player.method_5715()) return false;
        if (!player.method_6047().method_7960()) return false;

        class_1916 offers = villager.method_8264();
        // No offers means no summary, which also avoids a 0/0 message.
        if (offers.isEmpty()) return false;

        int remaining = 0;
        int maxSum = 0;
        for (class_1914 offer : offers) {
            // Each offer adds at least 0: values 12 and 3 add 9, 12 and 15 add 0, while maxSum
            // still adds 12 for both.
            remaining += Math.max(0, offer.method_8248() - offer.method_8249());
            maxSum += offer.method_8248();
        }

        String lang = Lang.langFor(player);
        String profession = Lang.professionName(lang,
                villager.method_7231().method_16924()).getString();
        class_2561 summary = Lang.c(
                lang,
                Lang.MsgKey.ACTIONBAR_SUMMARY,
                profession,
                villager.method_7231().method_16925(),
                remaining,
                maxSum,
                RestockInfo.restocksToday(villager),
                RestockInfo.max(),
                RestockInfo.nextString(villager, lang)
        );
        // (boolean actionBar) = true → action bar; false → chat
        player.method_7353(summary, true);
        return true;
    }
}
