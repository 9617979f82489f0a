// Stand-in for the game's menu provider (class_3908): the menu's title and the server's menu.
package net.minecraft;

public interface class_3908 {
    class_2561 method_5476();

    class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player);
}
