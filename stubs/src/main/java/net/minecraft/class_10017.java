// Stand-in for the game's entity render state (class_10017): only the members this project reads.
package net.minecraft;

public class class_10017 {
    public int field_61820;
}
