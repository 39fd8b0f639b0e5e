package com.lantarel.realmdefenders.game.utils;

/*
 * Made to be able to forward functions as parameters.
 */
public interface CommonFunction {
    /**
     * Takes no arguments and returns nothing, so any needed state must live in the implementation.
     */
    void execute();
}
