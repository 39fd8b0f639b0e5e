/*
 * Describes the frontier defenders power-up. It costs no mana, is always enabled and deals ten
 * plus the player's level per shot. Its four-second cooldown is shortened by the quick shot
 * talent.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;

public class Defenders extends Ability {

    private final float baseCooldown = 4f;
    private float baseDamage = 10;


    public Defenders() {
    }

    private float calcDamageForLevel(PlayerStats ps) {
        return baseDamage + ps.getLevel();
    }

    @Override
    public float calcManaRequired(PlayerStats ps) {
        return 0;
    }
    /**
     * Subtracts the haste fraction of the base, e.g. a 0.25 haste increase gives 4 − 1 = 3
     * seconds, and a fraction of 1 gives 0.
     */
    public float calcTotalCooldown(PlayerStats ps){
        return baseCooldown - (baseCooldown * ps.getTalents().getQuickShot().calcPctHasteIncrease());
    }
    /**
     * Damage depends only on level, not talents, e.g. level 5 gives 15.
     */
    public float calcTotalDamage(PlayerStats ps){
        return calcDamageForLevel(ps);
    }

    @Override
    public String getAbilityDesc() {
        return "Receive two frontier defenders from Techtron to shoot at enemies.  Activated via Power Ups.";
    }

    @Override
    public String getAbilityDetailedDesc(PlayerStats ps) {
        StringBuilder sb = new StringBuilder();
        sb.append("Defenders shoot automatically and are draggable.");
        return sb.toString();
    }

    @Override
    public int getAbilityLevel() {
        return 1;
    }

    @Override
    public String getAbilityName() {
        return "Frontier Defenders";
    }

    @Override
    public float getCooldown(PlayerStats ps) {
        return calcTotalCooldown(ps);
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
