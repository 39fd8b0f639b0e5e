/*
 * Puts a 50x50 Fireball icon on the game scene. Releasing a touch on it with enough castle mana
 * spends the cost and switches the scene's damage type to FIRE; no enemy has to be selected. After
 * a cast, onManagedUpdate dims the icon and counts frame time until it passes the ability's
 * cooldown, and touches are ignored until then.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.wrappers;

import android.view.MotionEvent;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.Ability;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.Fireball;
import com.lantarel.realmdefenders.game.enums.DamageType;
import com.lantarel.realmdefenders.game.scenes.GameScene;

import org.andengine.input.touch.TouchEvent;

public class FireballWrapper extends AbilityIconWrapper{

    private float timeSinceLastCastInSec = 0;
    private boolean coolingDown = false;
    private SceneManager sm;

    public FireballWrapper(SceneManager sceneManager, GameScene scene) {
        super(0, 0, sceneManager.getActivity().getFireballIconTR(), sceneManager, scene.getPlayerStats().getAbilities().getFireball());
        scene.attachChild(this);
        scene.registerTouchArea(this);
        this.setWidth(50);
        this.setHeight(50);
        sm = sceneManager;
    }

    /**
     * Has side effects. On success it resets the timer to 0 and restores the icon's color; on
     * failure it keeps coolingDown set and dims the icon to 70%.
     */
    private boolean isCooldownReady() {
        PlayerStats ps = sm.getGameScene().getPlayerStats();
        Ability ability = ps.getAbilities().getFireball();
        if (timeSinceLastCastInSec > ability.getCooldown(ps)) {
            coolingDown = false;
            timeSinceLastCastInSec = 0;
            setColor(1, 1, 1);
            return true;
        }
        coolingDown = true;
        setColor(0.7f, 0.7f, .7f);
        return false;
    }

    public boolean onAreaTouched(final TouchEvent event, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
    {
        if(coolingDown){
            return true;
        }
        switch (event.getAction()) {

            // Only the release acts; down and move events fall through and are still consumed by
            // the return true below. With 20 mana and a cost of 15 the check passes and updateMana
            // receives -15.
            case MotionEvent.ACTION_UP:
                float mana = sm.getGameScene().getCastleMana();
                PlayerStats ps = sm.getGameScene().getPlayerStats();
                Fireball fireball = ps.getAbilities().getFireball();
                float manaRequired = fireball.calcManaRequired(ps);
                if (mana >= fireball.calcManaRequired(ps)) {
                    sm.getGameScene().updateMana(-1.0f * manaRequired);
                    switchToFireballs();
                }
                break;
        }

        return true;
    }

    protected void onManagedUpdate(final float pSecondsElapsed)
    {
        super.onManagedUpdate(pSecondsElapsed);
        if(coolingDown) {
            if (!isCooldownReady()) {
                timeSinceLastCastInSec += pSecondsElapsed;
            }
        }
    }

    private void switchToFireballs() {
        sm.getGameScene().switchDmgType(DamageType.FIRE);
        coolingDown = true;
    }
}
