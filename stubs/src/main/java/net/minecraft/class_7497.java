// Stand-in for the game's server services (class_7497): only the profile cache.
package net.minecraft;

public record class_7497(class_3312 comp_4407) {
}
