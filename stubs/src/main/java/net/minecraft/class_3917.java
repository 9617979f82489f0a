// Stand-in for the game's menu type (class_3917): what the client builds its menu and screen from.
package net.minecraft;

public class class_3917<T extends class_1703> {
}
