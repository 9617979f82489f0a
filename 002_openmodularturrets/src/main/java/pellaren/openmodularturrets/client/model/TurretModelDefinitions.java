/*
 * Builds the model definition for each turret type as a tree of named parts, where each part is a
 * list of boxes with a texture offset, a mirror flag and a pivot, and sometimes a rotation. Every
 * static method starts a fresh class_5609, takes its root from method_32111, hangs children from
 * it with method_32117, and wraps the result with method_32110 and a texture size. Nothing is
 * shared between calls, so each call returns an independent definition. Most turrets chain root,
 * base, holder and weapon, with each child's pivot measured from its parent's, so moving a parent
 * moves everything below it. Railgun, melee, arc, slowing and teleporter turrets use fewer or
 * differently named parts.
 */
package pellaren.openmodularturrets.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;

/**
 * Textured model definitions for the turret models, built from cuboid parts.
 */
@Environment(EnvType.CLIENT)
public final class TurretModelDefinitions {

    /**
     * Only static factories live here; the private constructor keeps the class from being
     * instantiated.
     */
    private TurretModelDefinitions() {}

    /**
     * Machine-gun model: pivots add down the chain, so with base at y 16, holder at 0 and weapon
     * at -1, the weapon turns about y 15 in model space. Passing true to method_32106 sets the
     * mirror flag for the box that follows it.
     */
    public static class_5607 machineGunTurret() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        // The base pivot of y 16, plus the plate's offset 7 and height 1, puts the plate's bottom
        // face at 16 + 7 + 1 = 24. The 4x4x4 column spans y 4..8 in base space, overlapping the
        // plate's single unit.
        class_5610 base = root.method_32117("base", class_5606.method_32108()
                .method_32101(0, 37).method_32106(true).method_32097(-6.0F, 7.0F, -6.0F, 12.0F, 1.0F, 12.0F)
                .method_32101(0, 28).method_32106(true).method_32097(-2.0F, 4.0F, -2.0F, 4.0F, 4.0F, 4.0F), class_5603.method_32090(0.0F, 16.0F, 0.0F));
        // The holder pivot is zero, so its boxes are in base space: the 8x1x8 floor at y 3..4
        // rests on the column top at 4, and the 8x1x1 bar spans y -2..-1 at z 0..1.
        class_5610 holder = base.method_32117("holder", class_5606.method_32108()
                .method_32101(0, 0).method_32106(true).method_32097(-4.0F, -2.0F, 0.0F, 8.0F, 1.0F, 1.0F)
                .method_32101(0, 15).method_32106(true).method_32097(-4.0F, 3.0F, -4.0F, 8.0F, 1.0F, 8.0F), class_5603.method_32090(0.0F, 0.0F, 0.0F));
        // Both 8x1x8 slabs are laid flat and then turned about π/2 (1.5708) around the third axis
        // at pivot y 8. Their x span -12..-4 becomes height, and their y spans 4..5 and -5..-4
        // become x positions -5..-4 and 4..5. They end up as side walls at y -4..4 in holder
        // space, the same place crossbowTurret reaches with upright boxes and no rotation.
        holder.method_32117("boxright_r1", class_5606.method_32108()
                .method_32101(0, 15).method_32106(true).method_32097(-12.0F, 4.0F, -4.0F, 8.0F, 1.0F, 8.0F)
                .method_32101(0, 15).method_32106(true).method_32097(-12.0F, -5.0F, -4.0F, 8.0F, 1.0F, 8.0F),
                class_5603.method_32091(0.0F, 8.0F, 0.0F,
                        0.0F, 0.0F, 1.5708F));
        // The 2x2x14 barrel runs z -15..-1 and the 4x8x8 body runs z -2..6, so they overlap by one
        // unit. The pivot at y -1 is the point the weapon part turns about.
        holder.method_32117("weapon", class_5606.method_32108()
                .method_32101(32, 21).method_32106(true).method_32097(-1.0F, 0.0F, -15.0F, 2.0F, 2.0F, 14.0F)
                .method_32101(36, 0).method_32106(true).method_32097(-2.0F, -5.0F, -2.0F, 4.0F, 8.0F, 8.0F), class_5603.method_32090(0.0F, -1.0F, 0.0F));
        // 64x64 must cover each box's texture footprint, which for a box of size w,h,d at offset
        // u,v is 2(w+d) wide and d+h tall. For example, the 12x1x12 plate at 0,37 needs 48 by 13
        // and ends at 48,50.
        return class_5607.method_32110(data, 64, 64);
    }

    /**
     * Disposable model: uses the same base and holder geometry as machineGunTurret, but its floor
     * and side slabs take texture row 19 instead of 15.
     */
    public static class_5607 disposableTurret() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5610 base = root.method_32117("base", class_5606.method_32108()
                .method_32101(0, 37).method_32106(true).method_32097(-6.0F, 7.0F, -6.0F, 12.0F, 1.0F, 12.0F)
                .method_32101(0, 28).method_32106(true).method_32097(-2.0F, 4.0F, -2.0F, 4.0F, 4.0F, 4.0F), class_5603.method_32090(0.0F, 16.0F, 0.0F));
        class_5610 holder = base.method_32117("holder", class_5606.method_32108()
                .method_32101(0, 19).method_32106(true).method_32097(-4.0F, 3.0F, -4.0F, 8.0F, 1.0F, 8.0F)
                .method_32101(0, 0).method_32106(true).method_32097(-4.0F, -2.0F, 0.0F, 8.0F, 1.0F, 1.0F), class_5603.method_32090(0.0F, 0.0F, 0.0F));
        // These are the same quarter-turn side walls as in machineGunTurret; only the part name
        // and the texture offset 0,19 differ.
        holder.method_32117("boxleft_r1", class_5606.method_32108()
                .method_32101(0, 19).method_32106(true).method_32097(-12.0F, 4.0F, -4.0F, 8.0F, 1.0F, 8.0F)
                .method_32101(0, 19).method_32106(true).method_32097(-12.0F, -5.0F, -4.0F, 8.0F, 1.0F, 8.0F),
                class_5603.method_32091(0.0F, 8.0F, 0.0F,
                        0.0F, 0.0F, 1.5708F));
        // A single 4x4x14 box from z -12 to 2 with a zero pivot, so the weapon turns about the
        // holder's own origin.
        holder.method_32117("weapon", class_5606.method_32108()
                .method_32101(20, 0).method_32106(true).method_32097(-2.0F, -3.0F, -12.0F, 4.0F, 4.0F, 14.0F), class_5603.method_32090(0.0F, 0.0F, 0.0F));
        return class_5607.method_32110(data, 64, 64);
    }

    /**
     * Potato cannon model: the base lists its column box first, which changes only the order of
     * boxes within the part, not where they sit.
     */
    public static class_5607 potatoCannonTurret() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5610 base = root.method_32117("base", class_5606.method_32108()
                .method_32101(0, 28).method_32106(true).method_32097(-2.0F, 4.0F, -2.0F, 4.0F, 4.0F, 4.0F)
                .method_32101(0, 37).method_32106(true).method_32097(-6.0F, 7.0F, -6.0F, 12.0F, 1.0F, 12.0F), class_5603.method_32090(0.0F, 16.0F, 0.0F));
        class_5610 holder = base.method_32117("holder", class_5606.method_32108()
                .method_32101(0, 15).method_32106(true).method_32097(-4.0F, 3.0F, -4.0F, 8.0F, 1.0F, 8.0F)
                .method_32101(0, 0).method_32106(true).method_32097(-4.0F, -2.0F, 0.0F, 8.0F, 1.0F, 1.0F), class_5603.method_32090(0.0F, 0.0F, 0.0F));
        holder.method_32117("boxleft_r1", class_5606.method_32108()
                .method_32101(0, 15).method_32106(true).method_32097(-12.0F, 4.0F, -4.0F, 8.0F, 1.0F, 8.0F)
                .method_32101(0, 15).method_32106(true).method_32097(-12.0F, -5.0F, -4.0F, 8.0F, 1.0F, 8.0F),
                class_5603.method_32091(0.0F, 8.0F, 0.0F,
                        0.0F, 0.0F, 1.5708F));
        // The 4x4x4 breech spans z 1..5 and the 2x3x12 barrel ends at z -11 + 12 = 1, so the two
        // meet face to face.
        holder.method_32117("weapon", class_5606.method_32108()
                .method_32101(0, 4).method_32106(true).method_32097(-2.0F, -3.0F, 1.0F, 4.0F, 4.0F, 4.0F)
                .method_32101(36, 0).method_32106(true).method_32097(-1.0F, -2.0F, -11.0F, 2.0F, 3.0F, 12.0F), class_5603.method_32090(0.0F, -1.0F, 0.0F));
        return class_5607.method_32110(data, 64, 64);
    }

    /**
     * Crossbow model: unlike most others, it passes false to method_32106 throughout, puts the
     * holder pivot at y 4 instead of 0, and builds its side walls upright instead of rotating
     * them.
     */
    public static class_5607 crossbowTurret() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        // The column here is 3 tall, spanning y 4..7, so it ends exactly where the plate starts at
        // 7.
        class_5610 base = root.method_32117("base", class_5606.method_32108()
                .method_32101(0, 0).method_32106(false)
                .method_32097(-6.0F, 7.0F, -6.0F, 12.0F, 1.0F, 12.0F)
                .method_32101(0, 23).method_32106(false)
                .method_32097(-2.0F, 4.0F, -2.0F, 4.0F, 3.0F, 4.0F), class_5603.method_32090(0.0F, 16.0F, 0.0F));
        // Holder boxes shift down by the pivot of 4: the floor at y -1..0 lands at 3..4 in base
        // space, matching the other turrets' floor. The 1x8x8 walls at x 4..5 and -5..-4 span y
        // -8..0, which is -4..4 in base space. Two 3x1x1 pins at y -6..-5 and z 1..2 reach inward
        // from the walls.
        class_5610 holder = base.method_32117("holder", class_5606.method_32108()
                .method_32101(0, 30).method_32106(false)
                .method_32097(-4.0F, -1.0F, -4.0F, 8.0F, 1.0F, 8.0F)
                .method_32101(0, 39).method_32106(false)
                .method_32097(4.0F, -8.0F, -4.0F, 1.0F, 8.0F, 8.0F)
                .method_32101(24, 31).method_32106(false)
                .method_32097(-5.0F, -8.0F, -4.0F, 1.0F, 8.0F, 8.0F)
                .method_32101(34, 30).method_32106(false)
                .method_32097(1.5F, -6.0F, 1.0F, 3.0F, 1.0F, 1.0F)
                .method_32101(40, 30).method_32106(false)
                .method_32097(-4.5F, -6.0F, 1.0F, 3.0F, 1.0F, 1.0F), class_5603.method_32090(0.0F, 4.0F, 0.0F));
        // The weapon pivot (0, -5.5, 1.5) is the centre of the pins' cross-section (y -6..-5, z
        // 1..2), so the weapon turns on the line the pins form. The -0.5 offsets centre each box
        // on that height, and the last box has zero height, which makes it a flat 12x10 sheet.
        holder.method_32117("weapon", class_5606.method_32108()
                .method_32101(20, 13).method_32106(false)
                .method_32097(-1.5F, -0.5F, -11.5F, 3.0F, 1.0F, 14.0F)
                .method_32101(12, 23).method_32106(false)
                .method_32097(-3.5F, -0.5F, -13.5F, 7.0F, 1.0F, 2.0F)
                .method_32101(5, 1).method_32106(false)
                .method_32097(3.5F, -0.5F, -12.5F, 2.0F, 1.0F, 1.0F)
                .method_32101(0, 2).method_32106(false)
                .method_32097(4.5F, -0.5F, -11.5F, 2.0F, 1.0F, 1.0F)
                .method_32101(0, 4).method_32106(false)
                .method_32097(-5.5F, -0.5F, -12.5F, 2.0F, 1.0F, 1.0F)
                .method_32101(0, 0).method_32106(false)
                .method_32097(-6.5F, -0.5F, -11.5F, 2.0F, 1.0F, 1.0F)
                .method_32101(0, 13).method_32106(false)
                .method_32097(-6.0F, 0.0F, -10.5F, 12.0F, 0.0F, 10.0F), class_5603.method_32090(0.0F, -5.5F, 1.5F));
        return class_5607.method_32110(data, 64, 64);
    }

    /**
     * Incendiary model: the base column spans y 3..7 rather than 4..8, ending where the plate
     * begins.
     */
    public static class_5607 incendiaryTurret() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5610 base = root.method_32117("base", class_5606.method_32108()
                .method_32101(0, 37).method_32106(true).method_32097(-6.0F, 7.0F, -6.0F, 12.0F, 1.0F, 12.0F)
                .method_32101(0, 28).method_32106(true).method_32097(-2.0F, 3.0F, -2.0F, 4.0F, 4.0F, 4.0F), class_5603.method_32090(0.0F, 16.0F, 0.0F));
        class_5610 holder = base.method_32117("holder", class_5606.method_32108()
                .method_32101(0, 15).method_32106(true).method_32097(-4.0F, 3.0F, -4.0F, 8.0F, 1.0F, 8.0F)
                .method_32101(0, 0).method_32106(true).method_32097(-4.0F, -2.0F, 0.0F, 8.0F, 1.0F, 1.0F), class_5603.method_32090(0.0F, 0.0F, 0.0F));
        holder.method_32117("boxleft_r1", class_5606.method_32108()
                .method_32101(0, 15).method_32106(true).method_32097(-12.0F, 4.0F, -4.0F, 8.0F, 1.0F, 8.0F)
                .method_32101(0, 15).method_32106(true).method_32097(-12.0F, -5.0F, -4.0F, 8.0F, 1.0F, 8.0F),
                class_5603.method_32091(0.0F, 8.0F, 0.0F,
                        0.0F, 0.0F, 1.5708F));
        // Two 2x2x11 barrels at x 1..3 and -3..-1 run z -10..1 and share texture offset 0,0. The
        // 6x4x10 body between them spans z -6..4 and encloses their rear part.
        holder.method_32117("weapon", class_5606.method_32108()
                .method_32101(0, 0).method_32106(true).method_32097(1.0F, -1.0F, -10.0F, 2.0F, 2.0F, 11.0F)
                .method_32101(0, 0).method_32106(true).method_32097(-3.0F, -1.0F, -10.0F, 2.0F, 2.0F, 11.0F)
                .method_32101(29, 0).method_32106(true).method_32097(-3.0F, -2.0F, -6.0F, 6.0F, 4.0F, 10.0F),
                class_5603.method_32090(0.0F, -1.0F, 0.0F));
        return class_5607.method_32110(data, 64, 64);
    }

    /**
     * Grenade model: uses the machineGunTurret layout with the box order swapped in the base and
     * in the rotated slabs, which leaves the geometry unchanged.
     */
    public static class_5607 grenadeTurret() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5610 base = root.method_32117("base", class_5606.method_32108()
                .method_32101(0, 28).method_32106(true).method_32097(-2.0F, 4.0F, -2.0F, 4.0F, 4.0F, 4.0F)
                .method_32101(0, 37).method_32106(true).method_32097(-6.0F, 7.0F, -6.0F, 12.0F, 1.0F, 12.0F), class_5603.method_32090(0.0F, 16.0F, 0.0F));
        class_5610 holder = base.method_32117("holder", class_5606.method_32108()
                .method_32101(0, 0).method_32106(true).method_32097(-4.0F, -2.0F, 0.0F, 8.0F, 1.0F, 1.0F)
                .method_32101(0, 15).method_32106(true).method_32097(-4.0F, 3.0F, -4.0F, 8.0F, 1.0F, 8.0F), class_5603.method_32090(0.0F, 0.0F, 0.0F));
        holder.method_32117("boxright_r1", class_5606.method_32108()
                .method_32101(0, 15).method_32106(true).method_32097(-12.0F, -5.0F, -4.0F, 8.0F, 1.0F, 8.0F)
                .method_32101(0, 15).method_32106(true).method_32097(-12.0F, 4.0F, -4.0F, 8.0F, 1.0F, 8.0F),
                class_5603.method_32091(0.0F, 8.0F, 0.0F,
                        0.0F, 0.0F, 1.5708F));
        // A 4x4x12 tube spans z -8..4, a 6x6x6 block sits behind it at z 3..9, and a 2x2x4 box
        // rides above it at y -6..-4. The pivot is zero here, not the -1 used by machineGunTurret.
        holder.method_32117("weapon", class_5606.method_32108()
                .method_32101(0, 5).method_32106(true).method_32097(-1.0F, -6.0F, -7.0F, 2.0F, 2.0F, 4.0F)
                .method_32101(32, 0).method_32106(true).method_32097(-2.0F, -4.0F, -8.0F, 4.0F, 4.0F, 12.0F)
                .method_32101(35, 20).method_32106(true).method_32097(-3.0F, -5.0F, 3.0F, 6.0F, 6.0F, 6.0F), class_5603.method_32090(0.0F, 0.0F, 0.0F));
        return class_5607.method_32110(data, 64, 64);
    }

    /**
     * Rocket model: the base, holder and rotated side walls are the same boxes as in
     * machineGunTurret.
     */
    public static class_5607 rocketTurret() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5610 base = root.method_32117("base", class_5606.method_32108()
                .method_32101(0, 37).method_32106(true).method_32097(-6.0F, 7.0F, -6.0F, 12.0F, 1.0F, 12.0F)
                .method_32101(0, 28).method_32106(true).method_32097(-2.0F, 4.0F, -2.0F, 4.0F, 4.0F, 4.0F), class_5603.method_32090(0.0F, 16.0F, 0.0F));
        class_5610 holder = base.method_32117("holder", class_5606.method_32108()
                .method_32101(0, 0).method_32106(true).method_32097(-4.0F, -2.0F, 0.0F, 8.0F, 1.0F, 1.0F)
                .method_32101(0, 15).method_32106(true).method_32097(-4.0F, 3.0F, -4.0F, 8.0F, 1.0F, 8.0F), class_5603.method_32090(0.0F, 0.0F, 0.0F));
        holder.method_32117("boxright_r1", class_5606.method_32108()
                .method_32101(0, 15).method_32106(true).method_32097(-12.0F, -5.0F, -4.0F, 8.0F, 1.0F, 8.0F)
                .method_32101(0, 15).method_32106(true).method_32097(-12.0F, 4.0F, -4.0F, 8.0F, 1.0F, 8.0F),
                class_5603.method_32091(0.0F, 8.0F, 0.0F,
                        0.0F, 0.0F, 1.5708F));
        // Two 2x2x2 tubes at y 0..2 and -4..-2 sit at z -4..-2, directly in front of the 4x8x8
        // body whose front face is at z -2.
        holder.method_32117("weapon", class_5606.method_32108()
                .method_32101(36, 0).method_32106(true).method_32097(-2.0F, -5.0F, -2.0F, 4.0F, 8.0F, 8.0F)
                .method_32101(0, 6).method_32106(true).method_32097(-1.0F, 0.0F, -4.0F, 2.0F, 2.0F, 2.0F)
                .method_32101(0, 6).method_32106(true).method_32097(-1.0F, -4.0F, -4.0F, 2.0F, 2.0F, 2.0F), class_5603.method_32090(0.0F, -1.0F, 0.0F));
        return class_5607.method_32110(data, 64, 64);
    }

    public static class_5607 laserTurret() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5610 base = root.method_32117("base", class_5606.method_32108()
                .method_32101(0, 37).method_32106(true).method_32097(-6.0F, 7.0F, -6.0F, 12.0F, 1.0F, 12.0F)
                .method_32101(0, 28).method_32106(true).method_32097(-2.0F, 4.0F, -2.0F, 4.0F, 4.0F, 4.0F), class_5603.method_32090(0.0F, 16.0F, 0.0F));
        class_5610 holder = base.method_32117("holder", class_5606.method_32108()
                .method_32101(0, 15).method_32106(true).method_32097(-4.0F, 3.0F, -4.0F, 8.0F, 1.0F, 8.0F)
                .method_32101(0, 0).method_32106(true).method_32097(-4.0F, -2.0F, 0.0F, 8.0F, 1.0F, 1.0F), class_5603.method_32090(0.0F, 0.0F, 0.0F));
        holder.method_32117("boxleft_r1", class_5606.method_32108()
                .method_32101(0, 15).method_32106(true).method_32097(-12.0F, -5.0F, -4.0F, 8.0F, 1.0F, 8.0F)
                .method_32101(0, 15).method_32106(true).method_32097(-12.0F, 4.0F, -4.0F, 8.0F, 1.0F, 8.0F),
                class_5603.method_32091(0.0F, 8.0F, 0.0F,
                        0.0F, 0.0F, 1.5708F));
        // The pivot's z of 0.1 cancels the boxes' fractional z offsets: 0.9 + 0.1 = 1.0, -8.1 +
        // 0.1 = -8.0 and -12.1 + 0.1 = -12.0, so in holder space the boxes land on whole units.
        // The 4x4x4 box reuses texture offset 0,28 with the base column.
        holder.method_32117("weapon", class_5606.method_32108()
                .method_32101(20, 0).method_32106(true).method_32097(-2.0F, -7.0F, -3.0F, 4.0F, 7.0F, 4.0F)
                .method_32101(0, 28).method_32106(true).method_32097(-2.0F, -5.0F, 0.9F, 4.0F, 4.0F, 4.0F)
                .method_32101(37, 16).method_32106(true).method_32097(-1.0F, -4.0F, -8.1F, 2.0F, 1.0F, 7.0F)
                .method_32101(37, 0).method_32106(true).method_32097(-1.0F, -2.0F, -12.1F, 2.0F, 1.0F, 10.0F)
                .method_32101(39, 26).method_32106(true).method_32097(-1.0F, -6.0F, -6.1F, 2.0F, 1.0F, 7.0F), class_5603.method_32090(0.0F, 0.0F, 0.1F));
        return class_5607.method_32110(data, 64, 64);
    }

    /**
     * Railgun model: there is no holder, so the weapon hangs straight from the base and its pivot
     * (0, -1, 0) sits at y 15 in model space.
     */
    public static class_5607 railgunTurret() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5610 base = root.method_32117("base", class_5606.method_32108()
                .method_32101(0, 0).method_32106(true).method_32097(-6.0F, 7.0F, -6.0F, 12.0F, 1.0F, 12.0F), class_5603.method_32090(0.0F, 16.0F, 0.0F));
        // The four 17-long rails all span z -16..1. Their texture offsets pack tightly. The 2x1x17
        // rail at 25,27 needs 2(2+17) = 38 by 17 + 1 = 18, reaching 63,45. The 1x2x17 rail at
        // 25,45 needs 36 by 19, reaching 61,64, exactly the texture height.
        base.method_32117("weapon", class_5606.method_32108()
                .method_32101(25, 27).method_32106(true).method_32097(-1.0F, 2.0F, -16.0F, 2.0F, 1.0F, 17.0F)
                .method_32101(25, 45).method_32106(true).method_32097(1.0F, -1.0F, -16.0F, 1.0F, 2.0F, 17.0F)
                .method_32101(25, 27).method_32106(true).method_32097(-1.0F, -1.0F, -16.0F, 2.0F, 1.0F, 17.0F)
                .method_32101(25, 45).method_32106(true).method_32097(-2.0F, -1.0F, -16.0F, 1.0F, 2.0F, 17.0F)
                .method_32101(0, 29).method_32106(true).method_32097(-3.0F, 2.0F, 0.0F, 6.0F, 2.0F, 6.0F)
                .method_32101(0, 37).method_32106(true).method_32097(-3.0F, -3.0F, 1.0F, 6.0F, 4.0F, 6.0F)
                .method_32101(0, 21).method_32106(true).method_32097(-1.0F, 1.0F, 3.0F, 2.0F, 1.0F, 1.0F)
                .method_32101(0, 25).method_32106(true).method_32097(-6.0F, -0.9F, 0.0F, 12.0F, 1.0F, 1.0F)
                .method_32101(0, 47).method_32106(true).method_32097(5.1F, -5.0F, -3.0F, 1.0F, 8.0F, 8.0F)
                .method_32101(0, 47).method_32106(true).method_32097(-6.1F, -5.0F, -3.0F, 1.0F, 8.0F, 8.0F), class_5603.method_32090(0.0F, -1.0F, 0.0F));
        return class_5607.method_32110(data, 64, 64);
    }

    /**
     * Plasma model: follows crossbowTurret's upright-wall holder at pivot y 4, with an 8x1x1
     * crossbar at y -6 between the walls.
     */
    public static class_5607 plasmaTurret() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5610 base = root.method_32117("base", class_5606.method_32108()
                .method_32101(0, 0).method_32106(false)
                .method_32097(-6.0F, 7.0F, -6.0F, 12.0F, 1.0F, 12.0F)
                .method_32101(38, 24).method_32106(false)
                .method_32097(-2.0F, 4.0F, -2.0F, 4.0F, 3.0F, 4.0F), class_5603.method_32090(0.0F, 16.0F, 0.0F));
        class_5610 holder = base.method_32117("holder", class_5606.method_32108()
                .method_32101(14, 15).method_32106(false)
                .method_32097(-4.0F, -1.0F, -4.0F, 8.0F, 1.0F, 8.0F)
                .method_32101(0, 30).method_32106(false)
                .method_32097(-5.0F, -8.0F, -4.0F, 1.0F, 8.0F, 8.0F)
                .method_32101(28, 28).method_32106(false)
                .method_32097(4.0F, -8.0F, -4.0F, 1.0F, 8.0F, 8.0F)
                .method_32101(22, 13).method_32106(false)
                .method_32097(-4.0F, -6.0F, 0.0F, 8.0F, 1.0F, 1.0F), class_5603.method_32090(0.0F, 4.0F, 0.0F));
        // The first box goes through method_32098 with class_5605 of 0.5F. This grows the 4x4x6
        // box by half a unit on each face, to 5x5x7, while its texture footprint stays that of
        // 4x4x6. The last two boxes are zero-thick sheets, one upright at x 0 and one flat at y 0,
        // that cross along z -12..-2.
        holder.method_32117("weapon", class_5606.method_32108()
                .method_32101(38, 13).method_32106(false)
                .method_32098(-2.0F, -2.0F, -3.0F, 4.0F, 4.0F, 6.0F, new class_5605(0.5F))
                .method_32101(36, 0).method_32106(false)
                .method_32097(-1.0F, -1.0F, -12.0F, 2.0F, 2.0F, 9.0F)
                .method_32101(12, 24).method_32106(false)
                .method_32097(-2.0F, -2.0F, -11.0F, 4.0F, 4.0F, 8.0F)
                .method_32101(0, 36).method_32106(false)
                .method_32097(0.0F, -2.5F, -12.0F, 0.0F, 5.0F, 10.0F)
                .method_32101(24, 44).method_32106(false)
                .method_32097(-2.5F, 0.0F, -12.0F, 5.0F, 0.0F, 10.0F), class_5603.method_32090(0.0F, -5.0F, 0.0F));
        return class_5607.method_32110(data, 64, 64);
    }

    /**
     * Melee model: the only one here with no method_32106 calls and with a 128x128 texture.
     */
    public static class_5607 meleeTurret() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        class_5610 base = root.method_32117("base", class_5606.method_32108()
                .method_32101(0, 32).method_32097(-6.0F, 7.0F, -6.0F, 12.0F, 1.0F, 12.0F)
                .method_32101(0, 17).method_32097(-2.0F, 4.0F, -2.0F, 4.0F, 3.0F, 4.0F), class_5603.method_32090(0.0F, 16.0F, 0.0F));
        // The zero pivot keeps these boxes in base space. The 6x1x6 box at y 3..4 and the 8x2x8
        // box at y 1..3 stack on the column top at 4. The 32x0x32 sheet at y 2 spreads to ±16 on x
        // and z.
        base.method_32117("top", class_5606.method_32108()
                .method_32101(0, 10).method_32097(-3.0F, 3.0F, -3.0F, 6.0F, 1.0F, 6.0F)
                .method_32101(0, 0).method_32097(-4.0F, 1.0F, -4.0F, 8.0F, 2.0F, 8.0F)
                .method_32101(0, 0).method_32097(-16.0F, 2.0F, -16.0F, 32.0F, 0.0F, 32.0F), class_5603.method_32090(0.0F, 0.0F, 0.0F));
        // The 32x0x32 sheet at texture offset 0,0 needs 2(32+32) = 128 by 32 + 0 = 32, which would
        // overflow a 64-wide texture; hence 128x128.
        return class_5607.method_32110(data, 128, 128);
    }

    /**
     * Arc model: a single part on the root, so the whole shape moves as one.
     */
    public static class_5607 arcTurret() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        // The boxes stack without gaps. The 1x9x1 rod starts at y -6 and reaches -6 + 9 = 3, where
        // the 6x4x6 block begins, and that block ends at 7 on the plate. The 2x2x2 cap sits on the
        // rod top at -8..-6. The last ring passes class_5605 of -0.25F, which shrinks its 3x1x3
        // box by a quarter unit per face.
        root.method_32117("base", class_5606.method_32108()
                .method_32101(0, 0).method_32106(false)
                .method_32097(-6.0F, 7.0F, -6.0F, 12.0F, 1.0F, 12.0F)
                .method_32101(0, 13).method_32106(false)
                .method_32097(-3.0F, 3.0F, -3.0F, 6.0F, 4.0F, 6.0F)
                .method_32101(0, 23).method_32106(false)
                .method_32097(-0.5F, -6.0F, -0.5F, 1.0F, 9.0F, 1.0F)
                .method_32101(0, 8).method_32106(false)
                .method_32097(-1.0F, -8.0F, -1.0F, 2.0F, 2.0F, 2.0F)
                .method_32101(18, 13).method_32106(false)
                .method_32097(-2.0F, -1.25F, -2.0F, 4.0F, 1.0F, 4.0F)
                .method_32101(0, 4).method_32106(false)
                .method_32097(-1.5F, -3.25F, -1.5F, 3.0F, 1.0F, 3.0F)
                .method_32101(0, 0).method_32106(false)
                .method_32098(-1.5F, -5.0F, -1.5F, 3.0F, 1.0F, 3.0F, new class_5605(-0.25F)), class_5603.method_32090(0.0F, 16.0F, 0.0F));
        return class_5607.method_32110(data, 64, 64);
    }

    public static class_5607 slowingTurret() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        // Four 1x8x1 posts at x and z -6..-5 and 5..6 span y -1..7, standing on the plate at 7.
        // The 4x2x4 block at y 5..7 also rests on the plate.
        class_5610 base = root.method_32117("base", class_5606.method_32108()
                .method_32101(24, 0).method_32106(true)
                .method_32097(-6.0F, -1.0F, -6.0F, 1.0F, 8.0F, 1.0F)
                .method_32101(24, 0).method_32106(true)
                .method_32097(-6.0F, -1.0F, 5.0F, 1.0F, 8.0F, 1.0F)
                .method_32101(24, 0).method_32106(true)
                .method_32097(5.0F, -1.0F, -6.0F, 1.0F, 8.0F, 1.0F)
                .method_32101(24, 0).method_32106(true)
                .method_32097(5.0F, -1.0F, 5.0F, 1.0F, 8.0F, 1.0F)
                .method_32101(0, 0).method_32106(true)
                .method_32097(-2.0F, 5.0F, -2.0F, 4.0F, 2.0F, 4.0F)
                .method_32101(0, 37).method_32106(true)
                .method_32097(-6.0F, 7.0F, -6.0F, 12.0F, 1.0F, 12.0F), class_5603.method_32090(0.0F, 16.0F, 0.0F));
        // The 4x4x4 cube is centred on its pivot (offsets of -2), so the rotations turn it in
        // place: -0.7854 (about -π/4) on the first axis and 0.6109 (about 35 degrees) on the
        // third. The pivot's y of -1 matches the posts' top face.
        base.method_32117("crystal_r1", class_5606.method_32108()
                .method_32101(0, 25).method_32106(true)
                .method_32097(-2.0F, -2.0F, -2.0F, 4.0F, 4.0F, 4.0F), class_5603.method_32091(0.0F, -1.0F,
                0.0F, -0.7854F, 0.0F, 0.6109F));
        return class_5607.method_32110(data, 64, 64);
    }

    /**
     * Teleporter model: one part holding two 12x1x12 plates, a central column and four side walls.
     */
    public static class_5607 teleporterTurret() {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        // The 4x10x4 column spans y -3..7, exactly filling the gap between the top plate at -4..-3
        // and the bottom plate at 7..8. The four 1-thick walls sit at x ±4..5 and z ±4..5 and span
        // y -2..6.
        root.method_32117("base", class_5606.method_32108()
                .method_32101(0, 0).method_32106(true)
                .method_32097(-2.0F, -3.0F, -2.0F, 4.0F, 10.0F, 4.0F)
                .method_32101(0, 14).method_32106(true)
                .method_32097(-5.0F, -2.0F, -2.0F, 1.0F, 8.0F, 4.0F)
                .method_32101(0, 26).method_32106(true)
                .method_32097(-2.0F, -2.0F, 4.0F, 4.0F, 8.0F, 1.0F)
                .method_32101(0, 26).method_32106(true)
                .method_32097(-2.0F, -2.0F, -5.0F, 4.0F, 8.0F, 1.0F)
                .method_32101(0, 14).method_32106(true)
                .method_32097(4.0F, -2.0F, -2.0F, 1.0F, 8.0F, 4.0F)
                .method_32101(0, 51).method_32106(true)
                .method_32097(-6.0F, -4.0F, -6.0F, 12.0F, 1.0F, 12.0F)
                .method_32101(0, 37).method_32106(true)
                .method_32097(-6.0F, 7.0F, -6.0F, 12.0F, 1.0F, 12.0F), class_5603.method_32090(0.0F, 16.0F, 0.0F));
        return class_5607.method_32110(data, 64, 64);
    }
}
