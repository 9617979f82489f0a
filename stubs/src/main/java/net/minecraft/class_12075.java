// Stand-in for the game's camera render state (class_12075): the camera's position and orientation.
package net.minecraft;

import org.joml.Quaternionf;

public final class class_12075 {
    public class_243 field_63078 = class_243.field_1353;
    public Quaternionf field_63081 = new Quaternionf();
}
