/*
 * Builds a left-side column of ability icons. On each update it moves to x 10 only those icons
 * whose ability is enabled for the current PlayerStats, and stacks them vertically, centered on
 * the screen height with 10 px gaps.
 */
package com.lantarel.realmdefenders.game.defendergame.playerdata.abilities.wrappers;

import com.lantarel.realmdefenders.game.SceneManager;
import com.lantarel.realmdefenders.game.defendergame.playerdata.PlayerStats;
import com.lantarel.realmdefenders.game.scenes.GameScene;

import java.util.ArrayList;
import java.util.List;

public class LeftActionBar {

    private SceneManager sm;
    private List<AbilityIconWrapper> icons;

    public LeftActionBar(SceneManager sceneManager, GameScene scene) {
        sm = sceneManager;
        icons= new ArrayList<AbilityIconWrapper>();
        icons.add(new RepairWrapper(sm, scene));
        icons.add(new AcidRainWrapper(sm,scene));
        icons.add(new FireStormWrapper(sm, scene));

        // Icons stay parked until the first update. hudZindex keeps them above the spell sprites
        // at 550.
        for(AbilityIconWrapper  icon: icons){
            icon.setX(900);
            icon.setZIndex(GameScene.hudZindex);
        }
    }

    /**
     * Uses two passes: the first sums heights to size the column, and the second places the icons.
     * Two enabled 50 px icons on a 480 px screen give totHeight 110, so they sit at y 185 and 245.
     * With none enabled, totHeight ends at -10 and nothing is placed.
     */
    public void update(){
        PlayerStats ps = sm.getGameScene().getPlayerStats();
        float totHeight = 0;
        float offset = 0;
        for(AbilityIconWrapper icon: icons){
            if(icon.getAbility().isEnabled(ps)) {
                icon.setX(10);
                totHeight+=icon.getHeight()+10;
            }else{
                icon.setX(900);
            }
        }
        totHeight-=10; //remove trailing padding
        for(AbilityIconWrapper icon: icons){
            if(icon.getAbility().isEnabled(ps)) {
                icon.setY(sm.getHeight()/2 - totHeight/2 + offset);
                offset += (icon.getHeight()+10);
            }
        }
    }

}
