/*
 * Describes the acid rain spell. Damage per tick grows by one per player level and lasts a fixed
 * five seconds. It costs a fixed tenth of the castle's 100 mana and has a one-second cooldown. It
 * is enabled only when the player's acid rain talent is at max level.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;

public class AcidRain extends Ability {

    // Damage per application
    private float baseDamage = 10;
    private int spellDurationInSec = 5;
    // Fraction of the castle's 100 mana
    private float manaRequired = .1f;
    private float cooldownInSec = 1f;

    private float calcCooldown(PlayerStats ps) {
        return cooldownInSec;
    }

    /**
     * Adds the player's level to the base, e.g. level 3 gives 13 per tick.
     */
    private float calcDamageForLevel(PlayerStats ps) {
        return baseDamage + ps.getLevel();
    }

    public float calcDamagePerTick(PlayerStats ps){
        return calcDamageForLevel(ps);
    }

    /**
     * 0.1 of 100 gives a cost of 10 mana whatever the player's stats.
     */
    @Override
    public float calcManaRequired(PlayerStats ps) {
        return 100 * manaRequired;
    }

    public int calcSpellDurationInSec(PlayerStats ps){
        return spellDurationInSec;
    }

    /**
     * Per-tick damage times the duration field, e.g. level 3 gives 13 × 5 = 65; the detailed text
     * shows this total.
     */
    public float calcTotalDamage(PlayerStats ps){
        return calcDamagePerTick(ps) * spellDurationInSec;
    }

    @Override
    public String getAbilityDesc() {
        return "Showers the enemy with acid rain and poisons them over time.";
    }

    @Override
    public String getAbilityDetailedDesc(PlayerStats ps) {
        return "Causes " + calcTotalDamage(ps) + " water damage over " + calcSpellDurationInSec(ps) + " seconds.";
    }

    @Override
    public int getAbilityLevel() {
        return 5;
    }

    @Override
    public String getAbilityName() {
        return "Acid Rain";
    }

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
        return ps.getTalents().getAcidRainTalent().isMaxLevel();
    }
}
