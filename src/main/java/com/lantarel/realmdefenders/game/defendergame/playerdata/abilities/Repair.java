/*
 * Describes the castle repair spell, enabled from player level 3. It costs a fifth of the castle's
 * 100 mana, lowered by the builder talent. It heals a tenth of the castle's max HP and has a
 * one-second cooldown.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;

public class Repair extends Ability {

    // Fraction of the castle's 100 mana
    private float manaRequired = .2f;
    private float cooldownInSec = 1f;

    private float calcCooldown(PlayerStats ps) {
        return cooldownInSec;
    }

    @Override
    public float calcManaRequired(PlayerStats ps){
        // 20 mana at base; a reduction of 0.25 leaves 20 − 5 = 15.
        float mana = 100 * manaRequired;
        // The Builder talent lowers the mana cost of repairs.
        return mana - (mana * ps.getTalents().getTheBuilder().calcRepairManaReductionPct());
    }

    /**
     * Reuses the mana fraction for healing: max HP × 0.2 / 2, e.g. 500 max HP restores 50. The
     * builder discount does not change this amount.
     */
    public float calcTotalRepaired(PlayerStats ps){
        return ps.calcMaxHp() * manaRequired / 2;
    }

    @Override
    public String getAbilityDesc() {
        return "Repairs the castle with magic.";
    }

    @Override
    public String getAbilityDetailedDesc(PlayerStats ps) {
        return "Instantly restores " + Math.round(calcTotalRepaired(ps)) + " HP to the castle. ";
    }

    @Override
    public int getAbilityLevel() {
        return 3;
    }

    @Override
    public String getAbilityName() {
        return "Repair";
    }

    @Override
    public float getCooldown(PlayerStats ps) {
        return calcCooldown(ps);
    }

    @Override
    public String getPrereqDescription() {
        return "Available at level " + getAbilityLevel();
    }

    @Override
    public boolean isEnabled(PlayerStats ps) {
        return ps.getLevel() >= getAbilityLevel();
    }
}
