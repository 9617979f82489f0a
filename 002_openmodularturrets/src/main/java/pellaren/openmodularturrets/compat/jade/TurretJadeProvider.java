/*
 * Fills the data tag for a turret from its base on the server, and turns that tag into tooltip
 * lines on the client. Active and owner are written for any player. The other four keys are
 * written only after the base's trust manager lets the player open the GUI, and lines() uses the
 * presence of AMMO to decide whether to add them. Values are converted to display units before
 * sending, so lines() only formats them.
 */
package pellaren.openmodularturrets.compat.jade;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

import pellaren.omlib.compat.nbt.NbtCompat;
import pellaren.omlib.core.security.PlayerIdentity;
import pellaren.omlib.security.PlayerAdapter;
import pellaren.openmodularturrets.OMT;
import pellaren.openmodularturrets.blockentity.TurretBaseBlockEntity;
import pellaren.openmodularturrets.blockentity.turret.TurretBlockEntity;
import pellaren.openmodularturrets.core.base.TurretBaseLogic;
import pellaren.openmodularturrets.core.turret.TurretType;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IServerDataProvider;

/**
 * The turret's state as reported by its base. Activity and owner are shown to
 * everyone; ammo, damage amplification, inaccuracy and rate of fire only to
 * players allowed to open the base's GUI.
 */
public final class TurretJadeProvider implements IServerDataProvider<BlockAccessor> {
    public static final TurretJadeProvider INSTANCE = new TurretJadeProvider();

    public static final class_2960 UID = OMT.id("turret");

    private static final String ACTIVE = "Active";
    private static final String OWNER = "Owner";
    private static final String AMMO = "Ammo";
    private static final String DAMAGE_AMP = "DamageAmp";
    private static final String INACCURACY = "Inaccuracy";
    private static final String RATE_OF_FIRE = "RateOfFire";

    private TurretJadeProvider() {
    }

    @Override
    public class_2960 getUid() {
        return UID;
    }

    @Override
    public void appendServerData(class_2487 data, BlockAccessor accessor) {
        if (!(accessor.getBlockEntity() instanceof TurretBlockEntity turret)) {
            return;
        }
        Optional<TurretBaseBlockEntity> found = turret.getBase();
        // A turret with no base writes nothing, which makes lines() return an empty list.
        if (found.isEmpty()) {
            return;
        }
        TurretBaseBlockEntity base = found.get();
        TurretBaseLogic logic = base.getLogic();
        TurretType type = turret.getTurretType();

        data.method_10556(ACTIVE, logic.isActive());
        PlayerIdentity owner = base.getOwner();
        if (owner != null) {
            data.method_10582(OWNER, owner.name());
        }

        // Returning here leaves AMMO and the other detail keys absent, so this player sees only
        // activity and owner.
        if (!base.getTrustManager().canOpenGui(PlayerAdapter.info(accessor.getPlayer()))) {
            return;
        }

        // getAmmoLevel reports unlimited as Integer.MAX_VALUE, and lines() treats any negative
        // value as unlimited, so a real count of 0 still shows as 0.
        int ammo = logic.getAmmoLevel(type);
        // Unlimited ammo is sent as -1.
        data.method_10569(AMMO, ammo == Integer.MAX_VALUE ? -1 : ammo);

        // The bonus is scaled to a percent before sending: for example, 0.25 becomes 25.0 and
        // shows as "25.00%".
        data.method_10549(DAMAGE_AMP, logic.getDamageAmpBonus(type) * 100.0);
        // Deviation is capped at 100, so a deviation of 140 is sent as 100.0.
        data.method_10549(INACCURACY, Math.min(100.0, logic.getAccuracyDeviation(type)));

        double cooldown = logic.getFireCooldownTicks(type);
        // Cooldown ticks become shots per second at 20 ticks a second: for example, 8 ticks gives
        // 2.5, shown as "2.50/s". A cooldown of zero or less sends 0 instead of dividing by it.
        data.method_10549(RATE_OF_FIRE, cooldown > 0 ? 20.0 / cooldown : 0.0);
    }

    public static List<class_2561> lines(class_2487 data, boolean concealed) {
        // A concealed tooltip shows nothing, and a missing Active key means the server wrote no
        // data.
        if (concealed || !data.method_10545(ACTIVE)) {
            return List.of();
        }

        List<class_2561> lines = new ArrayList<>();
        lines.add(JadeLines.line("active", JadeLines.yesNo(NbtCompat.getBoolean(data, ACTIVE, false))));
        lines.add(JadeLines.ownerLine(data.method_10545(OWNER) ? NbtCompat.getString(data, OWNER, "") : null));

        if (!data.method_10545(AMMO)) {
            return lines;
        }

        int ammo = NbtCompat.getInt(data, AMMO, 0);
        class_2561 ammoValue = ammo < 0
                ? class_2561.method_43471("gui.openmodularturrets.unlimited").method_27692(class_124.field_1068)
                : class_2561.method_43470(String.valueOf(ammo)).method_27692(class_124.field_1068);
        lines.add(JadeLines.line("ammo", ammoValue));
        lines.add(JadeLines.line("damage_amp", format(NbtCompat.getDouble(data, DAMAGE_AMP, 0.0)) + "%"));
        lines.add(JadeLines.line("inaccuracy", format(NbtCompat.getDouble(data, INACCURACY, 0.0)) + "%"));
        lines.add(JadeLines.line("rate_of_fire", format(NbtCompat.getDouble(data, RATE_OF_FIRE, 0.0)) + "/s"));
        return lines;
    }

    /**
     * Locale.ROOT keeps a dot as the decimal sign whatever the player's locale, and values round
     * to two places.
     */
    private static String format(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
