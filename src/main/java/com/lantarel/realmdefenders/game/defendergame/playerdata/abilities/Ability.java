package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities;

import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson skips these computed getters when writing and ignores them when reading; subclasses
 * have no other properties, so an ability is stored as an empty object. Most computed values
 * depend on the player's level or talents.
 */
@JsonIgnoreProperties({"abilityDesc", "abilityDetailedDesc", "abilityName", "abilityLevel", "cooldown", "enabled", "prereqDescription"})
public abstract class Ability {
    public abstract float calcManaRequired(PlayerStats ps);
    public abstract String getAbilityName();
    public abstract String getAbilityDesc();
    public abstract String getAbilityDetailedDesc(PlayerStats ps);
    public abstract int getAbilityLevel();
    public abstract float getCooldown(PlayerStats ps);
    public abstract boolean isEnabled(PlayerStats ps);
    public abstract String getPrereqDescription();

}
