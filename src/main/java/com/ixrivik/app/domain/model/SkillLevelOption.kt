/*
 * Skill levels that serve as an account attribute option.
 */
package com.ixrivik.app.domain.model

enum class SkillLevelOption : AccountAttributeOption {
    BEGINNER, INTERMEDIATE, ADVANCED, EXPERT, UNDEFINED;

    companion object {
        /**
         * UNDEFINED is left out, so this list holds only the four real levels.
         */
        val availableOptions: List<SkillLevelOption> = listOf(BEGINNER, INTERMEDIATE, ADVANCED, EXPERT)
    }
}
