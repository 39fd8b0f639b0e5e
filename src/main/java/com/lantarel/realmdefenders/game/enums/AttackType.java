package com.lantarel.realmdefenders.game.enums;

/*
 * Some Defenders have different roles they can fill out
 * depending on their level of specialization. 
 */
public enum AttackType
{
	SHOOT,
	CHARGE,
	HEAL,
	/**
	 * NONE is an explicit value for having no attack role.
	 */
	NONE;
}
