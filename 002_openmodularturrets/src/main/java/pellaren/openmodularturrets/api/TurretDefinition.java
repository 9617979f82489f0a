package pellaren.openmodularturrets.api;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_5819;

import pellaren.openmodularturrets.api.weapon.TurretWeapon;
import pellaren.openmodularturrets.core.settings.TurretStats;
import pellaren.openmodularturrets.core.turret.TurretType;

import org.jetbrains.annotations.Nullable;

/**
 * A turret type's behaviour: its weapon, its default stats (seeding the config for add-on types)
 * and an optional ambient particle effect.
 */
public record TurretDefinition(TurretType type, TurretWeapon weapon, TurretStats defaultStats,
        @Nullable AmbientEffect ambientEffect) {

    /**
     * Use the builder only to add an ambient effect; without one it stays null.
     */
    public static Builder builder(TurretType type, TurretWeapon weapon, TurretStats defaultStats) {
        return new Builder(type, weapon, defaultStats);
    }

    /** Particles a placed turret shows on the client's animate tick. */
    @FunctionalInterface
    public interface AmbientEffect {
        /**
         * Runs on the client's animate tick for a turret that has been placed.
         */
        void spawn(class_1937 level, class_2338 pos, class_5819 random);
    }

    /** Collects the optional parts of a definition. */
    public static final class Builder {
        private final TurretType type;
        private final TurretWeapon weapon;
        private final TurretStats defaultStats;
        @Nullable
        private AmbientEffect ambientEffect;

        /**
         * Private, so builder() is the only way to get one.
         */
        private Builder(TurretType type, TurretWeapon weapon, TurretStats defaultStats) {
            this.type = type;
            this.weapon = weapon;
            this.defaultStats = defaultStats;
        }

        /**
         * A second call replaces the first effect.
         */
        public Builder ambientEffect(AmbientEffect effect) {
            this.ambientEffect = effect;
            return this;
        }

        /**
         * ambientEffect is null unless it was set.
         */
        public TurretDefinition build() {
            return new TurretDefinition(type, weapon, defaultStats, ambientEffect);
        }
    }
}
