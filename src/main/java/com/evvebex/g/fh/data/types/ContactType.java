/*
 * Categories that handlers report and compare in their accepts checks and callbacks.
 */
package com.evvebex.g.fh.data.types;

public enum ContactType
{
    StagePhysic,
    SplitLine,
    Player,
    Enemy,
    Ball,
    Obstacle,
    PlayerGoalZone,
    EnemyGoalZone,
    Other
}
