// Stand-in for the game's packet buffer with registries (class_9129).
package net.minecraft;

public class class_9129 extends class_2540 {
}
