/*
 * Describes the magic shield power-up, which is always enabled and has no mana cost or cooldown.
 * It absorbs a base tenth of damage plus the shield power talent's increase. One method gives the
 * multiplier applied to incoming damage, and the detailed text shows the absorbed share as a
 * percentage.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;

public class MagicShield extends Ability {

    // Base fraction of damage absorbed
    private final float baseDamageAbsorption = .1f;

    public MagicShield() {
    }

    /**
     * Returns the fraction of damage still taken. Example: a 0.15 shield power increase gives 1 -
     * 0.25 = 0.75.
     */
    public float calcDamageReductionMultiplier(PlayerStats ps) {
        return 1 - (baseDamageAbsorption + ps.getTalents().getShieldPower().calcPctDaIncrease());
    }

    @Override
    public float calcManaRequired(PlayerStats ps) {
        return 0;
    }

    @Override
    public String getAbilityDesc() {
        return "Bolsters the castle defenses with a magic shield.  Activated via Power Ups.";
    }

    /**
     * Shows the absorbed fraction, not the multiplier, times 100 through the player's decimal
     * format, e.g. an increase of 0.05 gives 15%.
     */
    @Override
    public String getAbilityDetailedDesc(PlayerStats ps) {
        return "Reduces all damage taken by " +
                ps.getDecimalFormat().format((baseDamageAbsorption + ps.getTalents().getShieldPower().calcPctDaIncrease()) * 100) + "%.";
    }

    @Override
    public int getAbilityLevel() {
        return 1;
    }

    @Override
    public String getAbilityName() {
        return "Magic Shield";
    }

    @Override
    public float getCooldown(PlayerStats ps) {
        return 0;
    }

    @Override
    public String getPrereqDescription() {
        return "Available at level " + getAbilityLevel();
    }

    @Override
    public boolean isEnabled(PlayerStats ps) {
        return true;
    }
}
