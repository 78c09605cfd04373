// Stand-in for Minecraft's Player: what the player holds and does, and a record of what
// its client shows: the action bar, the chat, and each offer list the trade screen was sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.Level;

public class class_1657 extends Entity {

    public final Inventory inventory = new Inventory();
    public class_1728 containerMenu;
    private int containerCounter;
    private boolean sneaking;

    public class_2561 actionBar;
    public final List<class_2561> chat = new ArrayList<>();
    public final List<class_1916> tradeScreens = new ArrayList<>();

    public class_1657(Level level) { super(level); }

    public boolean method_5715() { return sneaking; }

    public void setShiftKeyDown(boolean sneaking) { this.sneaking = sneaking; }

    public class_1799 method_6047() { return inventory.mainHand; }

    public void method_7353(class_2561 message, boolean onActionBar) {
        if (onActionBar) actionBar = message;
        else chat.add(message);
    }

    /** Opens the provider's menu in place of the one open, and returns its container id. */
    public OptionalInt method_17355(class_747 provider) {
        if (containerMenu != null) closeContainer();
        // The id never wraps here. Minecraft's server player counts 1 to 100 and starts again.
        containerMenu = provider.constructor().createMenu(++containerCounter, inventory, this);
        return OptionalInt.of(containerMenu.containerId);
    }

    /** The client's trade screen now shows a copy of these offers. */
    public void method_17354(int containerId, class_1916 offers, int level, int xp, boolean showProgress, boolean canRestock) {
        class_1916 shown = new class_1916();
        for (class_1914 offer : offers) shown.add(offer.method_53881());
        tradeScreens.add(shown);
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = null;
    }
}
