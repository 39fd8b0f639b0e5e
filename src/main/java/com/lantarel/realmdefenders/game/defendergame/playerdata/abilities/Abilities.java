/*
 * Keeps one instance of each of ten ability types for a player and hands them out as two ordered
 * lists: seven abilities and three power-ups (spikes, magic shield, defenders). init replaces
 * every field with a new instance. Without init, six getters create their ability on first call.
 * The fireball, defenders, magic shield and spikes getters return the field as it stands, which is
 * null until init runs or, for fireball only, setFireball is called. Both lists read the fields
 * directly, so before init they can hold null entries.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities;

import java.util.ArrayList;
import java.util.List;

public class Abilities {

    private RockToss rockToss;
    private Fireball fireball;
    private FireStorm fireStorm;
    private IceShards iceShards;
    private AcidRain acidRain;
    private Shock shock;
    private Repair repair;
    private Spikes spikes;
    private MagicShield magicShield;

    private Defenders defenders;

    /**
     * The add order fixes the order callers see, rock toss first and repair last. Fields are read
     * directly, not through the lazy getters, so any field not yet created or set is added as
     * null.
     */
    public List<Ability> abilitiesToList(){
        List<Ability> abilities = new ArrayList<>();
        abilities.add(rockToss);
        abilities.add(fireball);
        abilities.add(fireStorm);
        abilities.add(iceShards);
        abilities.add(acidRain);
        abilities.add(shock);
        abilities.add(repair);
        return abilities;
    }

    /**
     * There are no setters for these three, so only init fills them; before that every entry here
     * is null.
     */
    public List<Ability> powerupsToList(){
        List<Ability> abilities = new ArrayList<>();
        abilities.add(spikes);
        abilities.add(magicShield);
        abilities.add(defenders);
        return abilities;
    }

    public AcidRain getAcidRain() {
        if (acidRain == null){
            acidRain = new AcidRain();
        }
        return acidRain;
    }

    public Defenders getDefenders() {
        return defenders;
    }

    public Fireball getFireball() {
        return fireball;
    }

    public FireStorm getFireStorm() {
        if (fireStorm == null){
            fireStorm = new FireStorm();
        }
        return fireStorm;
    }

    public IceShards getIceShards() {
        if (iceShards == null){
            iceShards = new IceShards();
        }
        return iceShards;
    }

    public MagicShield getMagicShield() {
        return magicShield;
    }

    public Repair getRepair() {
        if (repair == null){
            repair = new Repair();
        }
        return repair;
    }

    public RockToss getRockToss() {
        if (rockToss == null){
            rockToss = new RockToss();
        }
        return rockToss;
    }

    public Shock getShock() {
        if (shock == null){
            shock = new Shock();
        }
        return shock;
    }

    public Spikes getSpikes() {
        return spikes;
    }

    /**
     * Overwrites all ten fields, including any set through setters or created by lazy getters.
     * References handed out earlier no longer match what the getters return.
     */
    public void init() {
        magicShield = new MagicShield();
        spikes = new Spikes();
        defenders = new Defenders();
        fireball = new Fireball();
        acidRain = new AcidRain();
        repair = new Repair();
        iceShards = new IceShards();
        rockToss = new RockToss();
        fireStorm = new FireStorm();
        shock = new Shock();
    }

    public void setAcidRain(AcidRain acidRain) {
        this.acidRain = acidRain;
    }

    public void setFireball(Fireball fireball) {
        this.fireball = fireball;
    }

    public void setFireStorm(FireStorm fireStorm) {
        this.fireStorm = fireStorm;
    }

    public void setIceShards(IceShards iceShards) {
        this.iceShards = iceShards;
    }

    public void setRepair(Repair repair) {
        this.repair = repair;
    }

    public void setRockToss(RockToss rockToss) {
        this.rockToss = rockToss;
    }

    public void setShock(Shock shock) {
        this.shock = shock;
    }
}
