// Stand-in for the game's client player (class_746): in one process the client's player is a server player, which extends it.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_746 extends class_1657 {
    protected class_746(class_1937 level, GameProfile profile) {
        super(level, profile);
    }
}
