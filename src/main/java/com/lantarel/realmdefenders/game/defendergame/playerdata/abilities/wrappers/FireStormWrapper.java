/*
 * Puts a 50x50 Fire Storm icon on the game scene. Tapping it with a live enemy selected and enough
 * castle mana spends the mana and applies the FIRE_STORM ailment to that enemy. When the ailment
 * is accepted, a pooled SpellAnimation plays in reverse frame order and is handed to the enemy as
 * its hover sprite. After each cast the icon ignores touches until onManagedUpdate has added up
 * more frame time than the ability's cooldown.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.wrappers;

import android.opengl.GLES20;
import android.view.MotionEvent;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.CollidableAnimatedSprite;
import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.Ability;
import com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.FireStorm;
import com.lantarel.realmdefenders.game.enums.Ailments;
import com.lantarel.realmdefenders.game.scenes.GameScene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class FireStormWrapper extends AbilityIconWrapper{


    private int[] frameOrder;
    private long[] rates;
    private List<SpellAnimation> spritePool;
    private float timeSinceLastCastInSec = 0;
    private boolean coolingDown = false;
    private SceneManager sm;
    private Scene gameScene;


    /**
     * sm must be assigned before createSpritePool, which reads the activity and vertex buffer from
     * it; gameScene is only read later, when getNextSprite grows the pool.
     */
    public FireStormWrapper(SceneManager sceneManager, GameScene scene) {
        super(0, 0, sceneManager.getActivity().getFireStormIconTR(), sceneManager, scene.getPlayerStats().getAbilities().getFireStorm());
        scene.attachChild(this);
        scene.registerTouchArea(this);
        this.setWidth(50);
        this.setHeight(50);
        sm = sceneManager;
        createSpritePool(scene);
        this.gameScene = scene;
        setupAnimationForReverseOrder();
    }

    /**
     * When addAilment returns false no sprite is taken, but the cooldown below still starts and
     * the mana spent by the caller is not returned.
     */
    private void castFireStorm(CollidableAnimatedSprite enemy) {
        FireStorm fs = sm.getGameScene().getPlayerStats().getAbilities().getFireStorm();
        PlayerStats ps = sm.getGameScene().getPlayerStats();
        if(enemy.addAilment(Ailments.FIRE_STORM, fs.calcSpellDurationInSec(ps))){
            SpellAnimation sprite = getNextSprite();
            sprite.setVisible(true);
            sprite.animate(rates,frameOrder, true);
            enemy.addHoverSprite(Ailments.FIRE_STORM, sprite);
        }
        coolingDown = true;
    }

    /**
     * Ten sprites are built up front, hidden, drawn at z 550 with standard alpha blending, scaled
     * to 0.75 and attached, so a cast only has to pick one and make it visible.
     */
    private void createSpritePool(Scene scene) {
        spritePool = new ArrayList<SpellAnimation>();
        for(int i = 0; i < 10; i++){
            SpellAnimation sprite = new SpellAnimation(0,0,sm.getActivity().getFireStormSpritemapTR(), sm.getVbom());
            sprite.setCullingEnabled(true);
            sprite.setVisible(false);
            sprite.setZIndex(550);
            sprite.setBlendFunction(GLES20. GL_SRC_ALPHA, GLES20. GL_ONE_MINUS_SRC_ALPHA);
            scene.attachChild(sprite);
            sprite.setScale(0.75f);
            spritePool.add(sprite);
        }
    }

    /**
     * Returns the first sprite not marked in use and marks it; when every pooled sprite is taken
     * it builds one more with the same settings and adds it to the pool, so the pool grows instead
     * of failing.
     */
    private SpellAnimation getNextSprite(){
        for(SpellAnimation sprite: spritePool){
            if(!sprite.isInUse()){
                sprite.setInUse(true);
                return sprite;
            }
        }
        //need to create a new one!
        SpellAnimation sprite = new SpellAnimation(0,0,sm.getActivity().getFireStormSpritemapTR(), sm.getVbom());
        sprite.animate(50,true);
        sprite.setCullingEnabled(true);
        sprite.setVisible(false);
        sprite.setZIndex(550);
        sprite.setBlendFunction(GLES20. GL_SRC_ALPHA, GLES20. GL_ONE_MINUS_SRC_ALPHA);
        gameScene.attachChild(sprite);
        sprite.setScale(0.75f);
        spritePool.add(sprite);
        sprite.setInUse(true);
        return sprite;
    }


    /**
     * Runs every frame while cooling down. When the accumulated time is strictly above the
     * cooldown, it clears the flag, resets the timer and restores full color. Otherwise it keeps
     * the icon dimmed to 0.7.
     */
    private boolean isCooldownReady() {
        PlayerStats ps = sm.getGameScene().getPlayerStats();
        Ability ability = ps.getAbilities().getFireStorm();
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
        // Returns true even while cooling down, so the touch is consumed without a cast.
        if(coolingDown){
            return true;
        }
        switch (event.getAction()) {

            case MotionEvent.ACTION_UP:
                if (sm.getGameScene().getSelectedEnemy() != null && !sm.getGameScene().getSelectedEnemy().isDead()) {
                    float mana = sm.getGameScene().getCastleMana();
                    PlayerStats ps = sm.getGameScene().getPlayerStats();
                    FireStorm fs = ps.getAbilities().getFireStorm();
                    float manaRequired = fs.calcManaRequired(ps);
                    if (mana >= fs.calcManaRequired(ps)) {
                        sm.getGameScene().updateMana(-1.0f * manaRequired);
                        castFireStorm(sm.getGameScene().getSelectedEnemy());
                    }
                }
                break;
        }

        return true;
    }

    /**
     * Time is added only after a failed check. With a 3 s cooldown and 0.5 s frames, the check
     * sees 3.0 on the seventh frame, which is not above 3, and 3.5 on the eighth, which ends the
     * cooldown.
     */
    protected void onManagedUpdate(final float pSecondsElapsed)
    {
        super.onManagedUpdate(pSecondsElapsed);
        if(coolingDown) {
            if (!isCooldownReady()) {
                timeSinceLastCastInSec += pSecondsElapsed;
            }
        }
    }

    /**
     * Sixteen frames of 75 ms give a 1.2 s loop played from frame 15 down to 0, so the spritemap
     * needs at least sixteen tiles.
     */
    private void setupAnimationForReverseOrder()
    {
        int i;
        rates = new long[16];
        for( i = 0; i < rates.length; i ++){
            rates[i] = 75;
        }
        frameOrder = new int[16];
        int index = 15;
        for( i = 0; i < frameOrder.length; i ++){
            frameOrder[i] = index;
            index--;
        }
    }
}
