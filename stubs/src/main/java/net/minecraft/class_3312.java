// Stand-in for the game's profile cache (class_3312): names and UUIDs of the players who joined.
package net.minecraft;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public final class class_3312 {
    private final Map<String, class_11560> byName = new HashMap<>();
    private final Map<UUID, class_11560> byId = new HashMap<>();

    void add(class_11560 profile) {
        byName.put(profile.comp_4423().toLowerCase(Locale.ROOT), profile);
        byId.put(profile.comp_4422(), profile);
    }

    /** Names match ignoring case. */
    public Optional<class_11560> method_14515(String name) {
        return Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT)));
    }

    public Optional<class_11560> method_14512(UUID id) {
        return Optional.ofNullable(byId.get(id));
    }
}
