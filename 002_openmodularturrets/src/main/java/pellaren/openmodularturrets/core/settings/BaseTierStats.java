package pellaren.openmodularturrets.core.settings;

/**
 * The configured figures of one base tier.
 *
 * @param maxCharge  energy the base stores
 * @param maxIo      energy the base takes in per tick
 * @param maxTurrets turrets the base carries at most
 * @param ammoStacks normal stacks each ammo slot holds, before expanders (3 stacks of a 64 item
 *                   hold 192)
 */
public record BaseTierStats(int maxCharge, int maxIo, int maxTurrets, int ammoStacks) {
}
