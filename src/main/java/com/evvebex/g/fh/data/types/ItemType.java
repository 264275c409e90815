/*
 * Item kinds; getItemId shifts the ordinal, so Diamond, ordinal 0, maps to id 1.
 */
package com.evvebex.g.fh.data.types;

public enum ItemType
{
    Diamond;

    // 物品id从1开始
    public final int getItemId()
    {
        return ordinal() + 1;
    }
}
