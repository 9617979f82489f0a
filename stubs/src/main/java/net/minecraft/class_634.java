// Stand-in for the game's client side of the connection (class_634).
package net.minecraft;

public final class class_634 {
}
