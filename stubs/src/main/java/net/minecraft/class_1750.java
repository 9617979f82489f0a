// Stand-in for the game's placement context (class_1750): where a block held by a player goes.
package net.minecraft;

public class class_1750 extends class_1838 {
    public class_1750(class_1838 context) {
        super(context.method_8036(), context.method_8036().method_5998(class_1268.field_5808) == context.method_8041()
                ? class_1268.field_5808 : class_1268.field_5810, context.hit);
    }

    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        // The stack argument is ignored in this stub; the game's context holds the given stack.
        super(player, hand, hit);
    }

    /** Whether the block may go where this placement puts it. */
    public boolean method_7716() {
        return mayGoWhere(method_8045().method_8320(method_8037()));
    }

    /** The clicked position when it holds nothing or its block may be replaced, else the one in front of the clicked face. */
    @Override
    public class_2338 method_8037() {
        class_2338 clicked = super.method_8037();
        return mayGoWhere(method_8045().method_8320(clicked)) ? clicked : clicked.method_10093(method_8038());
    }

    /** Whether this placement may go where the state is: air, or a block that agrees to be replaced. */
    private boolean mayGoWhere(class_2680 state) {
        return state.method_26215() || state.method_26204().method_9616(state, this);
    }
}
