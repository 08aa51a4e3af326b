package com.ixrivik.app.domain.model

/**
 * Number of players; value is the count, ANY (0) means no filter on the number of players.
 */
enum class PlayerOption(val value: Int) {
    ANY(0),
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5),
    SIX(6);

    /**
     * The companion holds the bounds, and lets extension functions be called on PlayerOption itself.
     */
    companion object {
        val min = ONE
        val max = SIX
    }
}
