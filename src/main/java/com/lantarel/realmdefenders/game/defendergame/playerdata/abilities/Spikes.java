/*
 * Describes the spikes power-up, which is always enabled and has no mana cost or cooldown. Its
 * text calls the effect reciprocal damage to melee enemies. The per-hit value is ten plus the
 * player's level, scaled by the sharp spikes talent.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;

public class Spikes extends Ability {

    // Damage per application
    private final float baseDamage = 10f;

    public Spikes() {
    }

    private float calcDamageForLevel(PlayerStats ps) {
        return baseDamage + ps.getLevel();
    }

    /**
     * Computes (10 + level) × (1 + sharp spikes increase), e.g. level 2 with a 0.5 increase gives
     * 12 + 6 = 18.
     */
    public float calcDamagePerHit(PlayerStats ps) {
        return calcDamageForLevel(ps) + (calcDamageForLevel(ps) * ps.getTalents().getSharpSpikes().calcPctDmgIncrease());
    }

    @Override
    public float calcManaRequired(PlayerStats ps) {
        return 0;
    }

    @Override
    public String getAbilityDesc() {
        return "Installs wooden spikes around the perimeter of the castle.  Activated via Power Ups.";
    }

    /**
     * Formats through the player's decimal format, unlike the spell texts, which concatenate the
     * raw float.
     */
    @Override
    public String getAbilityDetailedDesc(PlayerStats ps) {
        return "Causes " + ps.getDecimalFormat().format(calcDamagePerHit(ps)) + " reciprocal damage to melee enemies.";

    }

    @Override
    public int getAbilityLevel() {
        return 1;
    }

    @Override
    public String getAbilityName() {
        return "Spikes";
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
