/*
 * Describes the fire storm spell: base 15 damage per tick plus the player's level, over a fixed
 * three seconds. It costs a fixed 10 mana and has a one-second cooldown. It is enabled only when
 * the fire storm talent is at max level.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;

public class FireStorm extends Ability {

    // Damage per application
    private float baseDamage = 15;
    private int spellDurationInSec = 3;
    // Fraction of the castle's 100 mana
    private float manaRequired = .1f;
    private float cooldownInSec = 1f;

    private float calcCooldown(PlayerStats ps) {
        return cooldownInSec;
    }

    /**
     * Adds one point per level to the 15 base, e.g. level 5 gives 20.
     */
    private float calcDamageForLevel(PlayerStats ps) {
        return baseDamage + ps.getLevel();
    }

    public float calcDamagePerTick(PlayerStats ps){
        return calcDamageForLevel(ps);
    }

    @Override
    public float calcManaRequired(PlayerStats ps) {
        return 100 * manaRequired;
    }

    public int calcSpellDurationInSec(PlayerStats ps){
        return spellDurationInSec;
    }

    /**
     * Multiplies per-tick damage by the duration field, e.g. level 5 gives 20 × 3 = 60, the figure
     * shown in the detailed text.
     */
    public float calcTotalDamage(PlayerStats ps){
        return calcDamagePerTick(ps) * spellDurationInSec;
    }

    @Override
    public String getAbilityDesc() {
        return "A fire storm rains down on the enemy, pelting them with fireballs.";
    }
    @Override
    public String getAbilityDetailedDesc(PlayerStats ps) {
        return "Causes " + calcTotalDamage(ps) + " fire damage over " + calcSpellDurationInSec(ps) + " seconds.";
    }
    @Override
    public int getAbilityLevel() {
        return 5;
    }

    @Override
    public String getAbilityName() {
        return "Fire Storm";
    }

    /**
     * Player stats are ignored; the result is always the one-second field.
     */
    @Override
    public float getCooldown(PlayerStats ps) {
        return calcCooldown(ps);
    }

    @Override
    public String getPrereqDescription() {
        return "Specialization";
    }

    @Override
    public boolean isEnabled(PlayerStats ps) {
        return ps.getTalents().getFireStormTalent().isMaxLevel();
    }
}
