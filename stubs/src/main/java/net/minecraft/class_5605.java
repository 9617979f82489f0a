// Stand-in for the game's cube deformation (class_5605): how far a cube grows.
package net.minecraft;

public record class_5605(float grow) {
}
