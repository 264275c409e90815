/*
 * Enumerates the three game modes; no behaviour is attached here.
 */
package com.evvebex.g.fh.data.types;

public enum GameMode
{
    SinglePlayer,
    TwoPlayer,
    LevelMode,
}
