/*
 * Four difficulty levels; HSStage builds its page title from these names.
 */
package com.quatebex.sam.minesweeperpro.enums;

public enum Difficulty {
    BEGINNER, INTERMEDIATE, EXPERT, CUSTOM;
}
