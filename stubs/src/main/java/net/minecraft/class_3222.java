// Stand-in for the game's server player (class_3222): joins its server's player list when made.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.entity.FakePlayer;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_746 {
    private final MinecraftServer server;
    public final class_3244 field_13987 = new class_3244();

    public class_3222(MinecraftServer server, class_3218 level, GameProfile profile) {
        super(level, profile);
        this.server = server;
        if (!(this instanceof FakePlayer)) {
            // The game adds players to its list on connection; here building one joins it.
            server.method_3760().join(this);
        }
    }

    public class_3218 method_51469() {
        return (class_3218) method_73183();
    }

    public class_11560 method_72498() {
        return new class_11560(method_7334().id(), method_7334().name());
    }

    public boolean method_14239() {
        return !server.method_3760().method_14571().contains(this);
    }

    public void method_64398(class_2561 message) {
        chat.add(message);
    }
}
