// Stand-in for the game's player (class_1657): profile, op flag, inventory and hands, messages, open menu.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private class_1799 offhand = class_1799.field_8037;
    private boolean operator;
    private int containerCounter;
    public class_1703 field_7512;
    /** Chat and action-bar messages the player was shown, in order. */
    public final List<class_2561> chat = new ArrayList<>();
    public final List<class_2561> actionBar = new ArrayList<>();

    protected class_1657(class_1937 level, GameProfile profile) {
        super(class_1299.field_6097, level);
        this.profile = profile;
    }

    /** The game mode flags, as the host sets them. */
    public boolean creative;
    public boolean spectator;

    public boolean method_68878() {
        return creative;
    }

    @Override
    public boolean method_7325() {
        return spectator;
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    public class_1799 method_6079() {
        return method_5998(class_1268.field_5810);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public GameProfile method_7334() {
        return profile;
    }

    /** Whether the player is a server operator; set by the host. */
    public void setOperator(boolean operator) {
        this.operator = operator;
    }

    public class_12099 method_75004() {
        return new class_12099(operator ? 4 : 0);
    }

    public boolean method_7338() {
        return operator;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.method_5438(inventory.field_7545) : offhand;
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) {
            inventory.method_5447(inventory.field_7545, stack);
        } else {
            offhand = stack;
        }
    }

    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? actionBar : chat).add(message);
    }

    /** Closes the open menu; for the client's player, the client's screen closes too. */
    public void method_7346() {
        // Null in this stub; the game falls back to the player's own inventory menu, never null.
        field_7512 = null;
        if (class_310.method_1551().field_1724 == this) {
            class_310.method_1551().method_1507(null);
        }
    }

    /** Opens the provider's menu; for the client's player, also the client's menu and its screen. */
    public OptionalInt method_17355(class_3908 provider) {
        containerCounter = containerCounter % 100 + 1;
        class_1703 menu = provider.createMenu(containerCounter, inventory, this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        field_7512 = menu;
        if (provider instanceof ExtendedScreenHandlerFactory<?> extended && this instanceof class_3222 self
                && menu.method_17358() instanceof ExtendedScreenHandlerType<?, ?> type && class_310.method_1551().field_1724 == this) {
            class_1703 clientMenu = type.createClient(containerCounter, inventory, extended.getScreenOpeningData(self));
            menu.remote = clientMenu;
            class_3929.open(menu.method_17358(), clientMenu, inventory, provider.method_5476());
        }
        return OptionalInt.of(containerCounter);
    }
}
