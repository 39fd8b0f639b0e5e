/*
 * Describes the rock toss attack, the one enabled earliest. It is free, has a one-second cooldown
 * and is enabled from player level 1. Its damage uses the player's level, the fireball potency
 * talent and, when a game scene reports full castle mana, the mana overflow bonus.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.scenes.GameScene;

public class RockToss extends Ability {

    // Damage per application
    private float baseDamage = 10;

    private float calcDamageForLevel(PlayerStats ps) {
        return baseDamage + ps.getLevel();
    }

    @Override
    public float calcManaRequired(PlayerStats ps) {
        return 0;
    }

    /**
     * Returns (10 + level) × (1 + potency) × (1 + bonus), with bonus 0 unless a scene is passed
     * whose castle mana is 100 or more; e.g. level 1 with no talents gives 11.
     */
    public float calcTotalDamage(PlayerStats ps, GameScene gs){
        float rockTossDmg = calcDamageForLevel(ps) + (calcDamageForLevel(ps) * ps.getTalents().getFireballPotency().calcPctDmgIncrease());
        float manaOverflowBonus = 0;
        if (gs != null && gs.getCastleMana() >= 100) {
            manaOverflowBonus = ps.getTalents().getManaOverflow().calcStandardElementalDmgImprovement();
        }
        return rockTossDmg * manaOverflowBonus + rockTossDmg;
    }

    @Override
    public String getAbilityDesc() {
        return "Tosses rocks at the enemy.";
    }

    @Override
    public String getAbilityDetailedDesc(PlayerStats ps) {
        return "Inflicts " + calcTotalDamage(ps, null) + " physical damage.";
    }

    @Override
    public int getAbilityLevel() {
        return 1;
    }

    @Override
    public String getAbilityName() {
        return "Rock Toss";
    }

    @Override
    public float getCooldown(PlayerStats ps){ return 1f; }

    @Override
    public String getPrereqDescription() {
        return "Available at level " + getAbilityLevel();
    }

    /**
     * Gated by level rather than a talent, so any player at level 1 or above has it.
     */
    @Override
    public boolean isEnabled(PlayerStats ps) {
        return ps.getLevel() >= getAbilityLevel();
    }
}
