// Stand-in for Mojang's player profile (GameProfile): only the members this project calls.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
