package pellaren.omlib.security;

import java.util.function.Supplier;

import net.minecraft.class_1937;

import pellaren.omlib.core.security.PlayerInfo;
import pellaren.omlib.core.security.SecurityEnvironment;

/**
 * The security environment of an owned block in a level: server operators administer it.
 */
public class LevelSecurityEnvironment implements SecurityEnvironment {

    /**
     * The level and settings describe where the block stands; operator rights alone decide
     * here.
     */
    public LevelSecurityEnvironment(Supplier<class_1937> level, OwnershipSettings settings) {
    }

    @Override
    public boolean isOperatorAdmin(PlayerInfo player) {
        // Only the player's operator flag counts; the level and settings given to the constructor
        // are not kept.
        return player.operator();
    }
}
