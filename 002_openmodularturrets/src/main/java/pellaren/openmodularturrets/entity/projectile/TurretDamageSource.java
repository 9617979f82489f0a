/*
 * Damage source that records the firing base's position and a looting level. Instances are created
 * only through of, which looks up the damage type key in the level's registry to get the holder
 * the constructor needs.
 */
package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

import org.jetbrains.annotations.Nullable;

/** Damage source for all turret shots, carrying the firing base's position and looting level. */
public class TurretDamageSource extends class_1282 {

    @Nullable
    private final class_2338 basePos;
    /**
     * -1 means no looting. allowsLoot checks for it, and TurretDamage.hurt also skips crediting a
     * looting attacker when it is -1.
     */
    private final int lootingLevel;

    private TurretDamageSource(class_6880<class_8110> type, @Nullable class_1297 direct,
                               @Nullable class_1297 causing, @Nullable class_2338 basePos,
                               int lootingLevel) {
        super(type, direct, causing);
        this.basePos = basePos;
        this.lootingLevel = lootingLevel;
    }

    public static TurretDamageSource of(class_1937 level, class_5321<class_8110> type,
                                        @Nullable class_1297 direct, @Nullable class_1297 causing,
                                        @Nullable class_2338 basePos, int lootingLevel) {
        // The lookup goes through method_30349 and the registry for class_7924.field_42534. That
        // is why of needs a level to turn a class_5321 key into a class_6880 holder.
        class_6880<class_8110> holder = level.method_30349()
                .method_30530(class_7924.field_42534)
                .method_46747(type);
        return new TurretDamageSource(holder, direct, causing, basePos, lootingLevel);
    }

    @Nullable
    public class_2338 getBasePos() { return basePos; }

    public boolean allowsLoot() { return lootingLevel != -1; }
}
