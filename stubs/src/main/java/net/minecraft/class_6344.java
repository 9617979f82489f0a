// Stand-in for the game's renderer that draws nothing (class_6344).
package net.minecraft;

public class class_6344 extends class_897<class_1297, class_10017> {
    public class_6344(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_10017 method_55269() {
        return new class_10017();
    }
}
