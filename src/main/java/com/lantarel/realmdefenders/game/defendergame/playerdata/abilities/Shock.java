/*
 * Describes the shock spell. It is free, has a one-second cooldown and is enabled once the shock
 * talent is at max level. Damage is ten plus the player's level, raised by the fireball potency
 * talent and by the mana overflow bonus when castle mana is full.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.scenes.GameScene;

public class Shock extends Ability {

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
     * The overflow branch needs a non-null scene, so callers without one get only the
     * potency-scaled value; e.g. level 2 with potency 0.5 gives 12 + 6 = 18.
     */
    public float calcTotalDamage(PlayerStats ps, GameScene gs){
        float shockDmg = calcDamageForLevel(ps) + (calcDamageForLevel(ps) * ps.getTalents().getFireballPotency().calcPctDmgIncrease());
        float manaOverflowBonus = 0;
        if (gs != null && gs.getCastleMana() >= 100) {
            manaOverflowBonus = ps.getTalents().getManaOverflow().calcStandardElementalDmgImprovement();
        }
        return shockDmg * manaOverflowBonus + shockDmg;
    }

    @Override
    public String getAbilityDesc() {
        return "Shoots a compact shock at the enemy.";
    }

    /**
     * This damage figure omits the overflow bonus because no scene is passed.
     */
    @Override
    public String getAbilityDetailedDesc(PlayerStats ps) {
        return "Inflicts " + calcTotalDamage(ps, null) + " shock damage.";
    }

    @Override
    public int getAbilityLevel() {
        return 2;
    }

    @Override
    public String getAbilityName() {
        return "Shock";
    }

    @Override
    public float getCooldown(PlayerStats ps){ return 1f; }

    @Override
    public String getPrereqDescription() {
        return "Specialization";
    }

    @Override
    public boolean isEnabled(PlayerStats ps) {
        return ps.getTalents().getShockTalent().isMaxLevel();
    }
}
