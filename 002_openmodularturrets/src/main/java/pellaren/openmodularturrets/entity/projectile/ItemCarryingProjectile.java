/*
 * Base for shots that carry one item stack. On the first server tick with a non-empty item, it
 * spawns a class_1542 entity holding a copy of that stack next to the projectile. Subclasses use
 * removeItemWithProjectile to decide whether that entity goes when the projectile is removed, and
 * can end it earlier with removeItem.
 */
package pellaren.openmodularturrets.entity.projectile;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;

import org.jetbrains.annotations.Nullable;

public abstract class ItemCarryingProjectile extends TurretProjectile {

    private class_1799 item = class_1799.field_8037;
    @Nullable
    private class_1542 carried;

    protected ItemCarryingProjectile(class_1299<? extends ItemCarryingProjectile> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Keeps the result of item.method_46651(1), not the stack that was passed in.
     */
    public void setItem(class_1799 item) { this.item = item.method_46651(1); }

    public class_1799 getItem() { return item; }

    protected abstract boolean removeItemWithProjectile();

    @Override
    public void method_5773() {
        super.method_5773();
        if (carried == null && !method_31481() && !method_73183().method_8608() && !item.method_7960()) {
            class_243 motion = method_18798();
            // The item entity starts half a motion step behind the projectile and 0.2 lower. Its
            // motion gets getGravityEffect added to y, for example 0.03 for the disposable shot.
            class_243 start = method_73189().method_1020(motion.method_1021(0.5));
            carried = new class_1542(method_73183(), start.field_1352,
                    start.field_1351 - 0.2f, start.field_1350, item.method_7972());
            carried.method_18799(motion.method_1031(0.0D, getGravityEffect(), 0.0D));
            carried.method_6989();
            method_73183().method_8649(carried);
        }
    }

    protected void removeItem() {
        // carried is not cleared here, so the tick check never spawns a second entity.
        if (carried != null) carried.method_31472();
    }

    @Override
    public void method_5650(class_1297.class_5529 reason) {
        if (removeItemWithProjectile()) removeItem();
        super.method_5650(reason);
    }
}
