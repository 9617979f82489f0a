// Stand-in for the game's neighbour update orientation (class_9904): passed on, never read.
package net.minecraft;

public final class class_9904 {
}
