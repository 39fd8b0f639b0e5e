/*
 * Describes the fireball spell. It is free to cast, has a one-second cooldown and is enabled once
 * the fireball talent is at max level. Its damage combines the player's level, the fireball
 * potency talent and, during a game with full castle mana, a mana overflow bonus.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.scenes.GameScene;

public class Fireball extends Ability {

    // Damage per application
    private float baseDamage = 10;

    public Fireball() {
    }

    private float calcDamageForLevel(PlayerStats ps) {
        return baseDamage + ps.getLevel();
    }

    @Override
    public float calcManaRequired(PlayerStats ps) {
        return 0;
    }

    /**
     * Scales level damage by (1 + potency), then by (1 + overflow bonus) only when a scene is
     * given and its castle mana is at least 100. For example, level 4, potency 0.2 and bonus 0.5
     * give 14 × 1.2 = 16.8, then 25.2.
     */
    public float calcTotalDamage(PlayerStats ps, GameScene gs){
        float fireballDmg = calcDamageForLevel(ps) + (calcDamageForLevel(ps) * ps.getTalents().getFireballPotency().calcPctDmgIncrease());
        float manaOverflowBonus = 0;
        if (gs != null && gs.getCastleMana() >= 100) {
            manaOverflowBonus = ps.getTalents().getManaOverflow().calcStandardElementalDmgImprovement();
        }
        return fireballDmg * manaOverflowBonus + fireballDmg;
    }

    @Override
    public String getAbilityDesc() {
        return "Hurls a fireball at the enemy.";
    }

    /**
     * Passes no scene, so the shown damage never includes the overflow bonus.
     */
    @Override
    public String getAbilityDetailedDesc(PlayerStats ps) {
        return "Inflicts " + calcTotalDamage(ps, null) + " fire damage.";
    }

    @Override
    public int getAbilityLevel() {
        return 2;
    }

    @Override
    public String getAbilityName() {
        return "Fireball";
    }

    @Override
    public float getCooldown(PlayerStats ps){ return 1f; }

    @Override
    public String getPrereqDescription() {
        return "Specialization";
    }

    @Override
    public boolean isEnabled(PlayerStats ps) {
        return ps.getTalents().getFireballTalent().isMaxLevel();
    }
}
