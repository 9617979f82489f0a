// Stand-in for the game's server (MinecraftServer): its player list and profile cache.
package net.minecraft.server;

import net.minecraft.class_11560;
import net.minecraft.class_3312;
import net.minecraft.class_3324;
import net.minecraft.class_7497;

import org.jetbrains.annotations.Nullable;

public class MinecraftServer {
    private final class_7497 services = new class_7497(new class_3312());
    private final class_3324 players = new class_3324(this);
    @Nullable
    private final class_11560 singleplayerOwner;

    /** A dedicated server; with an owner, a singleplayer game hosted by that player. */
    public MinecraftServer(@Nullable class_11560 singleplayerOwner) {
        this.singleplayerOwner = singleplayerOwner;
    }

    public class_7497 method_73550() {
        return services;
    }

    public class_3324 method_3760() {
        return players;
    }

    public boolean method_19466(class_11560 player) {
        return player.equals(singleplayerOwner);
    }
}
