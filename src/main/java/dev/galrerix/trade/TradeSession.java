/*
 * Holds the state of one open trading screen: the player, their language, the locked preview
 * offers and the decorated offer list, all fixed at construction, plus a container id that stays 0
 * until setContainerId is called.
 */
package dev.galrerix.trade;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1914;
import net.minecraft.class_1916;

/** Server-side state for one open villager trading screen. */
public final class TradeSession {

    private final class_1657 player;
    private final String language;
    private final List<class_1914> previewOffers;
    private final class_1916 augmentedOffers;
    private int containerId;

    public TradeSession(class_1657 player, String language,
                        List<class_1914> previewOffers, class_1916 augmentedOffers) {
        this.player = player;
        this.language = language;
        // Both lists are stored as passed, without copying, so later changes by the caller show
        // through the getters.
        this.previewOffers = previewOffers;
        this.augmentedOffers = augmentedOffers;
    }

    public class_1657 player() { return player; }
    public String language() { return language; }
    public List<class_1914> previewOffers() { return previewOffers; }
    public class_1916 augmentedOffers() { return augmentedOffers; }

    public int containerId() { return containerId; }
    public void setContainerId(int id) { this.containerId = id; }
}
