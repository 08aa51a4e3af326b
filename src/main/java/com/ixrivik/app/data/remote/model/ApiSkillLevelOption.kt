/*
 * Converts SkillLevelOption to and from the lowercase strings used by the remote API.
 */
package com.ixrivik.app.data.remote.model

import com.ixrivik.app.domain.model.SkillLevelOption

/**
 * Null or any unrecognised string, including different capitalisation such as "Expert", falls back
 * to UNDEFINED.
 */
fun SkillLevelOption.Companion.fromRemote(value: String?): SkillLevelOption = when (value) {
    "expert" -> SkillLevelOption.EXPERT
    "intermediate" -> SkillLevelOption.INTERMEDIATE
    "advanced" -> SkillLevelOption.ADVANCED
    "beginner" -> SkillLevelOption.BEGINNER
    else -> SkillLevelOption.UNDEFINED
}

fun SkillLevelOption.toRemote() = when (this) {
    SkillLevelOption.BEGINNER -> "beginner"
    SkillLevelOption.INTERMEDIATE -> "intermediate"
    SkillLevelOption.ADVANCED -> "advanced"
    SkillLevelOption.EXPERT -> "expert"
    // UNDEFINED maps back to null, so it round-trips through fromRemote(null).
    SkillLevelOption.UNDEFINED -> null
}
