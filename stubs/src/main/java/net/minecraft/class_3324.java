// Stand-in for the game's player list (class_3324): the connected players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public final class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    void join(class_3222 player) {
        players.add(player);
        server.method_73550().comp_4407().add(player.method_72498());
    }

    /** The live list: removing a player disconnects it. */
    public List<class_3222> method_14571() {
        return players;
    }
}
