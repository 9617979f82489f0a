/*
 * Builds the disguise screen's container from the player's 36 inventory slots plus one display
 * slot that refuses placing and taking. Clicking that slot with a carried stack, or shift-clicking
 * an inventory slot, sends the stack to setDisguiseFrom, which on the server checks permission and
 * the host's disguise rules, updates the camo and refreshes the display. The client copy from
 * client() has no host, and both copies take showLight from the host so their layouts agree.
 */
package pellaren.omlib.menu;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

import pellaren.omlib.camo.CamoHost;
import pellaren.omlib.registry.ModMenus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CamoMenu extends class_1703 {
    private static final double MAX_DISTANCE_SQR = 64.0;

    /** The display-only disguise slot; clicking it sets the disguise from the carried stack. */
    public static final int PHANTOM_SLOT = 36;
    public static final int PHANTOM_X = 80;
    public static final int PHANTOM_Y = 22;
    /**
     * Menu indices 0–35 are inventory slots, 27 main then 9 hotbar, so the display slot added last
     * is index 36, matching PHANTOM_SLOT.
     */
    private static final int INVENTORY_SLOTS = 36;

    private final class_2338 pos;
    private final boolean showLight;
    /** Null on the client side. */
    @Nullable
    private final CamoHost host;
    private final class_1277 display = new class_1277(1);

    /**
     * Reads the block entity from the client's own level; if it is not a CamoHost the light
     * section is hidden.
     */
    public static CamoMenu client(int containerId, class_1661 inventory, class_2338 pos) {
        CamoHost clientHost = inventory.field_7546.method_73183().method_8321(pos) instanceof CamoHost found
                ? found : null;
        return new CamoMenu(containerId, inventory, pos, null,
                clientHost != null && clientHost.supportsLight());
    }

    public static CamoMenu server(int containerId, class_1661 inventory, CamoHost host) {
        CamoMenu menu = new CamoMenu(containerId, inventory, host.getBlockPos(), host, host.supportsLight());
        menu.display.method_5447(0, host.disguiseRules().itemFor(host.getCamo()));
        return menu;
    }

    private CamoMenu(int containerId, class_1661 inventory, class_2338 pos, @Nullable CamoHost host, boolean showLight) {
        super(ModMenus.CAMO, containerId);
        this.pos = pos;
        this.host = host;
        this.showLight = showLight;

        // With light shown the main rows start at y 106 and the hotbar at 164; without, at 62 and
        // 120.
        int inventoryTop = inventoryTop(showLight);
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 9; x++) {
                method_7621(new class_1735(inventory, 9 + x + y * 9, 8 + x * 18, inventoryTop + y * 18));
            }
        }
        for (int x = 0; x < 9; x++) {
            method_7621(new class_1735(inventory, x, 8 + x * 18, inventoryTop + 58));
        }

        method_7621(new class_1735(display, 0, PHANTOM_X, PHANTOM_Y) {
            public boolean method_7680(@NotNull class_1799 stack) {
                return false;
            }

            @Override
            public boolean method_7674(@NotNull class_1657 player) {
                return false;
            }
        });
    }

    /** Layout metrics for the screen. */
    public static int inventoryTop(boolean showLight) {
        return showLight ? 106 : 62;
    }

    public static int imageHeight(boolean showLight) {
        // For example 106 + 82 = 188 with light, and 62 + 82 = 144 without.
        return inventoryTop(showLight) + 82;
    }

    public class_2338 getPos() {
        return pos;
    }

    public boolean showsLight() {
        return showLight;
    }

    @Override
    public void method_7593(int slotId, int button, @NotNull class_1713 clickType, @NotNull class_1657 player) {
        // The display slot never reaches the parent handler, so no stack moves; only a server
        // player's click of type field_7790 applies the carried stack.
        if (slotId == PHANTOM_SLOT) {
            if (player instanceof class_3222 sp && clickType == class_1713.field_7790) {
                setDisguiseFrom(sp, method_34255());
            }
            return;
        }
        super.method_7593(slotId, button, clickType, player);
    }

    public @NotNull class_1799 method_7601(@NotNull class_1657 player, int index) {
        // Uses the clicked slot's stack as the disguise without moving it; the empty return means
        // nothing is transferred.
        if (index >= 0 && index < INVENTORY_SLOTS && player instanceof class_3222 sp) {
            setDisguiseFrom(sp, method_7611(index).method_7677());
        }
        return class_1799.field_8037;
    }

    private void setDisguiseFrom(class_3222 player, class_1799 stack) {
        if (host == null || host.isRemoved()) {
            return;
        }
        if (!host.canSetCamo(player)) {
            player.method_64398(class_2561.method_43471("message.omlib.not_owner"));
            return;
        }
        // An empty stack clears the disguise; a non-empty stack the rules reject leaves the camo
        // unchanged.
        class_2680 disguise = stack.method_7960() ? null : host.disguiseRules().disguiseFor(stack);
        if (!stack.method_7960() && disguise == null) {
            player.method_64398(host.disguiseRules().invalidMessage());
            return;
        }
        host.setCamo(disguise);
        display.method_5447(0, host.disguiseRules().itemFor(disguise));
    }

    public boolean method_7597(@NotNull class_1657 player) {
        if (host == null) {
            return true; // client side - no block entity to check against
        }
        // Open only while the block exists, the player is under 8 blocks from its centre and holds
        // camo or light permission.
        return !host.isRemoved()
                && player.method_5707(class_243.method_24953(pos)) < MAX_DISTANCE_SQR
                && (host.canSetCamo(player) || host.canChangeLight(player));
    }
}
