/*
 * Keeps the state of a turret base: an inventory, an ammo-only item view, camo data and a
 * TurretBaseLogic that holds tier, energy, trust and behaviour. On the server, the first tick and
 * each neighbour change rescan all six sides and hand the turrets and inventory expanders found to
 * the logic. Inventory changes mark the entity changed and, on the server, notify the logic; the
 * logic in turn calls back either to sync clients or only to mark the entity changed. Trust, logic
 * state and camo go into both client and saved data, while items are written only in the full
 * save.
 */
package pellaren.openmodularturrets.blockentity;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.minecraft.class_1263;
import net.minecraft.class_1264;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3829;
import net.minecraft.class_7225;

import pellaren.omlib.blockentity.TransferHost;
import pellaren.omlib.camo.CamoData;
import pellaren.omlib.camo.CamoHost;
import pellaren.omlib.camo.DisguiseRules;
import pellaren.omlib.compat.CompatBlockEntity;
import pellaren.omlib.compat.VersionCompat;
import pellaren.omlib.compat.nbt.NbtCompat;
import pellaren.omlib.core.camo.CamoLight;
import pellaren.omlib.core.energy.EnergyAccess;
import pellaren.omlib.core.security.TrustManager;
import pellaren.omlib.core.world.Face;
import pellaren.omlib.inventory.ItemAccess;
import pellaren.omlib.security.LevelSecurityEnvironment;
import pellaren.omlib.security.OwnershipSettings;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.omlib.security.SecurityNbt;
import pellaren.omlib.security.TrustHost;
import pellaren.openmodularturrets.block.base.TurretBaseBlock;
import pellaren.openmodularturrets.block.misc.InventoryExpanderBlock;
import pellaren.openmodularturrets.block.turret.TurretBlock;
import pellaren.openmodularturrets.blockentity.base.BlockEntityBaseWorld;
import pellaren.openmodularturrets.blockentity.base.TurretBaseNbt;
import pellaren.openmodularturrets.camo.CamoLightProperties;
import pellaren.openmodularturrets.camo.CamoRules;
import pellaren.openmodularturrets.config.ConfigLogicSettings;
import pellaren.openmodularturrets.config.OMTConfig;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;
import pellaren.openmodularturrets.core.camo.CamoPermissions;
import pellaren.openmodularturrets.core.storage.SlotCapacity;
import pellaren.openmodularturrets.core.world.Neighbour;
import pellaren.openmodularturrets.inventory.TurretBaseInventory;
import pellaren.openmodularturrets.network.BasePacketHandler;
import pellaren.openmodularturrets.registry.ModBlockEntities;
import pellaren.openmodularturrets.security.OMTOwnershipSettings;

import org.jetbrains.annotations.Nullable;

/**
 * The block entity for a turret base. It scans the turrets and inventory expanders around it and
 * passes them to its {@link TurretBaseLogic}, which holds the base's behaviour. Items are kept in
 * a {@link TurretBaseInventory}.
 */
public class TurretBaseBlockEntity extends CompatBlockEntity implements CamoHost, TrustHost, TransferHost, class_3829 {
    /**
     * The inventory calls back into this entity for changes, for the player check through
     * class_1263.method_49105 and for the slot capacity that the logic reports.
     */
    private final TurretBaseInventory inventory = new TurretBaseInventory(this::onInventoryChanged,
            player -> class_1263.method_49105(this, player), this::getSlotCapacity);
    /**
     * Exposes only the slots from AMMO_START, AMMO_COUNT long; the first predicate accepts every
     * stack and the second rejects every stack, and every side gets this same view.
     */
    private final ItemAccess ammoAccess = new ItemAccess(inventory,
            TurretBaseInventory.AMMO_START, TurretBaseInventory.AMMO_COUNT, stack -> true, stack -> false);
    private final TurretBaseLogic logic;

    /** Whether the neighbour blocks have been scanned at least once. */
    private boolean neighboursScanned;

    /**
     * Stored under the "Camo" key, with a predicate that accepts any state.
     */
    private final CamoData camoData = new CamoData("Camo", state -> true);

