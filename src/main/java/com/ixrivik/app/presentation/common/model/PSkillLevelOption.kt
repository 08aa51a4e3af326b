/*
 * Maps a domain skill level to its localized display label, fetched through the given Context so
 * it follows the app's current string resources.
 */
package com.ixrivik.app.presentation.common.model

import android.content.Context
import com.ixrivik.app.R
import com.ixrivik.app.domain.model.SkillLevelOption

fun SkillLevelOption.toPresentation(context: Context): String? = when (this) {
    // UNDEFINED has no label and yields null, so callers must handle a missing value rather than
    // show an empty string.
    SkillLevelOption.UNDEFINED -> null
    SkillLevelOption.BEGINNER -> context.getString(R.string.skill_level_beginner)
    SkillLevelOption.INTERMEDIATE -> context.getString(R.string.skill_level_intermediate)
    SkillLevelOption.ADVANCED -> context.getString(R.string.skill_level_advanced)
    SkillLevelOption.EXPERT -> context.getString(R.string.skill_level_expert)
}
