/*
 * Gives each test the same started mods and a fresh server and level. The first TestHost runs the
 * loader's main entrypoints and then the client ones, and later hosts skip that step. Players get
 * an id derived from their name and stand beside the origin. Vault keeps its TrustManager's owner
 * and trusted players in its saved data.
 */
package pellaren.omlib;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4970;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

import pellaren.omlib.compat.CompatBlockEntity;
import pellaren.omlib.core.security.AccessProfile;
import pellaren.omlib.core.security.TrustManager;
import pellaren.omlib.security.LevelSecurityEnvironment;
import pellaren.omlib.security.OwnershipSettings;
import pellaren.omlib.security.SecurityNbt;
import pellaren.omlib.security.TrustHost;

/** The host's part for the tests: the mods started once through the loader, a server and a level. */
final class TestHost {
    /**
     * Shared by every TestHost in the JVM and read and written only inside the synchronized start.
     */
    private static boolean started;

    final MinecraftServer server = new MinecraftServer(null);
    final class_3218 level = new class_3218(server);

    TestHost() {
        start();
    }

    static synchronized void start() {
        if (!started) {
            started = true;
            // The flag is set before the entrypoints run, so a call made while they run returns at
            // once instead of running them again.
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
    }

    /** A player standing next to the origin. */
    class_3222 player(String name) {
        // The id comes from the name's bytes, so the same name gives the same id in any host or
        // test.
        class_3222 player = new class_3222(server, level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        // Places the player 1.5 blocks out on x and z, within range of blocks near the origin;
        // TrustTest moves a player to x = 20 to take it out of range.
        player.method_5814(1.5, 0, 1.5);
        return player;
    }

    /** A block whose block entity is a plain trust host, like a turret base's trust part. */
    static final class VaultBlock extends class_2248 implements class_2343 {
        VaultBlock() {
            super(class_4970.class_2251.method_9637());
        }

        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) {
            return new Vault(pos, state);
        }
    }

    static final VaultBlock VAULT = new VaultBlock();
    /**
     * Needs VAULT, which is declared just above, so static initialization sets VAULT first.
     */
    static final class_2591<Vault> VAULT_TYPE = FabricBlockEntityTypeBuilder.create(Vault::new, VAULT).build();

    static final class Vault extends CompatBlockEntity implements TrustHost {
        /**
         * The level is reached through a bound method reference, so it is read each time the trust
         * manager asks. The anonymous OwnershipSettings keeps all of the interface's defaults, and
         * changes are pushed through syncToClient.
         */
        final TrustManager trust = new TrustManager(new LevelSecurityEnvironment(this::method_10997, new OwnershipSettings() {
        }), this::syncToClient, AccessProfile.FULL);

        Vault(class_2338 pos, class_2680 state) {
            super(VAULT_TYPE, pos, state);
        }

        @Override
        protected void readData(class_2487 tag, class_7225.class_7874 registries) {
            SecurityNbt.load(trust, tag);
        }

        @Override
        protected void writeData(class_2487 tag, class_7225.class_7874 registries) {
            SecurityNbt.save(trust, tag);
        }

        @Override
        public TrustManager getTrustManager() {
            return trust;
        }

        @Override
        public OwnershipSettings ownershipSettings() {
            return null;
        }
    }

    /**
     * Setting the block makes the level hold a Vault at pos, made through VaultBlock, so the cast
     * gets that new entity.
     */
    Vault vault(class_2338 pos) {
        level.method_8501(pos, VAULT.method_9564());
        return (Vault) level.method_8321(pos);
    }
}
