// Stand-in for the game's client level (class_638): in one process the client's level is the server's, which extends it.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(boolean clientSide) {
        super(clientSide);
    }
}