    public TurretBaseBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.TURRET_BASE, pos, state);
        // The block must be a TurretBaseBlock or this cast throws; the tier it gives is fixed for
        // the logic's life.
        int tier = ((TurretBaseBlock) state.method_26204()).getTier();
        // The level is passed as a method reference, so the logic reads it when it needs it, not
        // at construction time.
        this.logic = new TurretBaseLogic(tier, ConfigLogicSettings.INSTANCE,
                new LevelSecurityEnvironment(this::method_10997, OMTOwnershipSettings.INSTANCE),
                new BlockEntityBaseWorld(this::method_10997, pos, inventory),
                new Random(),
                this::onLogicChanged);
    }

    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state, TurretBaseBlockEntity base) {
        // Repeats every tick until a scan succeeds, since refreshNeighbours leaves the flag false
        // while any side is unloaded.
        if (!base.neighboursScanned) {
            base.refreshNeighbours();
        }
        base.logic.tick(level.method_75260());
    }

    public void onNeighbourChanged() {
        // Server only: the redstone input is updated first, then the six sides are rescanned.
        if (field_11863 != null && !field_11863.method_8608()) {
            logic.setRedstone(field_11863.method_49803(field_11867));
            refreshNeighbours();
            return;
        }
    }

    private void onInventoryChanged() {
        // The entity is marked changed on both sides, but only the server logic hears about it.
        method_5431();
        if (field_11863 != null && !field_11863.method_8608()) {
            logic.onInventoryChanged();
        }
    }

    /**
     * Report which turrets and which inventory expanders surround the base to the
     * {@link TurretBaseLogic}. If any neighbouring position is not loaded, nothing is reported and
     * the scan counts as not yet done.
     */
    private void refreshNeighbours() {
        if (field_11863 == null) {
            return;
        }

        Map<Face, Neighbour> attached = new EnumMap<>(Face.class);
        for (class_2350 direction : class_2350.values()) {
            class_2338 neighbourPos = field_11867.method_10093(direction);
            // One unloaded side ends the scan at once, so the logic keeps its previous neighbours
            // and the next tick tries again.
            if (!field_11863.method_8477(neighbourPos)) {
                return;
            }
            scanNeighbour(neighbourPos, direction).ifPresent(neighbour ->
                    attached.put(toFace(direction), neighbour));
        }

        logic.updateNeighbours(attached);
        neighboursScanned = true;
    }

    private Optional<Neighbour> scanNeighbour(class_2338 pos, class_2350 direction) {
        // Only a class_3218 level yields neighbours; any other level gets an empty result for
        // every side.
        if (!(field_11863 instanceof class_3218)) {
            return Optional.empty();
        }
        class_2680 state = field_11863.method_8320(pos);

        // Same rule as TurretBlock.attachedTurrets: a turret counts only if its FACING points away
        // from this base along the direction.
        if (state.method_26204() instanceof TurretBlock turret
                && state.method_11654(TurretBlock.FACING) == direction) {
            return Optional.of(new Neighbour.Turret(turret.getTurretType()));
        }
        if (state.method_26204() instanceof InventoryExpanderBlock) {
            // Expanders count on any side whatever their orientation, with their plate tiers read
            // from the block state.
            return Optional.of(new Neighbour.Expanders(InventoryExpanderBlock.plateTiers(state)));
        }
        return Optional.empty();
    }

    private static Face toFace(class_2350 direction) {
        // Requires Face to have a constant with the same name as each direction.
        return Face.valueOf(direction.name());
    }

    /**
     * Called by the logic whenever its state changes. Changes relevant to clients are synced;
     * others only mark the block entity as changed.
     */
    private void onLogicChanged(boolean clientRelevant) {
        // Client-relevant changes sync; any other change only marks the entity for saving.
        if (clientRelevant) {
            syncToClient();
        } else {
            method_5431();
        }
    }

    public TurretBaseLogic getLogic() {
        return logic;
    }

    public int getTier() {
        return logic.getTier();
    }

    public SlotCapacity getSlotCapacity() {
        return logic.getSlotCapacity();
    }

    @Override
    public OwnershipSettings ownershipSettings() {
        return OMTOwnershipSettings.INSTANCE;
    }

    public TrustManager getTrustManager() {
        return logic.getTrustManager();
    }

    public TurretBaseInventory getInventory() {
        return inventory;
    }

    @Override
    public void method_5448() {
        // Clearing empties only the inventory, not camo, trust or logic state.
        inventory.method_5448();
    }

    @Override
    protected void onBlockRemoved(class_1937 level) {
        // The inventory's contents go to class_1264.method_5451 at this position when the block is
        // removed.
        class_1264.method_5451(level, field_11867, inventory);
    }

    @Override
    public ItemAccess getItemAccess(@Nullable class_2350 side) {
        return ammoAccess;
    }

    @Override
    public EnergyAccess getEnergyAccess(@Nullable class_2350 side) {
        // Energy is owned by the logic; the side argument is ignored.
        return logic.getEnergy();
    }

    @Override
    public boolean hasParentMenu() {
        return true;
    }

    @Override
    public void openParentMenu(class_3222 player) {
        BasePacketHandler.openMenu(player, this);
    }

    @Override
    @Nullable
    public class_2680 getCamo() {
        return camoData.get();
    }

    @Override
    public void setCamo(@Nullable class_2680 camo) {
        // Syncs only when camoData reports the value actually changed.
        if (camoData.set(camo)) {
            syncToClient();
        }
    }

    @Override
    public DisguiseRules disguiseRules() {
        return CamoRules.RULES;
    }

    @Override
    public boolean isCamoEnabled() {
        return OMTConfig.get().bases.allowBaseCamo;
    }

    @Override
    public boolean supportsLight() {
        // Light support comes from the current block, so a base whose block lacks it ignores
        // setLight.
        return method_11010().method_26204() instanceof TurretBaseBlock base && base.supportsLight();
    }

    @Override
    public CamoLight getLight() {
        return CamoLightProperties.read(method_11010());
    }

    @Override
    public void setLight(CamoLight light) {
        if (field_11863 != null && supportsLight()) {
            CamoLightProperties.apply(field_11863, field_11867, light);
        }
    }

    @Override
    public boolean canSeeThroughCamo(class_1657 player) {
        // Seeing through the disguise needs the same right as opening the base's GUI.
        return getTrustManager().canOpenGui(PlayerAdapter.info(player));
    }

    @Override
    public boolean canSetCamo(class_1657 player) {
        return CamoPermissions.canSetDisguise(getTrustManager(), PlayerAdapter.info(player));
    }

    @Override
    public boolean canChangeLight(class_1657 player) {
        return CamoPermissions.canChangeLight(getTrustManager(), PlayerAdapter.info(player));
    }

    @Override
    @Nullable
    protected Object renderData() {
        // With base camo disabled in the config, clients get no camo to draw even when a disguise
        // is stored.
        return isCamoEnabled() ? camoData.get() : null;
    }

    @Override
    protected void readData(class_2487 tag, class_7225.class_7874 registries) {
        // Trust is loaded before the logic state; camo triggers a remesh only when read reports a
        // change.
        SecurityNbt.load(getTrustManager(), tag);

        logic.loadState(TurretBaseNbt.load(tag));

        if (camoData.read(tag)) {
            remesh();
        }

        // Items are replaced only when the tag has an "Items" list, so client data, which never
        // writes items, leaves the inventory untouched.
        if (NbtCompat.hasList(tag, "Items")) {
            inventory.getItems().clear();
            VersionCompat.loadItems(tag, inventory.getItems(), registries);
        }
    }

    @Override
    protected void writeData(class_2487 tag, class_7225.class_7874 registries) {
        // The full save is the client data plus the items.
        writeClientData(tag, registries);
        VersionCompat.saveItems(tag, inventory.getItems(), registries);
    }

    @Override
    protected void writeClientData(class_2487 tag, class_7225.class_7874 registries) {
        SecurityNbt.save(getTrustManager(), tag);
        TurretBaseNbt.save(logic.getState(), tag);
        camoData.write(tag);
    }
}
