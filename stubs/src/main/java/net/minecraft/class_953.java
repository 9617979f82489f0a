// Stand-in for the game's thrown item renderer (class_953): draws nothing.
package net.minecraft;

public class class_953 extends class_897<class_1297, class_10017> {
    public class_953(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_10017 method_55269() {
        return new class_10017();
    }
}
