/*
 * Stores a disguise block state in a CamoData and gates seeing through the camo, setting it and
 * changing its light behind one CamoPermissions.canManageTrap check against the TrustManager. Camo
 * writes call syncToClient only when CamoData.set returns true, and the TrustManager is given
 * syncToClient as its own callback. The light is not a field here: getLight reads it from
 * method_11010() through CamoLightProperties and setLight applies it through field_11863, so
 * writeData never stores it. Loading restores trust before camo and calls remesh only when the
 * camo read returns true.
 */
package pellaren.openmodularturrets.blockentity.defense;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import pellaren.omlib.camo.CamoData;
import pellaren.omlib.camo.CamoHost;
import pellaren.omlib.camo.DisguiseRules;
import pellaren.omlib.compat.CompatBlockEntity;
import pellaren.omlib.core.camo.CamoLight;
import pellaren.omlib.core.security.AccessProfile;
import pellaren.omlib.core.security.TrustManager;
import pellaren.omlib.security.LevelSecurityEnvironment;
import pellaren.omlib.security.OwnershipSettings;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.omlib.security.SecurityNbt;
import pellaren.omlib.security.TrustHost;
import pellaren.openmodularturrets.camo.CamoLightProperties;
import pellaren.openmodularturrets.camo.CamoRules;
import pellaren.openmodularturrets.core.camo.CamoPermissions;
import pellaren.openmodularturrets.registry.ModBlockEntities;
import pellaren.openmodularturrets.security.OMTOwnershipSettings;

import org.jetbrains.annotations.Nullable;

/**
 * The camouflage trap base. It holds a camo block state and a light setting; only trusted players
 * may see through or change them. Trust is kept in a {@link TrustManager} persisted through {@link
 * SecurityNbt}.
 */
public class CamoTrapBlockEntity extends CompatBlockEntity implements CamoHost, TrustHost {
    /**
     * The predicate accepts every state, so CamoData itself rejects no candidate camo.
     */
    private final CamoData camoData =
            new CamoData(
                    "Camo",
                    state -> true);
    private final TrustManager trustManager;

    public CamoTrapBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.CAMO_TRAP, pos, state);
        // Built in the constructor because it takes method references bound to this instance;
        // method_10997 is called when the environment needs it, not here.
        trustManager =
                new TrustManager(
                        new LevelSecurityEnvironment(this::method_10997, OMTOwnershipSettings.INSTANCE),
                        this::syncToClient,
                        AccessProfile.TRUSTED_AND_ADMIN);
    }

    public OwnershipSettings ownershipSettings() {
        return OMTOwnershipSettings.INSTANCE;
    }

    public TrustManager getTrustManager() {
        return trustManager;
    }

    /**
     * Checks owner or trusted through PlayerAdapter.identity, which is a separate path from the
     * canManageTrap checks below, so the two can give different answers.
     */
    public boolean isTrusted(class_1657 player) {
        return trustManager.isOwnerOrTrusted(PlayerAdapter.identity(player));
    }

    @Nullable
    @Override
    public class_2680 getCamo() {
        return camoData.get();
    }

    @Override
    public void setCamo(@Nullable class_2680 camo) {
        // Calls that CamoData.set answers with false send nothing to clients.
        if (camoData.set(camo)) {
            syncToClient();
        }
    }

    public DisguiseRules disguiseRules() {
        return CamoRules.RULES;
    }

    @Override
    public boolean isCamoEnabled() {
        return true;
    }

    @Override
    public boolean supportsLight() {
        return true;
    }

    @Override
    public CamoLight getLight() {
        return CamoLightProperties.read(method_11010());
    }

    @Override
    public void setLight(CamoLight light) {
        // With a null field_11863 the light change is dropped, not deferred.
        if (field_11863 != null) {
            CamoLightProperties.apply(field_11863, field_11867, light);
        }
    }

    @Override
    public boolean canSeeThroughCamo(class_1657 player) {
        // All three permission methods share this one check, so changing canManageTrap changes
        // seeing, setting camo and changing light together.
        return CamoPermissions.canManageTrap(trustManager, PlayerAdapter.info(player));
    }

    @Override
    public boolean canSetCamo(class_1657 player) {
        return CamoPermissions.canManageTrap(trustManager, PlayerAdapter.info(player));
    }

    @Override
    public boolean canChangeLight(class_1657 player) {
        return CamoPermissions.canManageTrap(trustManager, PlayerAdapter.info(player));
    }

    @Nullable
    protected Object renderData() {
        return camoData.get();
    }

    protected void readData(class_2487 tag, class_7225.class_7874 registries) {
        // Trust is loaded first, and remesh runs only when CamoData.read returns true.
        SecurityNbt.load(trustManager, tag);
        if (camoData.read(tag)) {
            remesh();
        }
    }

    protected void writeData(class_2487 tag, class_7225.class_7874 registries) {
        // The light is not written here.
        SecurityNbt.save(trustManager, tag);
        camoData.write(tag);
    }
}
