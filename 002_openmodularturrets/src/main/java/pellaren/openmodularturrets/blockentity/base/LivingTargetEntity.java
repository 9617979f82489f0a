/*
 * Wraps one class_1309 as a TargetEntity. Its feet and eye positions are converted into the
 * perceiving base's local frame once, at construction, while health, armour, liveness and
 * ownership are read live from the entity on each call. Player, horse, category and owner queries
 * classify by the entity's runtime type. BlockEntityBaseWorld builds these views for area queries
 * and id lookups, passing the pose that is current at that moment.
 */
package pellaren.openmodularturrets.blockentity.base;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1421;
import net.minecraft.class_1429;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_6025;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import pellaren.omlib.compat.VersionCompat;
import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.core.security.PlayerInfo;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.openmodularturrets.core.target.EntityCategory;
import pellaren.openmodularturrets.core.target.TargetEntity;
import pellaren.openmodularturrets.core.world.Pose;
import pellaren.openmodularturrets.core.world.Vector3;

/**
 * Adapts a living entity to the portable {@link TargetEntity} view, reporting every position in
 * the plot-local frame of the base that perceives it.
 */
public class LivingTargetEntity extends TargetEntity {

        /**
         * Exposed through getEntity so that the world view can trace line of sight to the entity's
         * world-space eyes and send warnings to players.
         */
        private final class_1309 entity;
        /**
         * A snapshot: later movement of the entity is not reflected, so a fresh view is needed for
         * a fresh position.
         */
        private final Vector3 position;
        private final Vector3 eyes;

        /**
         * Both positions are read and transformed once at construction, so the view never mixes
         * frames however many times it is consulted.
         */
        public LivingTargetEntity(class_1309 entity, Pose pose) {
                this.entity = entity;
                // method_73189 and method_33571 are read at the same moment and pass through the
                // same pose, so the feet and eye positions stay in one frame.
                this.position = pose.toLocal(toVector(entity.method_73189()));
                this.eyes = pose.toLocal(toVector(entity.method_33571()));
        }

        private static Vector3 toVector(class_243 vec) {
                return new Vector3(vec.field_1352, vec.field_1351, vec.field_1350);
        }

        public class_1309 getEntity() {
                return entity;
        }

        @Override
        public int getId() {
                return entity.method_5628();
        }

        @Override
        public String getTypeId() {
                // The type id is the registry key of the entity's type, turned into a string.
                return class_7923.field_41177.method_10221(entity.method_5864()).toString();
        }

        @Override
        public double getX() {
                return position.x();
        }

        @Override
        public double getY() {
                return position.y();
        }

        @Override
        public double getZ() {
                return position.z();
        }

        @Override
        public double getEyeX() {
                return eyes.x();
        }

        @Override
        public double getEyeY() {
                return eyes.y();
        }

        @Override
        public double getEyeZ() {
                return eyes.z();
        }

        @Override
        public float getHealth() {
                // Unlike the positions, these values are read live, so damage taken after
                // construction shows up here.
                return entity.method_6032();
        }

        @Override
        public float getMaxHealth() {
                return entity.method_6063();
        }

        @Override
        public int getArmor() {
                return entity.method_6096();
        }

        @Override
        public boolean isAlive() {
                return entity.method_5805();
        }

        @Override
        public Optional<PlayerInfo> getPlayer() {
                return entity instanceof class_1657 player
                        ? Optional.of(PlayerAdapter.info(player))
                        : Optional.empty();
        }

        @Override
        public boolean isCreativeOrSpectator() {
                // Always false for non-player entities.
                return entity instanceof class_1657 player && (player.method_68878() || player.method_7325());
        }

        @Override
        public boolean isTamedHorse() {
                return entity instanceof class_1496 horse && horse.method_6727();
        }

        @Override
        public boolean hasSlowness() {
                return entity.method_6059(class_1294.field_5909);
        }

        @Override
        public EntityCategory getCategory() {
                // The order matters: the spawn-group test runs first, so an entity that would pass
                // both tests is reported as MONSTER, and anything that matches neither falls to
                // OTHER.
                if (entity.method_5864().method_5891() == class_1311.field_6302) {
                        return EntityCategory.MONSTER;
                }
                if (entity instanceof class_1429 || entity instanceof class_1421) {
                        return EntityCategory.PASSIVE;
                }
                return EntityCategory.OTHER;
        }

        @Override
        public Optional<PlayerIdentity> getOwner() {
                if (entity instanceof class_6025 ownable) {
                        UUID owner = VersionCompat.ownerUuid(ownable);
                        // An ownable entity that has no owner UUID is reported the same as an
                        // entity that cannot be owned.
                        if (owner == null) {
                                return Optional.empty();
                        }
                        MinecraftServer server = entity.method_73183().method_8503();
                        // With no server or no cached name, the identity still carries the UUID,
                        // with an empty name.
                        String name = server == null ? "" : VersionCompat.cachedName(server, owner).orElse("");
                        return Optional.of(new PlayerIdentity(owner, name));
                }
                return Optional.empty();
        }
}
