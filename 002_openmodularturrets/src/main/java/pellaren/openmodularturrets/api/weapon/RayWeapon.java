package pellaren.openmodularturrets.api.weapon;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_5321;
import net.minecraft.class_8110;

import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.turret.TurretBlockEntity;
import pellaren.openmodularturrets.core.turret.RayProfile;

import org.jetbrains.annotations.Nullable;

/**
 * Fires an instant ray. The damage is split into a normal and an armor-bypassing part; a null
 * damage type drops that part. The beam is drawn on clients with the given colour for the given
 * number of ticks.
 */
public record RayWeapon(class_3414 launchSound, RayProfile profile, int argb, int duration, boolean lightning,
                        boolean drawFromTip, @Nullable class_3414 hitSound,
                        @Nullable class_5321<class_8110> normalDamage, @Nullable class_5321<class_8110> bypassDamage,
                        @Nullable BlockHit blockHit, @Nullable EntityHit entityHit) implements TurretWeapon {

    /**
     * Defaults are opaque white, a 1-tick beam, no hit sound, no handlers and no damage types, so
     * both parts of the damage are dropped.
     */
    public static Builder builder(class_3414 launchSound, RayProfile profile) {
        return new Builder(launchSound, profile);
    }

    /** Packs colour channels from 0 to 1 into an ARGB int, alpha in the top byte. */
    public static int argb(float red, float green, float blue, float alpha) {
        // For example, argb(1, 0.5, 0, 1) gives 0xFF, 0xFF, 0x80 and 0x00, which is 0xFFFF8000,
        // because 0.5 × 255 = 127.5 rounds to 128.
        return channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue);
    }

    private static int channel(float value) {
        // Clamping keeps each channel within 0 to 255, so it cannot spill into the next byte; NaN
        // rounds to 0.
        return Math.round(Math.max(0.0F, Math.min(1.0F, value)) * 255.0F);
    }

    @Override
    public boolean aims() {
        return true;
    }

    /** Runs when the ray stops at a block without hitting an entity. */
    @FunctionalInterface
    public interface BlockHit {
        void onBlockHit(class_3218 level, class_2338 pos);
    }

    /** Runs after the ray has damaged an entity. */
    @FunctionalInterface
    public interface EntityHit {
        void onEntityHit(class_3218 level, TurretBlockEntity turret, TurretBaseBlockEntity base, class_1297 entity);
    }

    public static final class Builder {
        private final class_3414 launchSound;
        private final RayProfile profile;
        /**
         * −1 has every bit set, which is 0xFFFFFFFF: opaque white.
         */
        private int argb = -1;
        private int duration = 1;
        private boolean lightning;
        private boolean drawFromTip;
        @Nullable
        private class_3414 hitSound;
        @Nullable
        private class_5321<class_8110> normalDamage;
        @Nullable
        private class_5321<class_8110> bypassDamage;
        @Nullable
        private BlockHit blockHit;
        @Nullable
        private EntityHit entityHit;

        private Builder(class_3414 launchSound, RayProfile profile) {
            this.launchSound = launchSound;
            this.profile = profile;
        }

        /**
         * Takes an already-packed ARGB value, such as one returned by argb().
         */
        public Builder color(int argb) {
            this.argb = argb;
            return this;
        }

        /** How many ticks the beam stays drawn. */
        public Builder duration(int ticks) {
            // Stored exactly as given, with no range check.
            this.duration = ticks;
            return this;
        }

        /** Draws the beam as lightning. */
        public Builder lightning() {
            this.lightning = true;
            return this;
        }

        /** Draws the beam from the turret tip on an entity hit. */
        public Builder drawFromTip() {
            this.drawFromTip = true;
            return this;
        }

        public Builder hitSound(class_3414 sound) {
            this.hitSound = sound;
            return this;
        }

        /**
         * Either argument may be null, which drops that part of the damage.
         */
        public Builder damageTypes(@Nullable class_5321<class_8110> normal, @Nullable class_5321<class_8110> bypass) {
            this.normalDamage = normal;
            this.bypassDamage = bypass;
            return this;
        }

        public Builder onBlockHit(BlockHit handler) {
            this.blockHit = handler;
            return this;
        }

        public Builder onEntityHit(EntityHit handler) {
            this.entityHit = handler;
            return this;
        }

        /**
         * Any sound or handler that was never set stays null in the record.
         */
        public RayWeapon build() {
            return new RayWeapon(launchSound, profile, argb, duration, lightning, drawFromTip, hitSound,
                    normalDamage, bypassDamage, blockHit, entityHit);
        }
    }
}
