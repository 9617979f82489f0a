// Stand-in for Fabric API's fake player (FakePlayer): a server player no one plays, one per level and profile.
package net.fabricmc.fabric.api.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class FakePlayer extends class_3222 {
    private static final Map<class_3218, Map<GameProfile, FakePlayer>> PLAYERS = new HashMap<>();

    protected FakePlayer(class_3218 level, GameProfile profile) {
        super(level.method_8503(), level, profile);
    }

    public static FakePlayer get(class_3218 level, GameProfile profile) {
        return PLAYERS.computeIfAbsent(level, key -> new HashMap<>()).computeIfAbsent(profile, key -> new FakePlayer(level, key));
    }
}
