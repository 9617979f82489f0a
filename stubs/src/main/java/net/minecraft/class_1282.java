// Stand-in for the game's damage source (class_1282): only the members this project calls.
package net.minecraft;

public class class_1282 {
}
