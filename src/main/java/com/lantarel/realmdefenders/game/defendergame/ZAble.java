package com.lantarel.realmdefenders.game.defendergame;

/**
 * Implemented by entities whose drawing order follows their screen position.
 */
public interface ZAble
{
    /**
     * Some entities need to update their z index based on their position in the
     * scene on the screen
     * 
     * @return the calculated z index
     */
    public int calcZindex();
}
