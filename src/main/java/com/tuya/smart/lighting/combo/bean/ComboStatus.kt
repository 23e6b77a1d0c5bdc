/*
 * Ordinals run 0 to 3 in the declared order UNSELECTED, NONE, NORMAL, EXPIRED.
 */
package com.tuya.smart.lighting.combo.bean

/** The user's plan state as the plan check reports it (codes 1..4). */
enum class ComboStatus {
    UNSELECTED, NONE, NORMAL, EXPIRED
}
